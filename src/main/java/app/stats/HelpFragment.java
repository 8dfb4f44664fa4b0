package app.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.main.GameApplication;
import app.main.LayoutIds;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.text.InputValidator;
import app.ui.LinkHandler;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;

public class HelpFragment extends NavigationFragment {
    private RichTextControl helpTextControl;

    /**
     * A link whose mail part passes isValidEmail opens an email; otherwise the http part goes to
     * the URL handler.
     */
    private void openLink(String mailTo, String http) {
        if (InputValidator.isValidEmail(mailTo)) {
            LinkHandler.sendEmail(mailTo, getContext());
        } else {
            LinkHandler.handleUrlActions(http);
        }
    }

    /**
     * A null bundle leaves the fragment without arguments.
     */
    public static HelpFragment newInstance(Bundle parameters) {
        HelpFragment fragment = new HelpFragment();
        if (parameters != null) {
            fragment.setArguments(parameters);
        }
        return fragment;
    }

    private String buildVersionInfo() {
        String gameName = AppUtils.getGameLocalizedName(GameApplication.getCurrentScene());
        String versionName = GameApplication.getBuildType();
        // Produces the localized game name, a newline, "v." with the build type, two platform line
        // separators, then the localized help_info_2 text.
        return String.format("%s\n%s", gameName, "v." + versionName) + System.lineSeparator() + System.lineSeparator() + AppUtils.localize("help_info_2");
    }

    @Override
    public void onDestroyView() {
        // Clears the listener first so the control stops holding the lambda that captures this
        // fragment; helpTextControl is set only in createContentView, so this relies on the
        // content having been created.
        this.helpTextControl.setOnLinkClickListener(null);
        super.onDestroyView();
    }

    @Override
    protected void onViewInflated(View rootView) {
        TextControl title = (TextControl) rootView.findViewById(ViewIds2.textControl_title);
        title.setText(AppUtils.localize("help_info"));
    }

    @Override
    public void onShow2() {
        super.onShow2();
        Analytics.logEvent(new AnalyticsEvent2("help"));
    }

    @Override
    public View createContentView(LayoutInflater inflater, View rootParentView, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.fragment_help, null, false);
        // The parent view, not the content view, gets the tiled pattern background.
        rootParentView.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));
        this.helpTextControl = (RichTextControl) contentView.findViewById(ViewIds2.richTextControl_help_info1);
        this.helpTextControl.setOnLinkClickListener((mailTo, http) -> openLink(mailTo, http));
        RichTextControl versionInfoTextControl = (RichTextControl) contentView.findViewById(ViewIds2.richTextControl_help_info2);
        RichTextControl copyRights = (RichTextControl) contentView.findViewById(ViewIds2.richTextControl_help_info3);
        this.helpTextControl.setText(AppUtils.localize("help_info_1_v2"));
        versionInfoTextControl.setText(buildVersionInfo());
        copyRights.setText(AppUtils.localize("help_info_3"));
        return contentView;
    }
}
