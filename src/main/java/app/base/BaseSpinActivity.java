package app.base;

import app.common.BaseActivity;

/**
 * Adds no members; it only gives spin screens a common abstract type over BaseActivity.
 */
public abstract class BaseSpinActivity extends BaseActivity {
	
}
