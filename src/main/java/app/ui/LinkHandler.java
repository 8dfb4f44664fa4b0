/*
 * Turns link and action strings into app behaviour: posting NotificationCenter messages, opening
 * the external browser, mail or Facebook intents, and showing the internal web view with ticket
 * and lang query parameters. handleUrlActions is the entry point for semicolon-separated action
 * lists and dispatches each part to the other helpers. External intents start from the application
 * context with FLAG_ACTIVITY_NEW_TASK. When no app can handle one, the code shows an error dialog
 * on the current activity with an error code from AppTypes.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.garvirio.gamecommon.util.NotificationCenter;

import app.text.LocaleCountry;
import app.text.Log2;

import app.main.GameApplication;
import app.main.GameController;

import app.lobby.AppTypes;

import app.dialog.DefaultDialog;
import app.dialog.DialogListeners;
import app.dialog.DialogManager;

import app.analytics.Analytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkHandler {

    /**
     * Posts the raw action text as a URI_ACTION notification; its meaning is left to whoever
     * listens.
     */
    public static void handleAction(final String action) {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.URI_ACTION, action);
    }

    public static void openBrowser(final String url) {
        try {
            final String completeURL;
            if (!url.toLowerCase().startsWith("http")) {
                completeURL = "http://" + url;
            } else {
                completeURL = url;
            }

            Intent i = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse(completeURL));
            GameApplication.getAppContext().startActivity(i);

            // Logged only when startActivity returned without throwing.
            Analytics.logEvent("link_service_site");
        } catch (ActivityNotFoundException ei) {
            // Reached when no installed app handles ACTION_VIEW for the URL.
            DialogManager.getInstance().showErrorDialog(GameApplication.getActivityRef().get(),
                AppTypes.ErrorCode.ANDROID_NO_WEB_APPLICATION_EXCEPTION.getCode(), null);
        }
    }

    /**
     * Normalizes the URL like openBrowser but first shows the "external_web_page" dialog; the
     * browser opens only from onPrimaryClicked, and the secondary button does nothing.
     */
    public static void openExternalPage(final String url) {
        final String completeURL;
        if (!url.toLowerCase().startsWith("http")) {
            completeURL = "http://" + url;
        } else {
            completeURL = url;
        }

        DialogManager.getInstance().showDefaultDialogWithListener(GameApplication.getActivityRef().get(), "external_web_page",
            new DefaultDialog.DefaultDialogListener() {
                @Override
                public void onPrimaryClicked() {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse(completeURL));
                        GameApplication.getAppContext().startActivity(i);

                        Analytics.logEvent("link_service_site");
                    } catch (ActivityNotFoundException ei) {
                        DialogManager.getInstance().showErrorDialog(GameApplication.getActivityRef().get(),
                            AppTypes.ErrorCode.ANDROID_NO_WEB_APPLICATION_EXCEPTION.getCode(), null);
                    }
                }

                @Override
                public void onSecondaryClicked() {}

                @Override
                public void onDialogClosed() {
                    DialogListeners.addListener(this);
                }

                @Override
                public void onDialogOpened() {
                    DialogListeners.removeListener(this);
                }
            });
    }

    public static void openFacebookPage() {

        // One specific country code switches both the web page name and the app page id to the
        // local variants.
        long countryCode = LocaleCountry.INSTANCE.getCountryCode();
        String pageName = "examplepage/";
        String pageId = "YOUR_PAGE_ID";
        if (countryCode == 616L) {
            pageName = "examplepagelocal/";
            pageId = "YOUR_LOCAL_PAGE_ID";
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Throws when the Facebook app is not installed, which the outer catch turns into the
            // web fallback.
            GameApplication.getAppContext().getPackageManager()
                .getPackageInfo("com.facebook.katana", 0);
            i.setData(Uri.parse(String.format("fb://page/%s", pageId)));

            ActivityInfo info = i.resolveActivityInfo(
                GameApplication.getAppContext().getPackageManager(), i.getFlags());
            if (info != null && info.exported) {
                GameApplication.getAppContext().startActivity(i);
            } else {
                throw new ActivityNotFoundException();
            }

        } catch (Exception e) {
            // Reuses the same intent, flags included, with only the data replaced by the https
            // page URL.
            try {
                i.setData(Uri.parse(String.format("https://www.facebook.com/%s", pageName)));
                GameApplication.getAppContext().startActivity(i);
            } catch (ActivityNotFoundException ei) {
                DialogManager.getInstance().showErrorDialog(GameApplication.getActivityRef().get(),
                    AppTypes.ErrorCode.ANDROID_NO_WEB_APPLICATION_EXCEPTION.getCode(), null);
            }
        }
    }

    /**
     * Adds ticket and lang for the local player's uid and current language, then asks the internal
     * web view to show the result; openInternalBrowserEncoded produces the same URL through
     * buildWebUrl.
     */
    public static void openInternalBrowser(final String url) {
        final String uid =
            Long.toString(GameController.getInstance().getClock().getLocalPlayer().getUid());
        final String lang = LocaleCountry.INSTANCE.getLanguageIso();
        final String completeURL = appendTicketParams(url, uid, lang);
        NotificationCenter
            .postNotification(NotificationCenter.NotificationType.SHOW_INTERNAL_WEBVIEW, completeURL);
    }

    private static void openInternalBrowserEncoded(String url) {
        final String completeUrl = buildWebUrl(url);
        NotificationCenter
            .postNotification(NotificationCenter.NotificationType.SHOW_INTERNAL_WEBVIEW, completeUrl);
    }

    /**
     * Returns the URL with ticket and lang added, without opening anything.
     */
    public static String buildWebUrl(String url) {
        final String uid =
            Long.toString(GameController.getInstance().getClock().getLocalPlayer().getUid());
        final String lang = LocaleCountry.INSTANCE.getLanguageIso();
        return appendTicketParams(url, uid, lang);
    }

    /**
     * Uses the caller's context with NEW_TASK and reports a missing mail app through a separate
     * error code.
     */
    public static void sendEmail(final String mailTo, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("mailto:" + mailTo));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Analytics.logEvent("link_service_email");
        } catch (ActivityNotFoundException ei) {
            DialogManager.getInstance().showErrorDialog(GameApplication.getActivityRef().get(),
                AppTypes.ErrorCode.ANDROID_NO_EMAIL_APPLICATION_EXCEPTION.getCode(), null);
        }
    }

    public static String appendTicketParams(String url, String uid, String lang) {
        final String urlWithUidParam = "ticket=" + uid;
        String urlAnchor = "";
        String completeURL;

        // The fragment is held back and re-added last because it must follow the query string.
        if (url.contains("#")) {
            urlAnchor += url.substring(url.indexOf("#"));
            url = url.replace(urlAnchor, "");
        }

        // A placeholder "ticket=1" already in the URL is overwritten with the real uid instead of
        // adding a second ticket parameter.
        if (url.contains("ticket=1")) {
            completeURL = url.replaceAll("ticket=1", urlWithUidParam);
        } else {
            if (url.contains("?")) {
                completeURL = url + "&" + urlWithUidParam;
            } else {
                completeURL = url + "?" + urlWithUidParam;
            }
        }

        // The "&" separator is correct here because a ticket parameter always precedes it.
        completeURL = completeURL + "&lang=" + lang;
        completeURL = completeURL + urlAnchor;

        return completeURL;
    }

    /**
     * Each semicolon-separated part is handled on its own; parts that match no keyword or whose
     * pattern fails are skipped, and the result is true if at least one part was handled.
     */
    public static boolean handleUrlActions(String actions) {
        boolean dealt = false;
        // splits every action part
        String[] parts = actions.split(";");

        for (String s : parts) {
            Pattern p;
            Matcher m;
            // Branch order matters because matching uses contains: show_view with "&" is tested
            // before plain show_view, i_browser2 before i_browser and e_browser_ex before
            // e_browser, or the shorter keyword would capture the longer one.
            if (s.contains("show_view") && s.contains("&")) {
                // show_view:menu_item&sub_menu_item || last group((.*)) is the "sub_menu_item"
                p = Pattern.compile("(show_view:(.*))(&(.*))");
                // The menu group is greedy, so "show_view:a&b&c" splits at the last ampersand into
                // menu "a&b" and sub menu "c".
                m = p.matcher(s);
                if (!m.find()) {
                    continue;
                }
                Log2.verbose("show_view: %s", m.group(2) + "&" + m.group(4));
                showView(m.group(2), m.group(4));   // featureTag_menu&featureTag_submenu
            } else if (s.contains("show_view")) {
                p = Pattern.compile("show_view:(.*)");
                m = p.matcher(s);
                if (!m.find()) {
                    continue;
                }
                Log2.verbose("show_view: %s", m.group(1));
                showView(m.group(1), "");   // featureTag_menu&""
            } else if (s.contains("action:")) {
                p = Pattern.compile("action:(.*)");
                m = p.matcher(s);
                if (!m.find()) {
                    continue;
                }
                Log2.verbose("action: %s", m.group(1));
                handleAction(m.group(1));
            } else if (s.contains("i_browser2")) {
                // The i_browser patterns use .+, so a keyword with nothing after the colon fails
                // to match and is skipped.
                p = Pattern.compile("i_browser2:(.+)");
                m = p.matcher(s);
                if (!m.find()) {
                    continue;
                }
                Log2.verbose("i_browser2: %s", m.group(1));
                openInternalBrowserEncoded(m.group(1));
            } else if (s.contains("i_browser")) {
                p = Pattern.compile("i_browser:(.+)");
                m = p.matcher(s);
                if (!m.find()) {
                    continue;
                }
                Log2.verbose("i_browser: %s", m.group(1));
                openInternalBrowser(m.group(1));
            } else if (s.contains("e_browser_ex")) {
                p = Pattern.compile("e_browser_ex:(.*)");
                m = p.matcher(s);
                if (!m.find()) {
                    continue;
                }
                Log2.verbose("e_browser_ex: %s", m.group(1));
                openExternalPage(m.group(1));
            } else if (s.contains("e_browser")) {
                p = Pattern.compile("e_browser:(.*)");
                m = p.matcher(s);
                if (!m.find()) {
                    continue;
                }
                Log2.verbose("e_browser: %s", m.group(1));
                openBrowser(m.group(1));
            } else if (s.contains("next_page")) {
                NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_NEXT_PAGE);
            } else if (s.contains("fanpage")) {
                openFacebookPage();
            } else {
                continue;
            }
            // Reached only by the branches that acted; every skip uses continue.
            dealt = true;
        }
        return dealt;
    }

    /**
     * Renames several aliases, compared without case, to the view ids the listeners expect, and
     * passes other names through unchanged; viewSubMenu must be non-null, with "" meaning no sub
     * menu.
     */
    private static void showView(String viewMenu, String viewSubMenu) {
        if (viewMenu.equalsIgnoreCase("account_tab")) {
            viewMenu = "settings_tab";
        } else if (viewMenu.equalsIgnoreCase("music_tab")) {
            viewMenu = "settings_tab";
        } else if (viewMenu.equalsIgnoreCase("credit")) {
            viewMenu = "credit_tab";
        } else if (viewMenu.equalsIgnoreCase("bank_tab")) {
            viewMenu = "bank";
        } else if (viewMenu.equalsIgnoreCase("rewards_premium_spin_tab")) {
            viewMenu = "rewards";
        } else if (viewMenu.equalsIgnoreCase("rewards_masters_cup_tab")) {
            viewMenu = "supercup";
        } else if (viewMenu.equalsIgnoreCase("your_vip_status_tab")) {
            viewMenu = AppTypes.Screen.CLUB_VIP_STATUS.name();
        } else if (viewMenu.equalsIgnoreCase("vip_legend_tab")) {
            viewMenu = AppTypes.Screen.CLUB_VIP_LEGEND.name();
        } else if (viewMenu.equalsIgnoreCase("club_synerel_tab")) {
            viewMenu = AppTypes.Screen.CLUB_VIP_INFORMATION.name();
        } else if (viewMenu.equalsIgnoreCase("support_form")) {
            viewMenu = AppTypes.Screen.SUPPORT_CONTACT.name();
        } else if (viewMenu.equalsIgnoreCase("rankings_supercup")) {
            viewMenu = AppTypes.Screen.RANK_LEAGUE.name();
        }

        // A non-empty sub menu sends both names as SHOW_SUB_MENU_WITH_PARAM; otherwise only the
        // menu is sent as SHOW_VIEW.
        if (!viewSubMenu.isEmpty()) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU_WITH_PARAM,
                viewMenu, viewSubMenu);
        } else {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_VIEW, viewMenu);
        }
    }
}
