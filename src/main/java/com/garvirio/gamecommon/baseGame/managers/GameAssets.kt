package com.garvirio.gamecommon.baseGame.managers

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion

/**
 * The libGDX assets of a game scene (AssetManager.getPackCache): textures and atlases loaded by
 * asset path, and colours registered under the keys of the companion.
 */
class GameAssets : AssetManager() {

    private val colorsByKey = HashMap<String, Color>()

    /**
     * Loads the texture now, if it is not loaded yet, and returns it.
     */
    fun loadTexture(path: String): Texture {
        if (!isLoaded(path, Texture::class.java)) {
            load(path, Texture::class.java)
            finishLoadingAsset<Texture>(path)
        }
        return get(path, Texture::class.java)
    }

    fun loadAtlas(path: String): TextureAtlas {
        if (!isLoaded(path, TextureAtlas::class.java)) {
            load(path, TextureAtlas::class.java)
            finishLoadingAsset<TextureAtlas>(path)
        }
        return get(path, TextureAtlas::class.java)
    }

    fun getTexture(path: String): Texture = loadTexture(path)

    fun getAtlas(path: String): TextureAtlas = loadAtlas(path)

    /**
     * The whole texture at the path as one region.
     */
    fun loadRegion(path: String): TextureRegion = TextureRegion(loadTexture(path))

    /**
     * An atlas whose regions are the given images in order, one image per frame.
     */
    fun loadFrames(paths: Array<String>): TextureAtlas {
        val atlas = TextureAtlas()
        for (path in paths) {
            atlas.addRegion(path, TextureRegion(loadTexture(path)))
        }
        return atlas
    }

    fun registerColor(key: String, color: Color) {
        colorsByKey[key] = color
    }

    /**
     * White for a key nobody registered.
     */
    fun getColor(key: String): Color = colorsByKey[key] ?: Color.WHITE

    companion object {
        const val digitsFontSmall = "digitsFontSmall"
        const val textFontSmall = "textFontSmall"
        const val digitsFontLarge = "digitsFontLarge"
        const val textFontLarge = "textFontLarge"
        const val titleFontSmall = "titleFontSmall"
        const val titleFontLarge = "titleFontLarge"
        const val titleFontMedium = "titleFontMedium"
        const val montserrat19 = "montserrat19"
        const val roboto22 = "roboto22"
        const val montserrat35 = "montserrat35"
        const val roboto72 = "roboto72"
        const val adonais31 = "adonais31"
        const val adonais24 = "adonais24"
        const val adonais44 = "adonais44"
        const val colorDarkBrown = "colorDarkBrown"
        const val colorLightGray = "colorLightGray"
        const val colorBrown = "colorBrown"
        const val colorPaleYellow = "colorPaleYellow"
        const val colorGold = "colorGold"
        const val colorOrange = "colorOrange"
        const val colorDarkRed = "colorDarkRed"
        const val colorTan = "colorTan"
        const val colorGray = "colorGray"
        const val colorCream = "colorCream"
    }
}
