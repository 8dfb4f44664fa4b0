/*
 * Shows progress toward ten mission points as a row of ten tile images, a number and a completion
 * image over a fixed background. setCrazyMissionControlView sets the number, its color, the tile
 * artwork for the current level and whether the number or the completed image is visible.
 * startPointsAnimation then hides every tile and fades them back in one after another, up to the
 * point count. The animating flag is shared between the two animation methods, so a new run is
 * refused until the current chain ends.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.graphics.Color;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.main.ResourceIds;
import app.main.UiResourceIds;
import res.ViewIds;
import app.ui.Animations;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CrazyMissionPointsControl extends ConstraintLayout {
    public Map<Integer, View> viewCache;
    private AssetManager imageManager;
    private ArrayList<ImageControl> pointImages;
    /**
     * Fixed at 10. It sizes the tile array and is the count at which the number is hidden and the
     * completed image shown.
     */
    private final int maxPoints;
    private ImageControl completedImage;

    private TextControl pointsText;

    private int points;
    private boolean animating;

    /**
     * Picks one of four tile artworks by point band: up to 3, 4 to 6, 7 to 9, and 10 or more. Zero
     * and negative counts also fall in the first band, and 5 points gives the level 2 tile.
     */
    private final String getTileImagePath(int points) {
        if (points <= 3) {
            return "images/cm_control_tile_level_1.png";
        }
        else if (points <= 6) {
            return "images/cm_control_tile_level_2.png";
        }
        else if (points <= 9) {
            return "images/cm_control_tile_level_3.png";
        }
        else {
            return "images/cm_control_tile_level_4.png";
        }
    }
    public CrazyMissionPointsControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewCache =  new LinkedHashMap();
        this.maxPoints = 10;
        AssetManager assetManager = AssetManager.getInstance();
        this.imageManager = assetManager;
        this.pointImages = new ArrayList();
        // The layout is inflated into this view before any findViewById call, because every child
        // lookup below depends on it.
        LayoutInflater.from(context).inflate(UiResourceIds.crazy_mission_points_control, this, true);
        this.setBackground(this.imageManager.getDrawableByName("images/cm_control_back.png"));

        View pointsView = this.findViewById(ViewIds.points_text);
        this.pointsText = (TextControl)pointsView;
        this.pointsText.setShadowLayer(4.0F, 0.0F, 3.0F, Color.BLACK);

        View completedView = this.findViewById(ViewIds.crazy_mission_completed_image);
        this.completedImage = (ImageControl)completedView;
        ImageControl pointImage1 = this.findViewById(ViewIds.crazy_mission_point_image_1);
        ImageControl pointImage2 = this.findViewById(ViewIds.crazy_mission_point_image_2);
        ImageControl pointImage3 = this.findViewById(ViewIds.crazy_mission_point_image_3);
        ImageControl pointImage4 = this.findViewById(ViewIds.crazy_mission_point_image_4);
        ImageControl pointImage5 = this.findViewById(ViewIds.crazy_mission_point_image_5);
        ImageControl pointImage6 = this.findViewById(ViewIds.crazy_mission_point_image_6);
        ImageControl pointImage7 = this.findViewById(ViewIds.crazy_mission_point_image_7);
        ImageControl pointImage8 = this.findViewById(ViewIds.crazy_mission_point_image_8);
        ImageControl pointImage9 = this.findViewById(ViewIds.crazy_mission_point_image_9);
        ImageControl pointImage10 = this.findViewById(ViewIds.crazy_mission_point_image_10);
        // The tiles are stored in order, so list index i is tile i+1 and the fade-in chain lights
        // them by ascending index.
        ImageControl[] pointImageArray = new ImageControl[this.maxPoints];
        pointImageArray[0] = pointImage1;
        pointImageArray[1] = pointImage2;
        pointImageArray[2] = pointImage3;
        pointImageArray[3] = pointImage4;
        pointImageArray[4] = pointImage5;
        pointImageArray[5] = pointImage6;
        pointImageArray[6] = pointImage7;
        pointImageArray[7] = pointImage8;
        pointImageArray[8] = pointImage9;
        pointImageArray[9] = pointImage10;
        this.pointImages = CollectionsKt.arrayListOf(pointImageArray);
        this.points = 0;
    }

    public CrazyMissionPointsControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colors the number by the same bands as the tile art, plus a separate band for zero or less.
     * A count above 10 matches no branch and keeps the previous color. All ten tiles then get the
     * same image, so the tiles differ only by their alpha.
     */
    private final void updatePointTiles(int pPoints) {
        if (pPoints <= 0) {
            this.pointsText.setTextColor(ContextCompat.getColor(this.getContext(), ResourceIds.crazy_mission_points_level_0));
        } else if (pPoints <= 3) {
            this.pointsText.setTextColor(ContextCompat.getColor(this.getContext(), ResourceIds.crazy_mission_points_level_1));
        } else if (pPoints <= 6) {
            this.pointsText.setTextColor(ContextCompat.getColor(this.getContext(), ResourceIds.crazy_mission_points_level_2));
        } else if (pPoints <= 9) {
            this.pointsText.setTextColor(ContextCompat.getColor(this.getContext(), ResourceIds.crazy_mission_points_level_3));
        } else if (pPoints == 10) {
            this.pointsText.setTextColor(ContextCompat.getColor(this.getContext(), ResourceIds.crazy_mission_points_level_4));
        }

        for(int i = 0; i < 10; ++i) {
            ((ImageControl)this.pointImages.get(i)).setImage(this.getTileImagePath(pPoints));
        }

    }

    private final void hidePointImages() {
        Iterator iterator = this.pointImages.iterator();

        while(iterator.hasNext()) {
            ImageControl image = (ImageControl)iterator.next();
            image.setAlpha(0.0F);
        }

    }

    /**
     * Fades tile index from transparent to opaque over 123 ms and, when that ends, starts the next
     * index, so the tiles appear one at a time. With total 3 the chain runs indexes 0, 1 and 2,
     * then clears animating because 2+1 is not below 3.
     */
    private final void animatePointsFrom(final int total, final int index) {
        ValueAnimator pointAnimation = (ValueAnimator)(new Animations.FloatAnimator(0.0F, 1.0F) {
            @Override
            protected void onFloatValue(float value) {
                super.onFloatValue(value);
                ((ImageControl)CrazyMissionPointsControl.this.pointImages.get(index)).setAlpha(value);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (index + 1 < total) {
                  CrazyMissionPointsControl.this.animatePointsFrom(total, index + 1);
                } else {
                  CrazyMissionPointsControl.this.animating = false;
                }

            }
        });
        pointAnimation.setDuration(123L);
        pointAnimation.start();
    }

    private final void setPointsTextControl(int pPoints) {
        // The number is hidden at the maximum, where the completed image takes its place.
        if (pPoints == this.maxPoints) {
            this.pointsText.setVisibility(View.INVISIBLE);
        }

        this.pointsText.setText(String.valueOf(pPoints));
    }

    /**
     * At 10 the number is hidden and the completed image shown. Any other count shows the number
     * and hides the completed image. Tile alpha is left untouched here because
     * startPointsAnimation controls it.
     */
    public final void setCrazyMissionControlView(int pPoints) {
        if (pPoints == this.maxPoints) {
            this.pointsText.setVisibility(View.INVISIBLE);
            this.completedImage.setVisibility(View.VISIBLE);
        } else {
            this.pointsText.setVisibility(View.VISIBLE);
            this.completedImage.setVisibility(View.INVISIBLE);
        }

        this.updatePointTiles(pPoints);
        this.setPointsTextControl(pPoints);
    }

    public final void startPointsAnimation(int pPoints) {
        // A call made while a chain is running is ignored entirely, including the hiding step, so
        // tiles that are fading in are not reset mid-run.
        if (!this.animating) {
            this.hidePointImages();
            // With zero or fewer points the tiles stay hidden and animating is never set, so the
            // next call can start at once.
            if (pPoints > 0) {
                this.animating = true;
                this.animatePointsFrom(pPoints, 0);
            }

        }
    }
}
