/*
 * Presents a title, a value text, a seek bar and a row of tick images that mark positions, all
 * driven by index rather than raw progress. setSize sets the bar's maximum to size minus one and
 * rebuilds one tick per index. It hides the bar and ticks when there is at most one choice. Each
 * progress change, whether from the user or from setCurrentIndex, lights the ticks up to the new
 * index and then passes the index to the listener. Title and value are plain text setters.
 */
package com.garvirio.lobby.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.text2.ViewUtilsKt;
import app.ui.Formatter;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import java.util.ArrayList;

/**
 * Wrapper around a seek bar that is controlled by index.
 */
public final class SeekBarControl extends ConstraintLayout {
	
	/**
	 * Holder for the four child views, found once in the constructor.
	 */
	private static final class SeekBarViews
	{
		private final SeekBar seekBar;
		private final TextControl title;
		private final TextControl valueText;
		private final ConstraintLayout tickContainer;
		
		public SeekBarViews(TextControl textControlTitle, 
				SeekBar seekBar,
				ConstraintLayout tickContainer, 
				TextControl textControlValue) {
			this.title = textControlTitle;
			this.seekBar = seekBar;
			this.tickContainer = tickContainer;
			this.valueText = textControlValue;
		}
		
		public SeekBar getSeekBar()
		{
			return this.seekBar;
		}
		
		public TextControl getTitleControl()
		{
			return this.title;
		}
		
		public TextControl getValueControl()
		{
			return this.valueText;
		}
		public ConstraintLayout getTickContainer()
		{
			return this.tickContainer;
		}
	}
	
	public interface OnIndexChangeListener
	{	
		/**
		 * Triggered when selected index has been changed.
		 * 
		 * @param position
		 *            New position selected
		 */
		public void onIndexChanged(int position);
	}
	
	private SeekBarViews views;

	/**
	 * Set through setRadioGroupListener; when null, index changes only update the ticks.
	 */
	private OnIndexChangeListener listener;

	/**
	 * Replaced with a new list on every createTicks call and null until the first one; while null,
	 * progress changes skip the tick update.
	 */
	private ArrayList<ImageControl> tickImages;

	/**
	 * Rebuilds one tick image per index, on up to the current index. Does nothing if the views
	 * are not built yet; a count of zero or less adds no ticks.
	 */
	private void createTicks(int count) {
		
		if (views != null)
		{
			tickImages = new ArrayList<ImageControl>();

			int[] iDs = new int[count];

			views.getTickContainer().removeAllViews();
			for (int i = 0; i < count; i++) {
				var params2 = new ConstraintLayout.LayoutParams(
						ConstraintLayout.LayoutParams.WRAP_CONTENT,
						ConstraintLayout.LayoutParams.WRAP_CONTENT);

				var tickImageControl = new ImageControl(getContext());
				// Tick i is on when i is at most the current index: with four ticks and index 1,
				// ticks 0 and 1 are on and ticks 2 and 3 are off.
				tickImageControl.setImage(tickImageControl.getResources().getDrawable(
						i <= getCurrentIndex() ? DrawableIds.tickOn : DrawableIds.tickOff));
				tickImageControl.setLayoutParams(params2);
				tickImageControl.setId(View.generateViewId());
				iDs[i] = tickImageControl.getId();
				if (tickImages != null)
					tickImages.add(tickImageControl);
				views.getTickContainer().addView(tickImageControl);
			}

			{
				// Create Constraint set for ticks.
				var horizontalBarContainerConstraints = new ConstraintSet();
				horizontalBarContainerConstraints.clone(views.getTickContainer());

				// With two or more ticks, they are chained across the container with
				// spread-inside, which puts the first and last ticks at its edges; a single tick
				// gets no chain.
				if (count > 1) {
					horizontalBarContainerConstraints.createHorizontalChain(
							views.getTickContainer().getId(), ConstraintSet.LEFT,
							views.getTickContainer().getId(), ConstraintSet.RIGHT,
							iDs, null, ConstraintSet.CHAIN_SPREAD_INSIDE);
					horizontalBarContainerConstraints.applyTo(views.getTickContainer());
				}
			}

		}
			
	}

	public SeekBarControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeekBarControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		var root = inflater.inflate(LayoutIds.layoutSeekBar, this, true);
			
			SeekBarViews seekbarViews = new SeekBarViews(				
				root.findViewById(ResourceIds.textControl_seekbar_title),
				root.findViewById(ResourceIds.seekBar),
				root.findViewById(ResourceIds.layout_tick_container),
				root.findViewById(ResourceIds.textControl_seekbar_value));			
				
		seekbarViews.getSeekBar().setOnSeekBarChangeListener (
				new SeekBar.OnSeekBarChangeListener ()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							
				// Update tick
				{
					// Uses the same rule as createTicks but with progress: with progress 2, the
					// first three ticks are on.
					if (tickImages != null)
					{
						int index = 0;
						for (var x : tickImages)
						{
							if (index <= progress)
							{
								 x.setImage(root.getResources().getDrawable(
										DrawableIds.tickOn));
							}
							else
							{
								 x.setImage(root.getResources().getDrawable(
										DrawableIds.tickOff));
							}
							index++;
						}
					}
					
					
					// The listener hears every change, whether or not it came from the user.
					if (listener != null)
					{
						listener.onIndexChanged(progress); 	
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Nothing to do here!
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Nothing to do here!
			}
		});	
		
		views = seekbarViews;
	}

	public int getCurrentIndex() {

		if (views != null)
		{
			if  (views.getSeekBar() != null)
			{
				return views.getSeekBar().getProgress();
			}
		}
		return 0;
	}

	public String getTitleText() {
		return String.valueOf(views != null ? views.getTitleControl().getText() : null);
	}

	public String getValueText() {
		return String.valueOf(views != null ? views.getValueControl().getText() : null);
	}

	public void setCurrentIndex(int index) {
		
		if (views != null)
		{
			if  (views.getSeekBar() != null)
			{
				// Out-of-range indices are ignored without notice: with a maximum of 4, both -1
				// and 5 leave the bar unchanged. A valid index that differs from the current one
				// goes through onProgressChanged, so the ticks and the listener update.
				if (index >= 0 && index <= views.getSeekBar().getMax())
				{
					views.getSeekBar().setProgress(index);
				}
			}
		}
		
	}

	/**
	 * Sets the listener notified when the selected index changes.
	 * 
	 * @param pRadioGroupListener
	 *            Index change listener
	 */
	public void setRadioGroupListener(OnIndexChangeListener pRadioGroupListener) {
			listener = pRadioGroupListener;
	}

	public void setSize(int size) {
		
		if (views != null)
		{
			if  (views.getSeekBar() != null)
			{
				// Indices run from 0 to size minus one, so size 5 gives a maximum of 4. This runs
				// before createTicks, so the tick states are computed from the progress after the
				// new maximum applies.
				views.getSeekBar().setMax(size - 1);
			}
		}
		
		createTicks(size);
		
		
		if (views != null)
		{
			if  (views.getSeekBar() != null && views.getTickContainer() != null)
			{
				// With zero or one choice there is nothing to pick, so the bar and ticks are
				// hidden while the title and value stay shown.
				if (size <= 1)
				{
					ViewUtilsKt.setGone(views.getSeekBar());
					ViewUtilsKt.setGone(views.getTickContainer());
				}
				else
				{
					ViewUtilsKt.setVisible(views.getSeekBar());
					ViewUtilsKt.setVisible(views.getTickContainer());
				}
			}
		}
		
	}

	public void setTitle(String title) {
		
		if (views != null)
		{
			if  (views.getTitleControl() != null)
			{
				views.getTitleControl().setText(title);
			}
		}
		
	}

	public void setValue(String value) {
		
		if (views != null)
		{
			if  (views.getValueControl() != null)
			{
				views.getValueControl().setText(value);
			}
		}
		
	}

	public void setValue(long pValue) {		
		
		if (views != null)
		{
			if  (views.getValueControl() != null)
			{
				// The numeric overload formats through Formatter.formatDashIfZero instead of
				// setting the number's plain text.
				views.getValueControl().setText(Formatter.formatDashIfZero(pValue));
			}
		}
		
	}
}
