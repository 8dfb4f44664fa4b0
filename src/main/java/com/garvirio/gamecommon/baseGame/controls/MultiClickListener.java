/*
 * Passes one click on to every added listener, in the order they were added. A listener added
 * twice runs twice, and clearListeners removes them all.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener implements View.OnClickListener {
    private final ArrayList<View.OnClickListener> listeners = new ArrayList();

    public final void clearListeners() {
        listeners.clear();
    }

    public final void addListener(View.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.add(listener);
    }

    @Override
    public void onClick(View v) {
        for (View.OnClickListener listener : listeners) {
            listener.onClick(v);
        }
    }
}
