/*
 * Keeps one boolean flag, after_in_app_update, in the default shared preferences of the
 * application context taken from GameApplication. The flag reads false until it is set, and writes
 * are applied asynchronously through apply().
 */
package app.referrer;

import android.content.Context;
import android.content.SharedPreferences;

import app.main.GameApplication;

import android.preference.PreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class UpdatePrefs {
	public static final UpdatePrefs.Companion Companion = new UpdatePrefs.Companion((DefaultConstructorMarker)null);
	private final SharedPreferences prefs;

	public UpdatePrefs() {
		super();
		Context appContext = GameApplication.getAppContext();
		this.prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	public final boolean isAfterInAppUpdate() {
		return this.prefs.getBoolean("after_in_app_update", false);
	}

	public final void setAfterInAppUpdate(boolean value) {
		this.prefs.edit().putBoolean("after_in_app_update", value).apply();
	}

	/**
	 * Holds no members.
	 */
	public static final class Companion {
		private Companion() {
			super();
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
