/*
 * Drives a login flow shown inside an overlay view through that view's Navigation controller:
 * showing and hiding it, moving between login destinations, opening terms pages and deciding what
 * a back press does. hide and show notify the listener before changing visibility, and showPanel
 * navigates first and shows on a later UI pass. lastViewId remembers the last screen other than
 * the loader, so back from social login can choose where to go. After detach, handleBack returns
 * false and the other methods skip all view and navigation work.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import app.lobby.AppTypes;
import app.main.ViewIds2;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.Navigation;

/* Controls the visibility and navigation of the login overlay and opens web views. */
public final class ScreenOverlay {
    /**
     * Null after detach; every method checks it before touching visibility or navigation.
     */
    private View view;
    private final Listener navigator;
    /**
     * Destination id of the screen most recently left through switchToState, never the loader;
     * starts at FIRST_LOGIN.
     */
    private int lastViewId = AppTypes.LoginScreen.FIRST_LOGIN.getValue();

    public ScreenOverlay(View view, Listener authNavigationListener) {
        Intrinsics.checkNotNullParameter(authNavigationListener, "authNavigationListener");
        this.view = view;
        this.navigator = authNavigationListener;
    }

    /**
     * Pops one screen, then a second if that lands on the spinning loader, so stepping back never
     * stops on the loader.
     */
    private void refreshScreen() {
        View v = this.view;
        if (v != null) {
            Navigation.findNavController(v).popBackStack();
            androidx.navigation.NavDestination current = Navigation.findNavController(v).getCurrentDestination();
            boolean onLoading = current != null && AppTypes.LoginScreen.SPIN_LOADER.getValue() == current.getId();
            if (onLoading) {
                Navigation.findNavController(v).popBackStack();
            }
        }
    }

    public void hide() {
        this.navigator.onRefresh();
        View v = this.view;
        if (v != null) v.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        View v = this.view;
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /**
     * Navigation happens at once, while showing is posted to run after the current UI work, and
     * show still checks that a view is attached.
     */
    public void showPanel(int ln2) {
        switchToState(ln2);
        View v = this.view;
        if (v != null) {
            v.post(() -> {
                Intrinsics.checkNotNullParameter(this, "this$0");
                show();
            });
        }
    }

    /**
     * Returns early when already on ln, so navigating to the current screen leaves both lastViewId
     * and the back stack as they were.
     */
    public void switchToState(int ln) {
        View v = this.view;
        if (v != null) {
            androidx.navigation.NavDestination current = Navigation.findNavController(v).getCurrentDestination();
            if (current != null) {
                if (current.getId() == ln) return;
                if (AppTypes.LoginScreen.SPIN_LOADER.getValue() != current.getId()) {
                    // Loader screens are not recorded, so a later back press skips over them. This
                    // stores the destination id.
                    this.lastViewId = current.getId();
                }
            }
            // Also runs when the current destination is null, in which case lastViewId stays
            // unchanged.
            Navigation.findNavController(v).navigate(ln);
        }
    }

    /**
     * The terms URL reaches the web view destination as the "url" argument.
     */
    public void openWebView(AppTypes.TermsUrl webViewId) {
        Intrinsics.checkNotNullParameter(webViewId, "webViewId");
        View v = this.view;
        if (v != null) {
            String url = webViewId.getUrl();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            Navigation.findNavController(v).navigate(ViewIds2.R7, bundle);
        }
    }

    /**
     * Returns true when it handled the back press and false to leave it to the caller.
     */
    public boolean handleBack() {
        View v = this.view;
        if (v != null) {
            if (v.getVisibility() == View.VISIBLE) {
                androidx.navigation.NavDestination current = Navigation.findNavController(v).getCurrentDestination();
                if (current != null) {
                    int sid = current.getId();
                    boolean isSwitch = sid == AppTypes.LoginScreen.SWITCH_ACCOUNT.getValue();
                    boolean isOnboard = sid == AppTypes.LoginScreen.ON_BOARDING.getValue();

                    // Switch account and onboarding close the whole overlay instead of stepping
                    // back one screen.
                    if (isSwitch || isOnboard) {
                        hide();
                        return true;
                    } else {
                        AppTypes.LoginScreen firstLogin = AppTypes.LoginScreen.FIRST_LOGIN;
                        boolean isFirstLogin = (sid == firstLogin.getValue() || sid == AppTypes.LoginScreen.LOGIN_TOP.getValue());

                        if (isFirstLogin) {
                            return false;
                        } else if (sid == AppTypes.LoginScreen.LOGIN_SOCIAL.getValue()) {
                            // If social login was reached from a screen other than FIRST_LOGIN it
                            // pops back to that screen; if it came from FIRST_LOGIN it navigates
                            // to FIRST_LOGIN as a new entry.
                            if (firstLogin.getValue() != this.lastViewId) {
                                refreshScreen();
                            } else {
                                switchToState(firstLogin.getValue());
                            }
                            return true;
                        } else if (sid != Navigation.findNavController(v).getGraph().getStartDestinationId()) {
                            refreshScreen();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void detach() { this.view = null; }

    public void show() {
        this.navigator.onReady();
        View v = this.view;
        if (v != null) v.setVisibility(View.VISIBLE);
    }
}
