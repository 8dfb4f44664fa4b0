/*
 * Singleton entry point that starts a promo game through PromoGameIntentLauncher and, when no game
 * activity is started, logs a warning naming the gid.
 */
package com.garvirio.gamecommon.baseGame.managers;

import android.app.Activity;
import android.util.Log;

import app.ui.ChatUserState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class PromoGameAuthLauncher {

    public static final PromoGameAuthLauncher instance = new PromoGameAuthLauncher();

    private PromoGameAuthLauncher() {
    }

    public final void launchPromoGame(Activity activity, long gid, String token, long tokenExpireTime, ChatUserState user) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(user, "user");

        // The fallback only logs under the tag "method "; the caller gets no signal that nothing
        // was launched.
        PromoGameIntentLauncher.launchPromoGameIntent(activity, gid, token, tokenExpireTime, user, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                String tag = "method ";
                Log.w(tag, "startAuthPromoGameResult() for gid " + gid + " not handled");
                return Unit.INSTANCE;
            }
        });
    }
}
