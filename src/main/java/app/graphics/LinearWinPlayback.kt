/*
 * Extends the libGDX Animation over atlas regions with a method that sets linear min and mag
 * filtering on each frame's texture. It then replaces the animation's key frames with those same
 * regions, in their original order.
 */
package app.graphics

import com.badlogic.gdx.graphics.Texture.TextureFilter
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.utils.Array
import java.util.ArrayList

/** Win playback with linear filtering */
class LinearWinPlayback(frameDuration: Float, keyFrames: Array<TextureAtlas.AtlasRegion>?, playMode: PlayMode) : Animation<TextureAtlas.AtlasRegion>(frameDuration, keyFrames, playMode) {

    fun setLinearItems(keyFrames: Array<TextureAtlas.AtlasRegion>?) {
        val lFrames = ArrayList<TextureAtlas.AtlasRegion>()

        //convert to arraylist and set linear filtering to textures
        if (keyFrames != null) {
            for (i in 0 until keyFrames.size) {
                val frame = keyFrames[i]
                val texture = frame.texture
                // The filter is set on the region's texture, not the region itself, so other
                // regions drawn from the same texture are filtered linearly too.
                texture.setFilter(TextureFilter.Linear, TextureFilter.Linear)
                lFrames.add(frame)
            }
            // A null array leaves the current key frames and filters unchanged.
            setKeyFrames(*lFrames.toTypedArray())
        }
        lFrames.clear()
    }
}
