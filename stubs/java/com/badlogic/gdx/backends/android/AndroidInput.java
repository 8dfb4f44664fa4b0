// Stand-in for libGDX's Android backend input (gdx-backend-android's AndroidInput and its multi-touch
// handler, not served as a jar): the game view's touches, in the view's pixel coordinates (y down), go to
// the input processor on the loop thread before the frame's render, as touchDown, touchDragged, touchUp
// (touchCancelled) with the pointer's index and the left button. The rest of Input is
// gdx-backend-headless's MockInput (no keys, sensors or text input).
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AndroidInput extends MockInput implements View.OnTouchListener {
    private static final int DOWN = 0;
    private static final int UP = 1;
    private static final int DRAGGED = 2;
    private static final int CANCELLED = 3;
    private final Queue<int[]> events = new ConcurrentLinkedQueue<>();
    private final int[] pointerIds = new int[20];
    private volatile InputProcessor processor;

    public AndroidInput() {
        Arrays.fill(pointerIds, -1);
    }

    @Override
    public void setInputProcessor(InputProcessor pProcessor) {
        processor = pProcessor;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return processor;
    }

    /** The view's touch (on the UI thread): queued for the loop. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int pointer = freePointer();
                if (pointer >= 0) {
                    pointerIds[pointer] = event.getPointerId(index);
                    post(DOWN, event, index, pointer);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int pointer = pointerOf(event.getPointerId(i));
                    if (pointer >= 0) {
                        post(DRAGGED, event, i, pointer);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                int pointer = pointerOf(event.getPointerId(index));
                if (pointer >= 0) {
                    pointerIds[pointer] = -1;
                    post(UP, event, index, pointer);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                for (int pointer = 0; pointer < pointerIds.length; pointer++) {
                    if (pointerIds[pointer] >= 0) {
                        pointerIds[pointer] = -1;
                        events.add(new int[]{CANCELLED, 0, 0, pointer});
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void post(int type, MotionEvent event, int index, int pointer) {
        events.add(new int[]{type, (int) event.getX(index), (int) event.getY(index), pointer});
    }

    private int freePointer() {
        return pointerOf(-1);
    }

    private int pointerOf(int id) {
        for (int pointer = 0; pointer < pointerIds.length; pointer++) {
            if (pointerIds[pointer] == id) {
                return pointer;
            }
        }
        return -1;
    }

    /** On the loop thread, before the frame's render: the queued touches to the input processor. */
    void processEvents() {
        int[] event;
        while ((event = events.poll()) != null) {
            InputProcessor current = processor;
            if (current == null) {
                continue;
            }
            switch (event[0]) {
                case DOWN:
                    current.touchDown(event[1], event[2], event[3], Input.Buttons.LEFT);
                    break;
                case UP:
                    current.touchUp(event[1], event[2], event[3], Input.Buttons.LEFT);
                    break;
                case DRAGGED:
                    current.touchDragged(event[1], event[2], event[3]);
                    break;
                default:
                    current.touchCancelled(event[1], event[2], event[3], Input.Buttons.LEFT);
                    break;
            }
        }
    }
}
