/*
 * Starts the app for a game id where isSolitaireOrMinesweeper() holds, handing it the user's
 * session data and an encrypted token as intent extras. For any other game id, or when the package
 * has no launch intent, onDefault runs instead. Exactly one of the two outcomes therefore happens
 * per call, unless startActivity throws.
 */
package com.garvirio.gamecommon.baseGame.managers;

import android.app.Activity;
import android.content.Intent;

import app.text.AesCipher;

import app.ui.ChatUserState;

import kotlin.Unit;

import app.lobby.AppTypes;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class PromoGameIntentLauncher {

    public static final void launchPromoGameIntent(Activity activity, long gid, String pToken, long tokenExpireTime, ChatUserState pUser, Function0<Unit> onDefault) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(pToken, "pToken");
        Intrinsics.checkNotNullParameter(pUser, "pUser");
        Intrinsics.checkNotNullParameter(onDefault, "onDefault");

        AppTypes.GameId gameId = AppTypes.GameId.fromId(gid);
        if (gameId.isSolitaireOrMinesweeper()) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, and that leads to onDefault.
            Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(gameId.getPackageName());
            Unit launched = null;

            if (launchIntentForPackage != null) {
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                launchIntentForPackage.putExtra("promo_game_auth_session_id", pUser.getPageId());
                launchIntentForPackage.putExtra("promo_game_auth_uid", pUser.getUid());
                launchIntentForPackage.putExtra("promo_game_auth_nick", pUser.getNickName());
                launchIntentForPackage.putExtra("promo_game_auth_session_avatar_version", pUser.getLimit());
                // The token is encrypted before it goes into the extras, while the expiry time and
                // the user fields are passed as plain values.
                launchIntentForPackage.putExtra("promo_game_auth_token", new AesCipher(null, 1, null).encrypt(pToken));
                launchIntentForPackage.putExtra("promo_game_auth_token_expire_time", tokenExpireTime);
                // Pins the intent to the game's activity class in place of the package's default
                // launcher activity.
                launchIntentForPackage.setClassName(gameId.getPackageName(), gameId.getActivityClass());
                activity.startActivity(launchIntentForPackage);
                launched = Unit.INSTANCE;
            }

            if (launched == null) {
                onDefault.invoke();
            }
        } else {
            onDefault.invoke();
        }
    }
}
