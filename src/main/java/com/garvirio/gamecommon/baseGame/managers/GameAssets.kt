package com.garvirio.gamecommon.baseGame.managers

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable

/**
 * The libGDX assets of a game scene (AssetManager.getPackCache): textures and atlases loaded by
 * path under the app's files directory (where the art is, as for the AndEngine scenes), and colours
 * registered under the keys of the companion.
 */
class GameAssets : AssetManager(LocalFileHandleResolver()) {

    private val colorsByKey = HashMap<String, Color>()

    private var skin: Skin? = null

    private val fontNames = ArrayList<String>()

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
     * The whole texture at the path as a drawable (a button's image).
     */
    fun getDrawable(path: String): Drawable = TextureRegionDrawable(loadRegion(path))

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

    /**
     * An atlas cut from the image at the path in a grid of columns by rows, read row by row; only
     * the first count cells are taken (all of them when count is 0). The regions are named by the
     * given names, else by their index.
     */
    fun createGridAtlas(path: String, columns: Int, rows: Int, count: Int, names: Array<String>?): TextureAtlas {
        val texture = loadTexture(path)
        val cellWidth = texture.width / columns
        val cellHeight = texture.height / rows
        val total = if (count > 0) count else columns * rows
        val atlas = TextureAtlas()
        for (index in 0 until total) {
            val name = names?.getOrNull(index) ?: index.toString()
            atlas.addRegion(name, texture, index % columns * cellWidth, index / columns * cellHeight, cellWidth, cellHeight)
        }
        return atlas
    }

    /**
     * The scene's skin: the default font under each font name the labels ask for, and the
     * colours of [colors] and the registered ones under their keys. Made on first use, once GL is up.
     */
    fun getSkin(): Skin {
        skin?.let { return it }
        val made = Skin()
        val font = BitmapFont()
        for (name in listOf(fonts.defaultFont, colors.primary, colors.accent, colors.shadow, colors.muted, colors.highlight) + fontNames) {
            made.add(name, font, BitmapFont::class.java)
        }
        for (key in listOf(colors.primary, colors.accent, colors.shadow, colors.muted, colors.highlight) + colorsByKey.keys) {
            made.add(key, getColor(key), Color::class.java)
        }
        skin = made
        return made
    }

    /**
     * The colour of a label style named by one of the keys of [colors].
     */
    fun getLabelStyle(key: String): Color = getSkin().getColor(key)

    /**
     * A font of the scene under [name]. libGDX core reads no TrueType file, so the skin's default
     * font stands for the file at [path] in [size] (the scene's text is laid out, not drawn).
     */
    fun loadFont(name: String, path: String, size: Int) {
        fontNames.add(name)
        skin?.let { it.add(name, it.getFont(fonts.defaultFont), BitmapFont::class.java) }
    }

    fun registerColor(key: String, color: Color) {
        colorsByKey[key] = color
        skin?.add(key, color, Color::class.java)
    }

    /**
     * White for a key nobody registered.
     */
    fun getColor(key: String): Color = colorsByKey[key] ?: DEFAULT_COLORS[key] ?: Color.WHITE

    /**
     * The keys of the label colours of the scenes.
     */
    object Colors {
        val primary = colorCream
        val accent = colorGold
        val shadow = colorDarkBrown
        val muted = colorLightGray
        val highlight = colorOrange
    }

    /**
     * The font names of the scenes.
     */
    object Fonts {
        val defaultFont = textFontSmall
    }

    companion object {
        @JvmField
        val colors = Colors

        @JvmField
        val fonts = Fonts

        private val DEFAULT_COLORS = mapOf(
            colorCream to Color.valueOf("FFF5DC"),
            colorGold to Color.GOLD,
            colorDarkBrown to Color.valueOf("3B2412"),
            colorLightGray to Color.LIGHT_GRAY,
            colorOrange to Color.ORANGE
        )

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
