/*
 * Five-star rating row: the layout is inflated into this ConstraintLayout and each star image gets
 * its own click handler. Tapping star n fills stars 1 through n, empties the rest and passes n to
 * the listener, so the row always shows the last tapped rating.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.UiResourceIds;
import app.main.ViewIds2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppRateStarsControl extends ConstraintLayout
{

  public Map<Integer, View> views;

  private ImageControl star1;
  private ImageControl star2;
  private ImageControl star3;
  private ImageControl star4;
  private ImageControl star5;

  /**
   * Asset paths for the two star images, passed to ImageControl.setImage on every tap.
   */
  private String fullStarPath = "images/app_rate_star_full.png";
  private String emptyStarPath = "images/app_rate_star_empty.png";
  private OnRateListener listener;

  public AppRateStarsControl(@NonNull final Context pContext, final AttributeSet pAttrs)
  {
    this(pContext, pAttrs, 0);
  }

  public AppRateStarsControl(@NonNull final Context pContext, final AttributeSet pAttrs, final int pDefStyleAttr)
  {
    super(pContext, pAttrs, pDefStyleAttr);
    views = new LinkedHashMap<>();

    // attachToRoot is true, so the star views become children of this control and the findViewById
    // calls below can reach them.
    LayoutInflater.from(pContext).inflate(UiResourceIds.app_rate_stars, this, true);
    star1 = findViewById(ViewIds2.rate_star1);
    star2 = findViewById(ViewIds2.rate_star2);
    star3 = findViewById(ViewIds2.rate_star3);
    star4 = findViewById(ViewIds2.rate_star4);
    star5 = findViewById(ViewIds2.rate_star5);

    // Each handler repaints all five stars, not just the changed ones, so a lower rating after a
    // higher one clears the stars above it: tapping star 2 after star 4 leaves stars 3 and 4
    // empty.
    star1.setOnClickListener(v -> {
      star1.setImage(fullStarPath);
      star2.setImage(emptyStarPath);
      star3.setImage(emptyStarPath);
      star4.setImage(emptyStarPath);
      star5.setImage(emptyStarPath);
      // With no listener set, a tap still updates the images but the rating is not reported.
      if (listener != null) {
        listener.onRate(1);
      }
    });

    star2.setOnClickListener(v -> {
      star1.setImage(fullStarPath);
      star2.setImage(fullStarPath);
      star3.setImage(emptyStarPath);
      star4.setImage(emptyStarPath);
      star5.setImage(emptyStarPath);
      if (listener != null) {
        listener.onRate(2);
      }
    });

    star3.setOnClickListener(v -> {
      star1.setImage(fullStarPath);
      star2.setImage(fullStarPath);
      star3.setImage(fullStarPath);
      star4.setImage(emptyStarPath);
      star5.setImage(emptyStarPath);
      if (listener != null) {
          listener.onRate(3);
      }
    });

    star4.setOnClickListener(v -> {
      star1.setImage(fullStarPath);
      star2.setImage(fullStarPath);
      star3.setImage(fullStarPath);
      star4.setImage(fullStarPath);
      star5.setImage(emptyStarPath);
      if (listener != null) {
          listener.onRate(4);
      }
    });

    star5.setOnClickListener(v -> {
      star1.setImage(fullStarPath);
      star2.setImage(fullStarPath);
      star3.setImage(fullStarPath);
      star4.setImage(fullStarPath);
      star5.setImage(fullStarPath);
      if (listener != null) {
          listener.onRate(5);
      }
    });
  }

  /**
   * Replaces any earlier listener; only the latest one hears taps.
   */
  public void setListener(@NonNull OnRateListener pListener){
    this.listener = pListener;
  }

  /**
   * Receives the tapped rating, from 1 to 5.
   */
  public interface OnRateListener {
    void onRate(int stars);
  }
}
