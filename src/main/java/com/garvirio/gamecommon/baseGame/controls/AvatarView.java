/*
 * An ImageView that draws a square avatar clipped to a circle, with a coloured ring and a dark
 * shaded band at its edge, or a placeholder image, or centred text on a dark disc. Avatar bitmaps
 * are decoded from a file in the app's files directory, optionally through a caller-owned map
 * keyed by player uid, whose entries record the player's limit value; when that value changes, the
 * file is decoded again. Drawing depends on the view's size. The first onDraw with a nonzero size
 * builds the background, mask and ring bitmaps, and the next pass draws. setFrameColor and
 * onSizeChanged clear initialized, which forces a rebuild. Each draw paints the avatar or
 * placeholder into the background bitmap, keeps only the pixels inside the mask circle, then
 * paints that result (or the text) and the ring onto the view.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;
import app.text.ColorPalette;
import app.text.WebPictureCache;

import app.main.ResourceIds;

import app.ui.AspectRatioMeasurer;
import app.ui.Player2;

import java.io.File;
import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class AvatarView extends ImageView {
	/**
	 * Taken from the static counter in the constructor, so the first view created gets 1 and each
	 * later one gets the next number.
	 */
	public long id;
	private static long sIdCounter = 0;
	private Bitmap avatarBitmap;
	// True while avatarBitmap is also held by an avatar cache entry, so it is not this view's to recycle.
	private boolean avatarCached;
    private Bitmap backgroundBitmap;
    private Bitmap scaledBitmap;
    private Bitmap maskBitmap; //used in drawing process
    private Bitmap ringBitmap; // ring around base avatar
	private Bitmap placeholderBitmap;
	/**
	 * Draws into backgroundBitmap; it is recreated together with that bitmap in rebuildBitmaps.
	 */
	private Canvas compositeCanvas;
	private AspectRatioMeasurer measurer;
	private Rect dstRect = new Rect();
    private String avatarText = "";
    private int frameColor;
	/**
	 * While true, onDraw paints placeholderBitmap instead of scaledBitmap, even if a bitmap is
	 * loaded.
	 */
	boolean emptyAvatar = true;
	/**
	 * False means the next onDraw only rebuilds the helper bitmaps and draws nothing itself.
	 */
	private boolean initialized = false;
	private PorterDuffXfermode maskXfermode;
	private Paint ringPaint;
    private Paint textPaint;
	private Paint textBackgroundPaint;

	public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		measurer = new AspectRatioMeasurer(1.0);
		id = ++sIdCounter;
		maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        placeholderBitmap = AssetManager.getInstance().decodeBitmap("images/avatar_no_photo.png");
		ringPaint.setAntiAlias(true);
		// Sets frameColor and clears initialized, so the first sized draw builds the ring in the
		// palette's frame colour.
		resetFrameColor();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ColorPalette.getColor2(ResourceIds.text_secondary_light));
        textPaint.setTextSize(15);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textBackgroundPaint = new Paint();
        textBackgroundPaint.setColor(ColorPalette.getColor2(ResourceIds.dark));
	}

    /**
     * Works out the decoded size after subsampling, treating an inSampleSize of 0 as 1, at the
     * candidate's bytes per pixel. The candidate is reusable only if that fits its allocation.
     * Example: 200x200 bounds with inSampleSize 2 gives 100x100x4 = 40000 bytes needed.
     */
    private static boolean canReuseBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
        if(candidate.isRecycled())
            return false;

        int width = targetOptions.outWidth / Math.max(targetOptions.inSampleSize, 1);
        int height = targetOptions.outHeight / Math.max(targetOptions.inSampleSize, 1);
        int byteCount = width * height * bytesPerPixel(candidate.getConfig());
        return byteCount <= candidate.getAllocationByteCount();
    }

	private void rebuildBitmaps() {
        if(backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if(maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if(ringBitmap != null){
            ringBitmap.recycle();
            ringBitmap = null;
        }
        // Sized to the current view. onDraw calls this only when both dimensions are above zero,
        // because Bitmap.createBitmap rejects a zero size.
        backgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        ringBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        compositeCanvas = new Canvas(backgroundBitmap);
		Canvas c = new Canvas(maskBitmap);
        Canvas ringCanvas = new Canvas(ringBitmap);
		// Example for a width of 200: ringWidth is 7 and radius is 103. The ring stroke is centred
		// at radius 96, and the gradient stops 0.83 to 0.95 fall between about 85.5 and 97.9 px
		// from the centre.
		float ringWidth = backgroundBitmap.getWidth() * 0.035f;
		float radius = backgroundBitmap.getWidth() * 0.515f;

		ringPaint.setColor(frameColor);
		ringPaint.setStrokeWidth(ringWidth);
		ringPaint.setStyle(Paint.Style.STROKE);

        ringCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		ringCanvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius - ringWidth, ringPaint);
        // Second pass fills the whole circle with a radial gradient. It is transparent inside 0.83
        // of the radius and forms a dark band around the ring.
        ringPaint.setStrokeWidth(1);
        ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        RadialGradient gradient = new RadialGradient(
                getWidth() / 2.0f, getHeight() / 2.0f, radius,
                new int[]{Color.TRANSPARENT, 0xD9000000, 0xFF000000, 0x88000000, Color.TRANSPARENT},
                new float[]{0.83f, 0.882f, 0.885f, 0.91f, 0.95f}, Shader.TileMode.CLAMP);
        ringPaint.setShader(gradient);
        ringCanvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, ringPaint);

        // Resets the paint to plain opaque black fill for the mask circle. onDraw reuses the paint
        // in this state, with the DST_IN mode added, and for the final bitmap draws.
        ringPaint.setShader(null);
		ringPaint.setColor(Color.BLACK);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStyle(Paint.Style.FILL);

		c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		c.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius - ringWidth, ringPaint);

		initialized = true;
		invalidate();
	}

    private void drawCenteredText(String text, Canvas canvas) {
        // ascent is negative, so descent+ascent is negative. Subtracting half of it lowers a
        // single line to the vertical centre, and each extra line raises the start by it. Example:
        // ascent -14, descent 4, two lines: y starts at h/2+5-10 = h/2-5, and the second line sits
        // 18 px lower.
        int lines = text.split("\n").length;
        int x = getWidth() / 2;
        int y = (int) ((getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2) + ((textPaint.descent() + textPaint.ascent()) * (lines - 1)));

        String[] textLines = text.split("\n");
        for (String line : textLines) {
            canvas.drawText(line, x, y, textPaint);
            y += -textPaint.ascent() + textPaint.descent();
        }
    }

	/**
	 * A null config is treated as ARGB_8888. ALPHA_8 is 1 byte per pixel, RGB_565 and ARGB_4444
	 * are 2, and every other config counts as 4.
	 */
	private static int bytesPerPixel(Bitmap.Config config) {
        if(config == null)
            config = Bitmap.Config.ARGB_8888;

        int val;
        switch(config) {
            case ALPHA_8:
                val =  1;
                break;
            case RGB_565:
            case ARGB_4444:
                val = 2;
                break;
            default:
                val = 4;
        }
        return val;
    }

	/**
	 * Only marks the avatar empty and redraws; the loaded bitmap stays referenced.
	 */
	public void clearAvatar() {
		setEmptyAvatar(true);
	}

    /**
     * Does not invalidate, so the picture returns only at the next redraw.
     */
    public void clearText(){
        avatarText = "";
    }

	/**
	 * If the uid is in the cache with a non-null entry: a limit of 0 empties the avatar and drops
	 * the entry; a limit different from the entry's timestamp re-decodes the file; an equal limit
	 * reuses the cached bitmap. If the cache is null or lacks the uid, the file is decoded. A key
	 * mapped to null does nothing.
	 */
	public void loadAvatar(Player2 gameState, HashMap<Long, CacheEntry> avatarCache) {
		if (avatarCache != null && avatarCache.containsKey(gameState.getUid())) {
			CacheEntry avatarCacheEntry = avatarCache.get(gameState.getUid());
			if (avatarCacheEntry != null) {
				if (gameState.getLimit() == 0) {
					clearAvatar();
					avatarCache.remove(gameState.getUid());
				} else {
					if (avatarCacheEntry.getTimestamp() != gameState.getLimit()) {
						decodeAndCache(gameState, avatarCache);
					} else {
						// The bitmap is shared with the cache. avatarCached stops
						// replaceAvatarBitmap from recycling it, and a null cached bitmap turns
						// into an empty avatar.
						avatarBitmap = avatarCacheEntry.getBitmap();
						avatarCached = true;
						emptyAvatar = avatarBitmap == null;
						updateScaledBitmap();
						invalidate();
					}
				}
			}
		} else {
			loadAvatarFromFile(gameState, avatarCache);
		}
	}

	/**
	 * Decodes only when the limit is positive and the file exists. A bounds-only pass fills
	 * outWidth and outHeight, so canReuseBitmap can decide whether to decode into an existing
	 * bitmap's memory as inBitmap. With no cache, that bitmap is the view's current avatar.
	 */
	private void loadAvatarFromFile(Player2 gameState, HashMap<Long, CacheEntry> avatarCache) {
        Bitmap compatibleBitmap = avatarBitmap;
		File image = new File(getContext().getFilesDir(),
				WebPictureCache.getFileName(gameState));

		if (gameState.getLimit() > 0 && image.exists()) {

			// reuse the memory of a cached bitmap if possible
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			if (avatarCache != null && avatarCache.containsKey(gameState.getUid())) {

				Bitmap candidate = avatarCache.get(gameState.getUid()).getBitmap();
				avatarCache.remove(gameState.getUid());

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(image.getPath(), options);

                if(canReuseBitmap(candidate, options)) {
					options.inMutable = true;
					options.inBitmap = candidate;
				}
                options.inJustDecodeBounds = false;
			} else if(avatarCache == null && compatibleBitmap != null) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(image.getPath(), options);

                if(canReuseBitmap(compatibleBitmap, options)) {
					options.inMutable = true;
					options.inBitmap = compatibleBitmap;
				}
                options.inJustDecodeBounds = false;
			}
			avatarBitmap = BitmapFactory.decodeFile(image.getPath(), options);
			// With a cache, the decoded bitmap is put into it below, so this view must not recycle
			// it.
			avatarCached = avatarCache != null;

			emptyAvatar = (avatarBitmap == null);

			if (!emptyAvatar && avatarCache != null)
				avatarCache.put(gameState.getUid(), new CacheEntry(gameState.getLimit(), avatarBitmap));

            updateScaledBitmap();
			invalidate();
		} else if (!emptyAvatar) {
			setEmptyAvatar(false);
			postInvalidate();
		}
	}

    /**
     * Rescales only when a live avatar exists and the view has a size. The old scaled copy is
     * recycled unless it is the avatar bitmap itself.
     */
    private void updateScaledBitmap() {
        if(avatarBitmap != null && !avatarBitmap.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            if(scaledBitmap == null || !scaledBitmap.equals(avatarBitmap) || scaledBitmap.getWidth() != getWidth() || scaledBitmap.getHeight() != getHeight()) {
                if(scaledBitmap != null && !scaledBitmap.equals(avatarBitmap))
                    scaledBitmap.recycle();
                scaledBitmap = AppUtils.scaleBitmapRecycle(avatarBitmap, getWidth(), getHeight(), false);
            }
        }
        // Drops the scaled reference whenever the avatar or the scaled copy is missing or
        // recycled, so onDraw falls back to the placeholder.
        if(avatarBitmap == null || avatarBitmap.isRecycled() || scaledBitmap == null || scaledBitmap.isRecycled())
            scaledBitmap = null;
    }

    /**
     * A plain decode with no bitmap reuse, used when the cached entry's limit is out of date.
     */
    private void decodeAndCache(Player2 gameState, HashMap<Long, CacheEntry> avatarCache) {
        File image = new File(getContext().getFilesDir(),
                WebPictureCache.getFileName(gameState));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        avatarBitmap = BitmapFactory.decodeFile(image.getPath(), options);
        avatarCached = true;

        emptyAvatar = (avatarBitmap == null);

        updateScaledBitmap();
        invalidate();

        // Stores the new limit as the timestamp, so a later loadAvatar with the same limit reuses
        // this bitmap. After a failed decode the stored null leads that path to an empty avatar.
        avatarCache.remove(gameState.getUid());
        avatarCache.put(gameState.getUid(), new CacheEntry(gameState.getLimit(), avatarBitmap));
    }

	@Override
	public void onDraw(Canvas canvas) {
		if (initialized) {
			compositeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			dstRect.right = backgroundBitmap.getWidth();
			dstRect.bottom = backgroundBitmap.getHeight();
			// DST_IN keeps the avatar's pixels only where the mask circle is opaque. This cuts the
			// picture to the circle just inside the ring.
			ringPaint.setXfermode(maskXfermode);
			compositeCanvas.drawBitmap(emptyAvatar || scaledBitmap == null || scaledBitmap.isRecycled() ? placeholderBitmap : scaledBitmap, null, dstRect, null);
			compositeCanvas.drawBitmap(maskBitmap, null, dstRect, ringPaint);
			ringPaint.setXfermode(null);
			// dstRect goes back to the view's size for the draws onto the real canvas.
			dstRect.right = getWidth();
			dstRect.bottom = getHeight();

            // Text mode replaces the clipped picture with a dark disc of half the width; the ring
            // is still drawn on top.
            if (!avatarText.isEmpty()) {
                // draw background circle
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f, textBackgroundPaint);
                // draw text
                drawCenteredText(avatarText, canvas);
            } else {
                canvas.drawBitmap(backgroundBitmap, null, dstRect, ringPaint);
            }

			canvas.drawBitmap(ringBitmap, null, dstRect, ringPaint);

		} else {
			// rebuildBitmaps invalidates, so the next pass draws. With no size yet, this retries
			// every 100 ms until layout gives one.
			if (getWidth() > 0 && getHeight() > 0) {
				rebuildBitmaps();
			} else {
				postInvalidateDelayed(100);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measurer.measure2(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measurer.getMeasuredWidth(),
				measurer.getMeasuredHeight());
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // getWidth already reports the new size here, so the avatar is rescaled to it. Clearing
        // initialized makes the next onDraw rebuild the mask and ring at that size.
        updateScaledBitmap();
        super.onSizeChanged(w, h, oldw, oldh);
        initialized = false;
    }

	/**
	 * A null bitmap is ignored. Otherwise the previous bitmap is recycled, so callers must not
	 * keep using it; one an avatar cache still holds is left to the cache. The li flag controls
	 * whether the view is redrawn.
	 */
	public void replaceAvatarBitmap(Bitmap avatarBitmap, boolean li) {
		if (avatarBitmap != null) {
			if (this.avatarBitmap != null && !avatarCached) {
				this.avatarBitmap.recycle();
				this.avatarBitmap = null;
			}
			this.avatarBitmap = avatarBitmap;
			// The new bitmap belongs to this view, so a later replacement may recycle it.
			avatarCached = false;
			emptyAvatar = false;
            updateScaledBitmap();
			if (li)
				invalidate();
		}
	}

	/**
	 * Always empties the avatar; the argument only decides whether to invalidate, so
	 * setEmptyAvatar(false) empties it without redrawing.
	 */
	public void setEmptyAvatar(boolean li) {
		emptyAvatar = true;
		if (li)
			invalidate();
	}

    /**
     * No invalidate; the text appears at the next draw, and a non-empty text replaces the picture.
     */
    public void setAvatarText(String text){
        avatarText = text;
    }

	public void setAvatarBitmap(Bitmap bitmap) {
		replaceAvatarBitmap(bitmap, true);
	}

	/**
	 * Returns the placeholder while the avatar is marked empty, even if a bitmap is still loaded.
	 */
	public Bitmap getAvatarBitmap() {
		if(avatarBitmap == null || emptyAvatar)
			return placeholderBitmap;
		return avatarBitmap;
	}

	/**
	 * The colour is applied only in rebuildBitmaps. Clearing initialized makes the next onDraw
	 * rebuild the ring, but nothing here requests that draw.
	 */
	public void setFrameColor(int color) {
		frameColor = color;
		initialized = false;
	}

    /**
     * Takes effect at the next draw of avatar text.
     */
    public void setAvatarTextSize(int size){
        textPaint.setTextSize(size);
    }

    public void resetFrameColor() {
		setFrameColor(ColorPalette.getColor2(ResourceIds.avatar_frame));
	}

	public int getFrameColor() {
		return frameColor;
	}

	/**
	 * Pairs a decoded bitmap with the player limit it was decoded for; loadAvatar compares that
	 * value with the current limit to spot a stale entry.
	 */
	public static class CacheEntry {
		private long timestamp;
		private Bitmap bitmap;

		CacheEntry(long timestamp, Bitmap bitmap) {
			this.timestamp = timestamp;
			this.bitmap = bitmap;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

	}
}
