/*
 * Stores install-referrer and campaign data, a game id, a push token and a graphics toggle in the
 * app's default shared preferences, writing each value with apply(). applyReferrer copies
 * whichever known keys the referrer map holds and sets the matching "applied" flags. The UTM
 * getters return stored values only once the campaign flag is set. The game id has two slots: a
 * raw "gid" string that the referrer supplies, and a "last_gid" long written by setGid. getLastGid
 * prefers the first slot and falls back to the second.
 */
package app.referrer;

import kotlin.text.StringsKt;

import android.content.Context;

import app.lobby.AppTypes;

import app.text.Log2;

import android.preference.PreferenceManager;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AppPrefs {
	private final Context context;
	private final android.content.SharedPreferences prefs;
	public static final AppPrefs.Companion Companion = new AppPrefs.Companion((DefaultConstructorMarker)null);

	public AppPrefs(@NotNull Context context) {
		super();
		Intrinsics.checkNotNullParameter(context, "context");
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	/**
	 * Returns null when the stored string is not a number or maps to NONE; only then does
	 * getLastGid fall back to last_gid.
	 */
	private final AppTypes.GameId readGid() {
		String gidPref = this.prefs.getString("gid", String.valueOf(AppTypes.GameId.NONE.getId()));
		if (gidPref == null) {
			return null;
		}

		Number n = StringsKt.toLongOrNull(gidPref);
		if (n == null) {
			return null;
		}

		AppTypes.GameId gid = AppTypes.GameId.fromId(n.longValue());
		return (AppTypes.GameId.NONE == gid) ? null : gid;
	}

	public final boolean isReferrerDataApplied() {
		return this.prefs.getBoolean("referrer_data_applied", false);
	}

	public final boolean isCampaignDataApplied() {
		return this.prefs.getBoolean("campaign_data_applied", false);
	}

	/**
	 * Defaults to true, so installs with no stored choice have advanced graphics on.
	 */
	public final boolean isAdvancedGraphicOn() {
		return this.prefs.getBoolean("advanced_graphic_on", true);
	}

	public final void setAdvancedGraphicOn(boolean value) {
		this.prefs.edit().putBoolean("advanced_graphic_on", value).apply();
	}

	public final void setFcmToken(@NotNull String token) {
		Intrinsics.checkNotNullParameter(token, "token");
		this.prefs.edit().putString("fcm_token", token).apply();
	}

	public final void setGid(@NotNull AppTypes.GameId gid) {
		Intrinsics.checkNotNullParameter(gid, "gid");
		// NONE is ignored. Otherwise the referrer string slot is overwritten with "-1" and the id
		// is kept as a long under last_gid.
		if (!gid.isNone()) {
			this.prefs.edit().putString("gid", "-1").apply();
			this.prefs.edit().putLong("last_gid", gid.getId()).apply();
		}

	}

	@NotNull
	public final String getUtmCampaign() {
		String utmCampaign;
		// The campaign flag is set only when utm_campaign arrives. So a referrer that has
		// utm_source but no utm_campaign stores the source, yet this family of getters returns "".
		if (this.isCampaignDataApplied()) {
			utmCampaign = this.prefs.getString("utm_campaign", "");
		} else {
			utmCampaign = "";
		}

		return utmCampaign;
	}

	@NotNull
	public final String getUtmMedium() {
		String utmMedium;
		if (this.isCampaignDataApplied()) {
			utmMedium = this.prefs.getString("utm_medium", "");
		} else {
			utmMedium = "";
		}

		return utmMedium;
	}

	@NotNull
	public final String getUtmSource() {
		String utmSource;
		if (this.isCampaignDataApplied()) {
			utmSource = this.prefs.getString("utm_source", "");
		} else {
			utmSource = "";
		}

		return utmSource;
	}

	@NotNull
	public final String getFcmToken() {
		String fcmToken = this.prefs.getString("fcm_token", "");
		return fcmToken;
	}

	public final void applyReferrer(@NotNull ReferrerData referrerData) {
		Intrinsics.checkNotNullParameter(referrerData, "referrerData");
		// Every parameter is logged at verbose level, including keys that are not stored.
		Iterator<Map.Entry<String, String>> entries = referrerData.getParams().entrySet().iterator();

		while(entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			Log2.verbose("applyReferrer-param:[%s]-value:[%s]", new Object[]{entry.getKey(), entry.getValue()});
		}

		// Only a "name" parameter marks referrer data as applied. A referrer carrying just a gid
		// or UTM keys leaves the flag false.
		if (referrerData.getParams().containsKey("name")) {
			this.prefs.edit().putString("applied_referrer", referrerData.getParams().get("name")).apply();
			this.prefs.edit().putBoolean("referrer_data_applied", true).apply();
		}

		// The gid is kept as the raw string, and readGid parses it later.
		if (referrerData.getParams().containsKey("gid")) {
			this.prefs.edit().putString("gid", referrerData.getParams().get("gid")).apply();
		}

		if (referrerData.getParams().containsKey("utm_campaign")) {
			this.prefs.edit().putString("utm_campaign", referrerData.getParams().get("utm_campaign")).apply();
			this.prefs.edit().putBoolean("campaign_data_applied", true).apply();
		}

		if (referrerData.getParams().containsKey("utm_source")) {
			this.prefs.edit().putString("utm_source", referrerData.getParams().get("utm_source")).apply();
		}

		if (referrerData.getParams().containsKey("utm_medium")) {
			this.prefs.edit().putString("utm_medium", referrerData.getParams().get("utm_medium")).apply();
		}

	}

	@NotNull
	public final String getAppliedReferrer() {
		String appliedReferrer = this.prefs.getString("applied_referrer", "");
		return appliedReferrer;
	}

	@NotNull
	public final AppTypes.GameId getLastGid() {
		// If the stored gid string is, for example, "12", readGid returns fromId(12), provided
		// that is not NONE, and this long is not used. Otherwise last_gid, or NONE's id when it
		// was never written, is turned into the result.
		long lastGidValue = this.prefs.getLong("last_gid", AppTypes.GameId.NONE.getId());
		AppTypes.GameId gidFromPrefs = this.readGid();
		if (gidFromPrefs != null) {
			return gidFromPrefs;
		}

		AppTypes.GameId gidFromLastGidValue = AppTypes.GameId.fromId(lastGidValue);
		Intrinsics.checkNotNullExpressionValue(gidFromLastGidValue, "fromValue(lastGid)");
		return gidFromLastGidValue;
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
