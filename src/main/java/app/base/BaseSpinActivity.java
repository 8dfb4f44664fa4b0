package app.base;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;

/**
 * Adds no members; it only gives spin screens a common abstract type over BaseGameActivity.
 */
public abstract class BaseSpinActivity extends BaseGameActivity {
	
}
