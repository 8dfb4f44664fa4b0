/*
 * Paints a textured header panel into an offscreen bitmap the size of the view, then copies that
 * bitmap to the screen. Each draw layers a tiled granite texture, a darkening vertical gradient,
 * four bevel shadows along the edges and a grey border. When the cut is enabled, it also adds a
 * soft ring near the top-right corner and punches a circular hole with an XOR mask. The edge and
 * mask bitmaps are rebuilt only when the size changes. setWithCut does not invalidate, so a change
 * shows on the next redraw.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;

public class PlayerTableHeaderBackground extends View {

    private Paint texturePaint;
    private Paint highlightPaint;
    private Bitmap edgeBitmap;
    /**
     * One gradient paint and one trapezoid path per edge, in the order top, right, bottom, left.
     */
    private Paint[] cornerPaints = new Paint[4];
    private Path[] cornerPaths = new Path[4];
    private RadialGradient cutoutGradient;
    private boolean withCut;
    private float borderWidth;
    private float cornerRadius;

    /**
     * Opaque disc mask for the hole. It exists only while withCut is on and is released in onDraw
     * otherwise.
     */
    private Bitmap cutBitmap = null;
    private Canvas cutCanvas = new Canvas();
    private Canvas bufferCanvas = new Canvas();

    /**
     * Shared across every drawing step. Its shader, xfermode and style are switched per step and
     * reset after the steps that need it.
     */
    private Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private PorterDuffXfermode xorMode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

    public PlayerTableHeaderBackground(Context context, AttributeSet atts) {
        this(context, atts, 0);
    }

    public PlayerTableHeaderBackground(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        texturePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap t = AssetManager.getInstance().decodeBitmap("images/pt_granite_pattern.png");
        // The texture repeats in both directions to cover any view size.
        BitmapShader bitmapShader = new BitmapShader(t, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        texturePaint.setShader(bitmapShader);

        withCut = false;
        borderWidth = AppUtils.dpToPx(2);
        cornerRadius = AppUtils.dpToPx(30);
    }

    private void buildCutMask(int width, int height) {

        // Reuses the mask while the size is unchanged.
        if (cutBitmap != null && width == cutBitmap.getWidth() && height == cutBitmap.getHeight()) {
            return;
        }

        // The circle centre sits 0.6 radius in from the right and top edges, e.g. width 300 px and
        // radius 60 px give (264, 36).
        float cx = (width - cornerRadius * 0.6f);
        float cy = (cornerRadius * 0.6f);

        if (cutBitmap != null) {
            cutBitmap.recycle();
            cutBitmap = null;
        }

        cutBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        cutCanvas.setBitmap(cutBitmap);
        cutCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        drawPaint.setColor(0xff000000);
        drawPaint.setStyle(Paint.Style.FILL);
        // The hole's radius is one border width smaller than the ring, leaving room for the grey
        // outline drawn later.
        cutCanvas.drawCircle(cx, cy, cornerRadius - borderWidth, drawPaint);

        // Opaque black out to 97 % of the radius, then fading to transparent, which softens the
        // ring's outer rim.
        cutoutGradient = new RadialGradient(cx, cy, cornerRadius + borderWidth / 2, new int[]{0xff000000, 0xff000000, 0x00000000},
                new float[]{0, 0.97f, 1}, Shader.TileMode.CLAMP);
    }

    private void buildCornerShapes(int width, int height) {

        //check to see if we need to rebuild corners
        if (edgeBitmap == null || width != edgeBitmap.getWidth() || height != edgeBitmap.getHeight()) {

            if (edgeBitmap != null) {
                edgeBitmap.recycle();
                edgeBitmap = null;
            }

            // Doubles as the drawing buffer: bufferCanvas targets it, so it is re-attached
            // whenever it is reallocated.
            edgeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bufferCanvas.setBitmap(edgeBitmap);

            float pad = AppUtils.dpToPx(2);

            // The first point is repeated at the end, so the last edge's "next corner" at index
            // i*2+2 wraps back to (0,0).
            float[] corners = {
                    0, 0,
                    width, 0,
                    width, height,
                    0, height,
                    0, 0,
            };

            for (int i = 0; i < cornerPaths.length; ++i) {
                cornerPaths[i] = new Path();
                cornerPaths[i].moveTo(corners[i * 2], corners[i * 2 + 1]);
                cornerPaths[i].lineTo(corners[i * 2 + 2], corners[i * 2 + 3]);
                // abs(c - pad) moves each corner pad inward: 0 becomes pad and width becomes
                // width-pad. The top edge, for example, becomes the trapezoid
                // (0,0),(w,0),(w-pad,pad),(pad,pad).
                cornerPaths[i].lineTo(Math.abs(corners[i * 2 + 2] - pad), Math.abs(corners[i * 2 + 3] - pad));
                cornerPaths[i].lineTo(Math.abs(corners[i * 2] - pad), Math.abs(corners[i * 2 + 1] - pad));
                cornerPaths[i].close();

                cornerPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);

                // Equal y values mean a horizontal edge. Each gradient fades from opaque black at
                // the edge to transparent pad pixels inside.
                if (corners[i * 2 + 1] == corners[i * 2 + 3]) {
                    //flat horizontal, linear along y
                    cornerPaints[i].setShader(new LinearGradient(0, corners[i * 2 + 1],
                            0, Math.abs(corners[i * 2 + 1] - pad), 0xff000000, 0x00000000,
                            Shader.TileMode.CLAMP));
                } else {
                    //flat vertical, linear along x
                    cornerPaints[i].setShader(new LinearGradient(corners[i * 2], 0,
                            Math.abs(corners[i * 2] - pad), 0, 0xff000000, 0x00000000,
                            Shader.TileMode.CLAMP));
                }
            }


            // Darkens from alpha 0xaf at the top to 0x64 at the bottom.
            highlightPaint.setShader(new LinearGradient(0, 0.0f,
                    0, (float) height, 0xaf000000, 0x64000000, Shader.TileMode.CLAMP));
        }
    }


    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        float cx = (width - cornerRadius * 0.6f);
        float cy = (cornerRadius * 0.6f);

        buildCornerShapes(width, height);

        // The buffer persists between frames, so it is cleared before repainting.
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        //Background
        bufferCanvas.drawRect(0, 0, width, height, texturePaint);
        //Highlight
        bufferCanvas.drawRect(0, 0, width, height, highlightPaint);

        if (withCut) {
            buildCutMask(width, height);

            drawPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            drawPaint.setShader(cutoutGradient);
            // The ring is painted before the bevels and border so that they draw on top of it.
            bufferCanvas.drawCircle(cx, cy, cornerRadius + borderWidth / 2, drawPaint);
            drawPaint.setShader(null);
        }

        for (int i = 0; i < cornerPaths.length; ++i) {
            bufferCanvas.drawPath(cornerPaths[i], cornerPaints[i]);
        }

        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeWidth(borderWidth);
        drawPaint.setColor(0xff848484);

        //Border
        bufferCanvas.drawRect(0, 0, width, height, drawPaint);

        if (withCut) {

            drawPaint.setStyle(Paint.Style.FILL);
            drawPaint.setXfermode(xorMode);
            // XOR with the opaque disc turns the opaque pixels under it transparent, cutting the
            // hole. Pixels outside the disc are left unchanged.
            bufferCanvas.drawBitmap(cutBitmap, 0, 0, drawPaint);
            drawPaint.setXfermode(null);

            drawPaint.setStyle(Paint.Style.STROKE);
            drawPaint.setStrokeWidth(borderWidth);
            drawPaint.setColor(0xff848484);
            // Grey outline traced around the hole's edge.
            bufferCanvas.drawCircle(cx, cy, cornerRadius - borderWidth, drawPaint);
        } else {
            // Dropping the mask when the cut is off means re-enabling it rebuilds the mask.
            if (cutBitmap != null) {
                cutBitmap.recycle();
                cutBitmap = null;
            }
        }
        canvas.drawBitmap(edgeBitmap, 0, 0, drawPaint);
    }

    public void setWithCut(boolean v) {
        withCut = v;
    }

}
