/*
 * A singleton that loads images, sounds, video, fonts and emoticon frames, mostly from the app's
 * private files directory, and packs registered image files into AndEngine texture atlases. The
 * texture path runs in order: reset supplies a TextureManager and clears earlier atlases,
 * registerTexture or registerTiledTexture queue files and shrink oversized ones on disk, then
 * buildAtlases places each queued file in the first atlas pack it fits and loads the packs. The
 * resulting regions go into loadedTextures, which getLoadedTexture and getLoadedAtlas read.
 * Drawable helpers decode through decodeBitmap, which returns a blank placeholder and posts an
 * error report when a file is missing or unreadable. Fonts and emoticon frames are cached by key
 * in maps that reset leaves intact.
 */
package com.garvirio.gamecommon.baseGame.managers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.util.DisplayMetrics;

import app.sound.ExoPlayerSound;
import app.sound.MediaPlayerSound;
import app.sound.SoundClip;
import app.sound.SoundPoolSound;

import app.text.AppUtils;
import app.text.AssetUtils;
import app.text.WebPictureCache;
import app.text.Log2;

import app.lobby.AppTypes;

import app.main.GameApplication;

import app.ui.Player2;
import app.ui.ThreadUtils;

import app.files.EmotsStore;

import app.errors.ErrorHandlerImpl;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import org.andengine.opengl.font.Font;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import com.google.android.exoplayer2.MediaItem;

import org.andengine.opengl.texture.TextureManager;

public class AssetManager implements DrawableProvider {

    /**
     * These three values are handed, in the order atlasPadding, atlasRowCount, atlasColumnCount,
     * to every BlackPawnTextureAtlasBuilder this class creates; atlasPadding takes atlasRowCount's
     * value of 2.
     */
    private final int atlasRowCount = 2;
    private final int atlasColumnCount = 2;
    private final int atlasPadding = atlasRowCount;

    private static AssetManager instance;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance; the
     * constructor is private, so this is the only way to get one.
     */
    public static synchronized AssetManager getInstance() {
        return instance == null ? (instance = new AssetManager()) : instance;
    }

    /**
     * Holds one emoticon's frames after scaling: width and height are the size of a single scaled
     * frame, and frames are in the order they appear on the sheet.
     */
    public static class EmoticonFrames {
        public int width;
        public int height;
        public ArrayList<Drawable> frames;

        public EmoticonFrames(int w, int h, ArrayList<Drawable> f) {
            width = w;
            height = h;
            frames = f;
        }
    }

    /**
     * Set only by reset and read when a TextureAtlasPack is constructed, so reset must be called
     * with the engine's TextureManager before buildAtlases creates any pack.
     */
    private TextureManager renderContext;

    /**
     * One square atlas plus the list of textures that are known to fit in it. Both sides come from
     * getMaxTextureSize, so a GL limit of 4096 gives 2048 by 2048. tryAdd checks whether one more
     * texture fits, and build lays the accepted list out again for real.
     */
    private class TextureAtlasPack {
        Vector<TextureData> textures = new Vector<>();
        org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas atlas = new org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas(renderContext, getMaxTextureSize(), getMaxTextureSize(),
                org.andengine.opengl.texture.bitmap.BitmapTextureFormat.RGBA_8888, org.andengine.opengl.texture.TextureOptions.BILINEAR);

        /**
         * Adds every accepted texture to the atlas again and records its region in loadedTextures,
         * then lays the atlas out. On a read or layout failure it stores the exception in
         * lastError and returns false; regions already put into the map for earlier textures stay
         * there.
         */
        boolean build() {
            Log2.verbose("TextureAtlasPack.build");
            // Sources left over from the last tryAdd trial are still attached, so they are cleared
            // here to make sure each texture is added once.
            atlas.clearTextureAtlasSources();
            try {
                for (TextureData textureData : textures) {
                    Log2.verbose("TextureAtlasPack.build => name:%s tiled:%s", textureData.name, textureData.tiled);
                    if (textureData.tiled) {
                        // A tiled texture is split into columns by rows frames, and getLoadedAtlas
                        // casts its region to ITiledTextureRegion; a plain texture has a single
                        // region.
                        loadedTextures.put(textureData.name,
                                org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(atlas, textureData.loadData(), textureData.columns, textureData.rows));
                    } else {
                        loadedTextures.put(textureData.name,
                                org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, textureData.loadData()));
                    }
                }

                // Layout places every source added above and throws TextureAtlasBuilderException
                // when they cannot all fit in the atlas size.
                atlas.build(new org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder<>(atlasPadding, atlasRowCount, atlasColumnCount));

            } catch (IOException e) {
                e.printStackTrace();
                lastError = e;
                return false;
            } catch (org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
                lastError = e;
                return false;
            }

            return true;
        }

        /**
         * buildAtlases calls this right before build, which also clears the sources itself.
         */
        void beginBuild() {
            atlas.clearTextureAtlasSources();
        }

        /**
         * Called only after build succeeds, so only a finished layout is loaded.
         */
        void finishBuild() {
            atlas.load();
        }

        /**
         * Runs a trial layout with every texture already in the pack plus the candidate. The
         * regions made here are thrown away, and build creates the real ones later. Each call
         * reads every file again, so the cost grows with the number of textures in the pack. On
         * failure the pack's texture list is left unchanged, so buildAtlases can try the next
         * pack.
         */
        boolean tryAdd(TextureData textureData) {
            atlas.clearTextureAtlasSources();
            try {

                for (TextureData t : textures) {
                    if (t.tiled) {
                        org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(atlas, t.loadData(), t.columns, t.rows);
                    } else {
                        org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, t.loadData());
                    }
                }

                if (textureData.tiled) {
                    org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(atlas, textureData.loadData(), textureData.columns, textureData.rows);
                } else {
                    org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, textureData.loadData());
                }

                atlas.build(new org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder<>(atlasPadding, atlasRowCount, atlasColumnCount));

                // The candidate is appended only after its trial layout succeeded, so the list
                // only ever holds sets of textures that fit together.
                textures.addElement(textureData);

                return true;
            } catch (IOException e) {
                e.printStackTrace();
                lastError = e;
                return false;
            } catch (org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
                lastError = e;
                // Logs the candidate's size beside the atlas size to show why it did not fit;
                // getWidth and getHeight open the file again and return 0 if it is gone.
                Log2.error("tryBuild atlas " + textureData.name + " width: " + textureData.getWidth() + " height: " + textureData.getHeight() + " atlas width: " + atlas.getWidth() + " atlas height: " + atlas.getHeight());
                return false;
            }
        }

        /**
         * Used by reset to unload every pack and drop its sources before the pack list is cleared.
         */
        void clearAtlas() {
            atlas.unload();
            atlas.clearTextureAtlasSources();
        }
    }

    /**
     * The latest exception from atlas building or PNG saving. errorDetails turns it into report
     * text. It is not reset after a later success, so reports carry the last failure that was
     * recorded.
     */
    private Throwable lastError = null;

    /**
     * Packs in the order they were created; buildAtlases tries them in this order and uses the
     * first one that accepts a texture.
     */
    private Vector<TextureAtlasPack> atlasPacks;

    private AssetManager() {
        loadedTextures = new HashMap<>();
        generatedTextures = new HashMap<>();
        atlasPacks = new Vector<>();
        emoticonCache = new HashMap<>();
        pendingTextures = new HashMap<>();

    }

    /**
     * Maps each registered file name to its atlas region. TextureAtlasPack.build fills it and
     * reset empties it.
     */
    private HashMap<String, org.andengine.opengl.texture.region.ITextureRegion> loadedTextures;
    /**
     * Fonts keyed by file name plus scale, filled by createAtlasTexture; reset does not clear it,
     * so fonts survive a texture reset.
     */
    private HashMap<String, Font> generatedTextures;

    /**
     * Builds the exception message followed by each stack frame, joined with "~"; returns an empty
     * string when no error has been recorded.
     */
    private String errorDetails() {
        String errorDetails = "";

        if (lastError != null) {
            StringBuilder sb = new StringBuilder(lastError.getMessage());
            for (StackTraceElement e : lastError.getStackTrace())
                sb.append("~").append(e.toString());

            errorDetails = sb.toString();
        }
        return errorDetails;
    }

    /**
     * Sends the message to the shared error handler under the cannot-load-file code; decodeBitmap
     * posts these calls through ThreadUtils instead of making them inline.
     */
    private static void reportCantLoadFile(String message) {
        ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.RESOURCES_ERROR_CANT_LOAD_FILE, message);
    }

    private static void reportCantLoadFileError(String message) {
        ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.RESOURCES_ERROR_CANT_LOAD_FILE, message);
    }

    /**
     * Picks the splash background from the game's category; categories not listed keep
     * images/background.png.
     */
    private String splashBackgroundPath(AppTypes.GameId gameId) {
        String path = "images/background.png";

        switch (gameId.getCategory()) {
            case GAME_CATEGORIES_BONUS_GAMES:
                path = "images/bg_splash_bonus.png";
                break;
            case GAME_CATEGORIES_AUTOMATIC:
                path = "images/bg_splash_automat.png";
                break;
            case GAME_CATEGORIES_VIDEO_POKER:
                path = "images/bg_splash_video_poker.png";
                break;
            case GAME_CATEGORIES_TABLE:
                path = "images/bg_splash_roulette.png";
                break;
            case GAME_CATEGORIES_POKER_ROOM:
                path = "images/bg_splash_poker.png";
                break;
            case GAME_CATEGORIES_CLUB:
                path = "images/bg_splash_bingo.png";
                break;
        }
        return path;
    }

    /**
     * Goes through the singleton, which is this same object, so the splash image is decoded on
     * every call without caching.
     */
    public Drawable getSplashDrawable(AppTypes.GameId gameId) {
        return getInstance().getDrawableByName(splashBackgroundPath(gameId));
    }


    public Drawable getGameLogoDrawable(AppTypes.GameId gameId) {
        return getInstance().getDrawableByName(getGameLogoPath(gameId));
    }

    /**
     * Maps each game id to its logo file; ids not listed fall back to images/lb_game_logo.png.
     */
    public String getGameLogoPath(AppTypes.GameId gameId) {
        String path = "images/lb_game_logo.png";

        switch (gameId) {
            case JBSH:
                path = "images/jbsh_game_logo.png";
                break;
            case JBHS:
                path = "images/jbhs_game_logo.png";
                break;
            case JBPJ:
                path = "images/jbpj_game_logo.png";
                break;
            case JBUT:
                path = "images/jbut_game_logo.png";
                break;
            case JBGB:
                path = "images/jbgb_game_logo.png";
                break;
            case JBLC:
                path = "images/jblc_game_logo.png";
                break;
            case GRAND_SPHINX:
                path = "images/grand_sphinx.png";
                break;
            case MAGIC_ENERGY:
                path = "images/magic_energy.png";
                break;
            case VIKING_CHESTS:
                path = "images/viking_chests.png";
                break;
            case VIDEO_POKER:
                path = "images/vp_game_logo.png";
                break;
            case VIDEO_POKER_2:
                path = "images/vp2_game_logo.png";
                break;
            case PREMIUM_SPIN:
                path = "images/ps_game_logo.png";
                break;
            case LEGENDARY_SPIN:
                path = "images/leg_spin.png";
                break;
            case ROULETTE:
                path = "images/rt_game_logo.png";
                break;
            case POKER_FIVE_CARD_DRAW:
                path = "images/5card.png";
                break;
            case POKER_OMAHA:
                path = "images/omaha.png";
                break;
            case POKER_OMAHA_HI_LO:
                path = "images/hi-lo.png";
                break;
            case POKER_TEXAS_HOLDEM:
                path = "images/texas.png";
                break;
            case MAHJONG:
                path = "images/mahjong.png";
                break;
            case TOURNAMENTS:
                path = "images/lb_game_tile_tournaments.png";
                break;
            case BINGO:
                path = "images/bingo_game_logo.png";
                break;
        }
        return path;
    }

    /**
     * Unlike getGameTilePath, PREMIUM_SPIN uses its splash screen image and TOURNAMENTS falls to
     * the default. MAHJONG and every unlisted id are scaled to 60 percent, so a 500 by 300 file
     * comes back as 300 by 180.
     */
    public Drawable getGameTileDrawable(AppTypes.GameId gameId) {
        Drawable drawable;

        switch (gameId) {
            case JBSH:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_jbsh.png");
                break;
            case JBHS:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_jbhs.png");
                break;
            case JBPJ:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_jbpj.png");
                break;
            case JBUT:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_jbut.png");
                break;
            case JBGB:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_jbgb.png");
                break;
            case JBLC:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_jblc.png");
                break;
            case GRAND_SPHINX:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_jbgs.png");
                break;
            case MAGIC_ENERGY:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_jbme.png");
                break;
            case VIKING_CHESTS:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_jbvc.png");
                break;
            case PREMIUM_SPIN:
                drawable = getInstance().getDrawableByName("images/ps_splash_screen.png");
                break;
            case VIDEO_POKER:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_vp.png");
                break;
            case VIDEO_POKER_2:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_vp2.png");
                break;
            case ROULETTE:
                drawable = getInstance().getDrawableByName("images/lb_game_tile_rt.png");
                break;
            case MAHJONG:
                drawable = getInstance().getScaledDrawable("images/lb_game_tile_mahjong.png", 0.6F);
                break;
            default:
                drawable = getInstance().getScaledDrawable("images/splash_logo.png", 0.6F);
        }
        return drawable;
    }

    /**
     * getFlagDrawable uses this mapping; ids not listed get images/lb_game_logo.png.
     */
    public String getGameTilePath(AppTypes.GameId gameId) {
        String path;

        switch (gameId) {
            case JBSH:
                path = "images/lb_game_tile_jbsh.png";
                break;
            case JBHS:
                path = "images/lb_game_tile_jbhs.png";
                break;
            case JBPJ:
                path = "images/lb_game_tile_jbpj.png";
                break;
            case JBUT:
                path = "images/lb_game_tile_jbut.png";
                break;
            case JBGB:
                path = "images/lb_game_tile_jbgb.png";
                break;
            case JBLC:
                path = "images/lb_game_tile_jblc.png";
                break;
            case GRAND_SPHINX:
                path = "images/lb_game_tile_jbgs.png";
                break;
            case MAGIC_ENERGY:
                path = "images/lb_game_tile_jbme.png";
                break;
            case VIKING_CHESTS:
                path = "images/lb_game_tile_jbvc.png";
                break;
            case VIDEO_POKER:
                path = "images/lb_game_tile_vp.png";
                break;
            case VIDEO_POKER_2:
                path = "images/lb_game_tile_vp2.png";
                break;
            case ROULETTE:
                path = "images/lb_game_tile_rt.png";
                break;
            case MAHJONG:
                path = "images/lb_game_tile_mahjong.png";
                break;
            case TOURNAMENTS:
                path = "images/lb_game_tile_tournaments.png";
                break;
            default:
                path = "images/lb_game_logo.png";
        }
        return path;
    }

    /**
     * Setting saturation to 0 drops all colour. alpha uses the Drawable range of 0 to 255, and a
     * missing file still yields the blank placeholder from decodeBitmap.
     */
    public Drawable getGrayscaleDrawable(String fileName, int alpha) {
        BitmapDrawable drawable = new BitmapDrawable(GameApplication.getAppContext().getResources(), decodeBitmap(fileName));
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);  //0 means grayscale
        ColorFilter cf = new ColorMatrixColorFilter(matrix);
        drawable.setColorFilter(cf);
        drawable.setAlpha(alpha);
        return drawable;
    }

    /**
     * Max texture size defined as GL_MAX_TEXTURE_SIZE / 2.
     */
    public int getMaxTextureSize() {
        // loadTexture caps its font texture at the smaller of 2048 and this value, while tryBuild
        // and each TextureAtlasPack use it directly as the atlas side; it is queried from GL on
        // every call.
        int[] maxTextureSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        return maxTextureSize[0] / 2;
    }

    /**
     * Giving the bitmap the screen's density bucket makes BitmapDrawable scale the tile to match
     * the display, and REPEAT on both axes fills any bounds with copies of it.
     */
    public BitmapDrawable getTiledDrawable(String fileName) {
        BitmapDrawable drawable = new BitmapDrawable(GameApplication.getAppContext().getResources(), decodeBitmap(fileName));
        drawable.getBitmap().setDensity(AssetUtils.getDensityBucket(GameApplication.getAppContext()).dpi);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }

    public BitmapDrawable getTiledDrawableWithAlpha(String fileName, int alpha) {
        BitmapDrawable drawable = new BitmapDrawable(GameApplication.getAppContext().getResources(), decodeBitmap(fileName));
        drawable.getBitmap().setDensity(AssetUtils.getDensityBucket(GameApplication.getAppContext()).dpi);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawable.setAlpha(alpha);
        return drawable;
    }


    /**
     * Always returns a clip. If the file is missing or MediaPlayer.create fails and returns null,
     * the clip gets no player and no duration. On success the MediaPlayer is handed to the clip
     * and kept, not released.
     */
    public SoundClip loadMusic(String filename) {
        MediaPlayerSound music = new MediaPlayerSound(filename);

        Context context = GameApplication.getAppContext();

        String path = context.getFilesDir().getPath() + "/" + filename;

        File f = new File(path);

        if (f.exists()) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(f));
            if (mediaPlayer != null) {
                music.setDuration(mediaPlayer.getDuration());
                music.setMediaPlayer(mediaPlayer);
            }
        }

        return music;
    }

    /**
     * MediaPlayer is used here only to read the duration and is released at once; playback goes
     * through the SoundPool id, loaded at priority 1. SoundPool loads asynchronously, so the id
     * exists before the sound is ready to play.
     */
    public SoundClip loadSound(SoundPool soundPool, String filename) {

        SoundPoolSound sound = new SoundPoolSound(filename);

        Context context = GameApplication.getAppContext();

        String path = context.getFilesDir().getPath() + "/" + filename;

        File f = new File(path);

        if (f.exists()) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(f));

            if (mediaPlayer != null) {
                sound.setDuration(mediaPlayer.getDuration());
                int soundPoolSoundID = soundPool.load(path, 1);
                sound.setSoundId(soundPoolSoundID);
                mediaPlayer.release();
            }
        }
        return sound;
    }

    /**
     * An ExoPlayer clip that repeats the file from the app's files directory without end; without
     * the file the clip has nothing to play. ExoPlayer is used only on the thread that built it, so
     * a clip asked for off the main thread (sound sets load on a worker) is built on the main thread,
     * where it plays.
     */
    public SoundClip buildAndGetSoundLooped(String filename) {
        // The FutureTask wraps a call to this same method, which takes the direct path below once
        // it runs on the main thread. build.get() blocks the calling worker until that happens.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            java.util.concurrent.FutureTask<SoundClip> build = new java.util.concurrent.FutureTask<>(() -> buildAndGetSoundLooped(filename));
            ThreadUtils.post(build);
            try {
                return build.get();
            } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
                // An interrupt or a failure inside the main-thread build reaches the caller as an
                // unchecked IllegalStateException wrapping the cause.
                throw new IllegalStateException(e);
            }
        }
        Context context = GameApplication.getAppContext();
        ExoPlayerSound sound = new ExoPlayerSound(context, filename);
        File f = new File(context.getFilesDir().getPath() + "/" + filename);
        if (f.exists()) {
            // LoopingMediaSource repeats the progressive file source indefinitely; without the
            // file, no source is given to the clip.
            sound.playMediaSource(new com.google.android.exoplayer2.source.LoopingMediaSource(
                    new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(
                            new com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(context))
                            .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.fromFile(f)))));
        }
        return sound;
    }

    /**
     * Returns null for names that are unknown or not yet built by buildAtlases; tiled regions can
     * also be read here as plain regions.
     */
    public org.andengine.opengl.texture.region.ITextureRegion getLoadedTexture(String textureName) {
        if (loadedTextures.containsKey(textureName)) {
            return (org.andengine.opengl.texture.region.ITextureRegion) loadedTextures.get(textureName);
        } else {
            return null;
        }
    }

    /**
     * For a name registered as a non-tiled texture, the cast throws ClassCastException, so only
     * names given to registerTiledTexture should be asked for here.
     */
    public org.andengine.opengl.texture.region.ITiledTextureRegion getLoadedAtlas(String atlasName) {
        if (loadedTextures.containsKey(atlasName)) {
            return (org.andengine.opengl.texture.region.ITiledTextureRegion) loadedTextures.get(atlasName);
        } else {
            return null;
        }
    }

    /**
     * Replaces any earlier pack cache; clearCache and getPackCache depend on this having run
     * first, since the field starts as null.
     */
    public void initPackCache() {
        packCache = new GameAssets();
    }

    /**
     * Describes one registered image in the files directory; no bitmap is kept, and loadData opens
     * a fresh source every time it is called.
     */
    private class TextureData {
        String name;
        boolean tiled;
        int rows;
        int columns;

        /**
         * Note the parameter order: columns first, then rows.
         */
        TextureData(String textureName, int cols, int rows) {
            this.name = textureName;
            columns = cols;
            this.rows = rows;
            tiled = true;
        }

        TextureData(String textureName) {
            this.name = textureName;
            tiled = false;
            rows = 0;
            columns = 0;
        }

        /**
         * Fails with an IOException naming the full path when the file is missing, which build and
         * tryAdd turn into lastError and a false result.
         */
        org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource loadData() throws IOException {
            File imageFile = new File(GameApplication.getAppContext().getFilesDir(), name);

            if (!imageFile.exists()) {
                throw new IOException(String.format("File %s does not exist", imageFile.getPath()));
            }

            org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource handle = org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource.create(imageFile);

            return handle;
        }

        /**
         * Reads the size by opening the file again; a missing file gives 0, and getWidth below
         * does the same.
         */
        public int getHeight() {
            try {
                return loadData().getTextureHeight();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return 0;
        }

        public int getWidth() {
            try {
                return loadData().getTextureWidth();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "TextureData{" +
                    "name='" + name + '\'' +
                    ", tiled=" + tiled +
                    ", columns=" + columns +
                    ", rows=" + rows +
                    '}';
        }
    }

    /**
     * Every file registered since the last reset, keyed by name. Because this is a HashMap,
     * buildAtlases visits the entries in hash order, not in registration order.
     */
    private HashMap<String, TextureData> pendingTextures;

    private GameAssets packCache;

    /**
     * The side is first capped at 2048 here and then capped again in createAtlasTexture at
     * getMaxTextureSize.
     */
    public Font loadTexture(String assetFileName, float textureScale, org.andengine.engine.Engine context) {
        int textureSize = Math.min(2048, getMaxTextureSize());
        return createAtlasTexture(assetFileName, textureScale, textureSize, context);
    }

    /**
     * Overwrites the file of the same name in the files directory. The quality value has no effect
     * on PNG output. Only the resized copy is recycled; the caller's bitmap is left alone. A write
     * failure is logged, stored in lastError and reported with the stack details.
     */
    private void resizeAndSaveBitmapAsPng(String fileName, Bitmap bitmap, int width, int height) {
        File f = new File(GameApplication.getAppContext().getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap resizedBitmap = AppUtils.scaleBitmap(bitmap, width, height);
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            resizedBitmap.recycle();
        } catch (IOException e) {
            String errorMsg = "resizeAndSaveBitmapAsPNG name: " + fileName + " w: " + width + " h: " + height;
            Log2.error(errorMsg, e);
            lastError = e;
            ErrorHandlerImpl.getInstance().reportWithStack(AppTypes.ErrorCode.ANDROID_UNHANDLED_EXCEPTION,
                    errorMsg,
                    errorDetails());
        }
    }

    /**
     * Shrinks an image on disk when it is too large for one atlas. The ratio is maxTextureSize /
     * (longer side + 12). For a 2048 limit and a 3000 by 1500 image the ratio is about 0.68, and
     * the file is rewritten at 2039 by 1019. A missing file measures 0 by 0, giving a ratio above
     * 1, so nothing happens here and the failure shows up later when the atlas is built.
     */
    private void tryBuild(int maxTextureSize, String textureFileName) {
        TextureData textureData = new TextureData(textureFileName);
        float width = textureData.getWidth();
        float height = textureData.getHeight();

        float resizeRatio = maxTextureSize / (Math.max(width, height) + 12);

        if (resizeRatio < 1f) {
            Bitmap bitmap = decodeBitmap(textureFileName);
            resizeAndSaveBitmapAsPng(textureFileName,
                    bitmap, (int) (bitmap.getWidth() * resizeRatio),
                    (int) (bitmap.getHeight() * resizeRatio));

            String errorMsg = "tryBuild atlas resizeTexture: " + textureData.name + " width: " + width + " height: " + height + " maxTextureSize: " + maxTextureSize + " resizeRatio: " + resizeRatio;
            Log2.warn(errorMsg);
            ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.WARNING_RESOURCE_BUILD_ATLAS_IMAGE_TO_LARGE,
                    errorMsg);
        }
    }

    /**
     * Unloads and forgets all atlas packs, pending registrations and built regions, and keeps the
     * new TextureManager for packs created afterwards. Cached fonts and emoticon frames are kept.
     */
    public void reset(TextureManager textureManager) {
        for (TextureAtlasPack atlasPack : atlasPacks) {
            atlasPack.clearAtlas();
        }

        atlasPacks.clear();
        pendingTextures.clear();
        loadedTextures.clear();
        renderContext = textureManager;
    }

    /**
     * A name already pending is ignored, so whichever register call came first, plain or tiled,
     * decides how the texture is packed. tryBuild runs before queuing, so the file may already be
     * rewritten smaller by the time it is packed.
     */
    public void registerTexture(String textureFileName) {
        if (!pendingTextures.containsKey(textureFileName)) {
            tryBuild(getMaxTextureSize(), textureFileName);
            pendingTextures.put(textureFileName, new TextureData(textureFileName));
        }
    }

    public void registerTiledTexture(String textureName, int columnCount, int rowCount) {
        if (!pendingTextures.containsKey(textureName)) {
            tryBuild(getMaxTextureSize(), textureName);
            pendingTextures.put(textureName, new TextureData(textureName, columnCount, rowCount));
        }
    }

    /**
     * Overwrites any earlier file for the same player.
     */
    public void writeFileBytes(byte[] bytes, Player2 player) {
        // Write errors are only printed, and the caller gets no sign of failure.
        try {
            File f = new File(GameApplication.getAppContext().getFilesDir(), WebPictureCache.getFileName(player));
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(bytes, 0, bytes.length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works in two phases. First, each pending texture is offered to the existing packs, first fit
     * wins, and a texture that fits none gets a new pack of its own. Second, every pack is laid
     * out and loaded. Returns false and reports as soon as a texture cannot fit even in an empty
     * pack or a pack fails its real build; packs handled before that remain.
     */
    public boolean buildAtlases() {

        for (Map.Entry<String, TextureData> textureEntry : pendingTextures.entrySet()) {
            boolean added = false;
            for (TextureAtlasPack atlasPack : atlasPacks) {
                // A refused tryAdd still overwrites lastError, so a later report may describe the
                // last refusal and not the final failure.
                if (atlasPack.tryAdd(textureEntry.getValue())) {
                    added = true;
                    break;
                }
            }

            if (!added) {
                TextureAtlasPack atlasPack = new TextureAtlasPack();
                if (atlasPack.tryAdd(textureEntry.getValue())) {
                    atlasPacks.addElement(atlasPack);
                } else {
                    String details = "cant tryBuild new atlas with one texture"
                            + String.format("~textureName:%s_", textureEntry.getKey())
                            + String.format("~tiled:%s_", textureEntry.getValue().tiled)
                            + String.format("~maxTextureSize:%s_", getMaxTextureSize());
                    ErrorHandlerImpl.getInstance().reportWithStack(AppTypes.ErrorCode.ANDROID_BUILD_ATLAS_ERROR,
                            details,
                            errorDetails());
                    return false;
                }
            }
        }

        // This phase is needed because tryAdd discards its trial regions; only build stores
        // regions in loadedTextures, and only after that is each atlas loaded.
        for (TextureAtlasPack atlasPack : atlasPacks) {
            atlasPack.beginBuild();
            if (atlasPack.build()) {
                atlasPack.finishBuild();
            } else {
                ErrorHandlerImpl.getInstance().reportWithStack(AppTypes.ErrorCode.ANDROID_BUILD_ATLAS_ERROR,
                        describeAtlasFailure(),
                        errorDetails());
                return false;
            }
        }

        return true;
    }

    /**
     * Lists the pack count, atlas size and every packed texture's name and tiled flag, joined by
     * "~", as text for the error report.
     */
    private String describeAtlasFailure() {
        StringBuilder details = new StringBuilder("cant building atlas");
        details.append(String.format("~textureAtlasPacks.size:%s", atlasPacks.size()));
        details.append(String.format("~maxTextureSize:%s", getMaxTextureSize()));
        details.append("~textures");
        for (TextureAtlasPack atlasPack : atlasPacks) {
            for (TextureData textureData : atlasPack.textures) {
                details.append(String.format("~tex(%s %s)", textureData.name, textureData.tiled));
            }
        }
        return details.toString();
    }

    /**
     * Depends on initPackCache having created packCache.
     */
    public void clearCache() {
        packCache.clear();
    }

    @Override
    public Drawable getFlagDrawable(AppTypes.GameId gameId) {
        return getInstance().getDrawableByName(getGameTilePath(gameId));
    }

    /**
     * Looks for a preview named by the game's numeric id. decodeFileOrNull is used so a missing
     * preview produces neither a report nor a placeholder, and images/game_preview_1.png is used
     * in its place.
     */
    @Override
    public Drawable getIconDrawable(AppTypes.GameId gameId) {
        Bitmap preview = decodeFileOrNull("images/game_preview_" + gameId.getId() + ".png");
        Drawable drawable = preview != null ? new BitmapDrawable(GameApplication.getAppContext().getResources(), preview) : null;
        if (drawable == null) {
            drawable = getDrawableByName("images/game_preview_1.png");
        }
        return drawable;
    }

    /**
     * The boolean result of delete is ignored, so a missing file is not an error.
     */
    public void deleteFile(Player2 player) {
        File f = new File(GameApplication.getAppContext().getFilesDir(), WebPictureCache.getFileName(player));
        f.delete();
    }

    @Override
    public Drawable getDrawableByName(String fileName) {
        // The bitmap is never null because decodeBitmap substitutes a blank placeholder.
        return new BitmapDrawable(GameApplication.getAppContext().getResources(), decodeBitmap(fileName));
    }

    /**
     * Unlike buildAndGetSoundLooped, this does not switch to the main thread or check that the
     * file exists, and the source plays once without looping.
     */
    public SoundClip loadVideo(String filename) {
        Context context = GameApplication.getAppContext();
        ExoPlayerSound exoPlayerSound = new ExoPlayerSound(context, filename);
        exoPlayerSound.playMediaSource(buildMediaSource(Uri.fromFile(getFileInFilesDir(filename))));
        return exoPlayerSound;
    }

    /**
     * The user agent is built from the app's package name and passed to the data source factory
     * for the progressive source.
     */
    private MediaSource buildMediaSource(Uri uri) {
        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(GameApplication.getAppContext(), com.google.android.exoplayer2.util.Util.getUserAgent(GameApplication.getAppContext(), GameApplication.getInstance().getPackageName()));
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
    }

    public GameAssets getPackCache() {
        return packCache;
    }

    /**
     * Never returns null. A missing file or a file that fails to decode triggers a posted report
     * and yields a blank, fully transparent ARGB_8888 square whose side equals the screen's
     * densityDpi, so a 480 dpi screen gets 480 by 480.
     */
    public Bitmap decodeBitmap(String fileName) {
        Bitmap bitmap = null;
        BitmapFactory.Options options;
        String msgBuilderFormat;
        File imageFile = new File(GameApplication.getAppContext().getFilesDir(), fileName);

        if (imageFile.exists()) {
            // decode the file
            options = new BitmapFactory.Options();
            // The options are kept so that, on failure, the values decodeFile wrote to outWidth,
            // outHeight and outMimeType can go into the report.
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

            if (bitmap == null) {
                msgBuilderFormat = "decodeFile  fileName:%s  path:%s  outWidth:%s  outHeight:%s  outMimeType:%s";
                String message;
                message = String.format(
                        msgBuilderFormat, fileName, imageFile.getAbsolutePath(), options.outWidth, options.outHeight, options.outMimeType
                );
                // outConfig and outColorSpace only exist from API 26, so they are added to the
                // message only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    message += String.format("  outConfig:%s  outColorSpace:%s", options.outConfig, options.outColorSpace);

                }
                final String messageLog = message;

                // The report is posted through ThreadUtils and not sent inline, so it runs later,
                // after this method has returned the placeholder.
                ThreadUtils.post(() -> reportCantLoadFile(messageLog));
            }
        } else {
            msgBuilderFormat = "fileNotExist  fileName:%s  path:%s";
            final String messageLog = String.format(msgBuilderFormat, fileName, imageFile.getAbsolutePath());
            ThreadUtils.post(() -> reportCantLoadFileError(messageLog));
        }

        if (bitmap == null) {
            DisplayMetrics displayMetrics = GameApplication
                    .getAppContext()
                    .getResources()
                    .getDisplayMetrics();
            int size = displayMetrics.densityDpi;
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        return bitmap;
    }

    /**
     * Both sides are multiplied by scale and truncated, so 200 by 101 at 0.6 becomes 120 by 60; a
     * missing file scales the placeholder instead.
     */
    public Bitmap decodeScaledBitmap(String fileName, float scale) {
        Bitmap bitmap = decodeBitmap(fileName);

        return AppUtils.scaleBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
    }

    /**
     * Returns null for a missing or undecodable file, with no report and no placeholder.
     */
    public Bitmap decodeFileOrNull(String fileName) {
        File imageFile = new File(GameApplication.getAppContext().getFilesDir(), fileName);
        Bitmap bitmap = null;
        if (imageFile.exists()) {
            // decode the file
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        }
        return bitmap;
    }

    public Drawable getScaledDrawable(String fileName, float scale) {
        return new BitmapDrawable(GameApplication.getAppContext().getResources(), decodeScaledBitmap(fileName, scale));
    }

    /**
     * With no bitmap, this returns a drawable that has no bitmap, not the placeholder.
     */
    public Drawable getFileDrawable(String fileName) {
        return new BitmapDrawable(GameApplication.getAppContext().getResources(), decodeFileOrNull(fileName));
    }

    /**
     * bounds is an output parameter, set to the scaled bitmap's size from the origin.
     */
    public Drawable getScaledDrawableWithBounds(String fileName, float scale, Rect bounds) {
        Bitmap bitmap = decodeScaledBitmap(fileName, scale);
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new BitmapDrawable(GameApplication.getAppContext().getResources(), bitmap);
    }

    /**
     * Keyed by emoticon id only, so the height used on the first request is kept; later calls with
     * another newHeight get the cached size.
     */
    private HashMap<String, EmoticonFrames> emoticonCache;

    public EmoticonFrames getEmoticonFrames(EmotsStore.Emot emot, int newHeight) {
        if (!emoticonCache.containsKey(emot.emotId)) {
            buildEmoticonFrames(emot, newHeight);
        }
        return emoticonCache.get(emot.emotId);
    }

    /**
     * Cuts frames from the raw resource named emot plus the id, reading them row by row, each
     * frame 17 pixels high. For width 20 and graphicWidth 100 there are 5 frames per row, so frame
     * 7 starts at x 40, y 17. A newHeight of 34 gives a ratio of 2 and frames of 40 by 34, resized
     * by nearest-neighbour sampling.
     */
    private void buildEmoticonFrames(EmotsStore.Emot emot, int newHeight) {
        Resources resources = GameApplication.getAppContext().getResources();
        Bitmap bitmap = null;
        try (InputStream sheet = resources.openRawResource(
                resources.getIdentifier("raw/emot" + emot.emotId, null,
                        GameApplication.getAppContext().getPackageName()))) {
            bitmap = BitmapFactory.decodeStream(sheet);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // frames in the emoticon sheet are 17 px high
        float scaleRatio = newHeight / 17.0F;
        int emotWidth = emot.width;
        int emotsPerRow = emot.graphicWidth / emotWidth;

        ArrayList<Drawable> frames = new ArrayList<>();
        for (int frameNo = 0; frameNo < emot.framesCount; frameNo++) {
            int x = (frameNo % emotsPerRow) * emotWidth;
            int y = (frameNo / emotsPerRow) * 17;

            Bitmap resizedFrame = AppUtils.resizeBitmapNearest(
                    Bitmap.createBitmap(bitmap, x, y, emotWidth, 17),
                    (int) (emotWidth * scaleRatio),
                    (int) (17 * scaleRatio));

            Drawable frame = new BitmapDrawable(resources, resizedFrame);
            frame.setBounds(0, 0, resizedFrame.getWidth(), resizedFrame.getHeight());
            frames.add(frame);
        }

        // The full sheet is recycled once every frame has been cut and resized.
        bitmap.recycle();
        EmoticonFrames emoticonFrames = new EmoticonFrames(
                (int) (emotWidth * scaleRatio), (int) (17 * scaleRatio), frames);

        emoticonCache.put(emot.emotId, emoticonFrames);
    }

    public File getFileInFilesDir(String fileName) {
        return new File(GameApplication.getAppContext().getFilesDir(), fileName);
    }

    /**
     * Caches by asset name plus scale formatted with Locale.US, so the key always uses a decimal
     * point, for example name_1.500000. A cache hit returns the earlier Font even when textureSize
     * or the engine differ. The font size is textureScale times AppUtils.getDoubleDensity, with
     * antialiasing on and colour -1.
     */
    public Font createAtlasTexture(String assetFileName, float textureScale, int textureSize, org.andengine.engine.Engine context) {

        String textureId = String.format(Locale.US, "%s_%f", assetFileName, textureScale);

        if (generatedTextures.containsKey(textureId)) {
            return generatedTextures.get(textureId);
        }

        Context androidContext = GameApplication.getAppContext();

        textureSize = Math.min(getMaxTextureSize(), textureSize);

        Font textureFont = org.andengine.opengl.font.FontFactory.createFromAsset(
                context.getFontManager(),
                context.getTextureManager(),
                textureSize,
                textureSize,
                org.andengine.opengl.texture.TextureOptions.BILINEAR,
                androidContext.getAssets(),
                assetFileName,
                textureScale * AppUtils.getDoubleDensity(),
                true, -1
        );

        // The font is loaded before it is cached, so every later lookup returns a font that has
        // already been loaded.
        textureFont.load();

        // Entries are stored under textureId, the same key the lookup above uses.
        generatedTextures.put(textureId, textureFont);

        return textureFont;
    }

}
