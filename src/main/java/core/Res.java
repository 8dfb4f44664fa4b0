/*
 * Mirrors four layout ids of app.main.R.layout as public static final ints, each constant keeping
 * the name of the layout id it copies.
 */
package core;

import app.main.R;

/**
 * Layout ids (R.layout).
 */
public final class Res {
    public static final int fragment_tournament_onboarding = R.layout.fragment_tournament_onboarding;
    public static final int internal_web_view_wrapper = R.layout.internal_web_view_wrapper;
    public static final int tournament_onboarding_page_1 = R.layout.tournament_onboarding_page_1;
    public static final int tournament_onboarding_page_2 = R.layout.tournament_onboarding_page_2;
}
