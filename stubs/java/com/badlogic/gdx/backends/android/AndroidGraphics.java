// Stand-in for libGDX's Android backend graphics (gdx-backend-android's AndroidGraphics, not served as a
// jar): the game view's size in pixels once laid out, and a GL20 that draws nothing (AndroidGL20). Frame
// ids, delta times and frames per second are gdx-backend-headless's MockGraphics, stepped by the loop.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

public class AndroidGraphics extends MockGraphics {
    private final GL20 gl20 = AndroidGL20.create();
    private volatile int width;
    private volatile int height;

    void setSize(int pWidth, int pHeight) {
        width = pWidth;
        height = pHeight;
    }

    @Override
    public GL20 getGL20() {
        return gl20;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBackBufferWidth() {
        return width;
    }

    @Override
    public int getBackBufferHeight() {
        return height;
    }
}
