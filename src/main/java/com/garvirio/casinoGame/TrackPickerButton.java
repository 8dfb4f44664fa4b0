/*
 * Picker sprite over a race-track image that passes each bet spot hit to a listener held only
 * weakly.
 */
package com.garvirio.casinoGame;

import org.andengine.opengl.texture.region.ITextureRegion;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.lang.ref.WeakReference;

public class TrackPickerButton extends ColorMapSprite
{

    /**
     * A weak reference lets the listener be garbage collected while this sprite still exists.
     */
    private WeakReference<TrackPickerButton.PickListener> listenerRef;

    public TrackPickerButton(float yIdx, float xIdx, float width, float height, ITextureRegion texture, VertexBufferObjectManager renderContext)
    {
        super(yIdx, xIdx, width, height, texture, "images/rt_race_track_picker.png", renderContext);
    }

    @Override
    protected void onSpotHit(RouletteTable.BetSpot spot)
    {
        // Nothing happens when no listener was set or it has been collected.
        if (listenerRef != null && listenerRef.get() != null) listenerRef.get().onPick(spot);
    }

    public void setListener(PickListener listener)
    {
        listenerRef = new WeakReference<PickListener>(listener);
    }

    interface PickListener
    {
        public void onPick(RouletteTable.BetSpot transitionRec);
    }
}
