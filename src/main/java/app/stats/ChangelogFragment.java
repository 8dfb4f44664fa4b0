/*
 * Shows a changelog screen: createContentView inflates the layout, writes a resolution line from
 * the density bucket, and fills the rich-text control from buildChangelogText. That method reads
 * one or two text files from the app's files directory through readChangelogFile, depending on
 * whether the current scene is the lobby with an active game manager.
 */
package app.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;
import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;

import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.GameController;
import app.main.LayoutIds;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.text.AssetUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ChangelogFragment extends NavigationFragment {
    public ChangelogFragment() {
        this.skipLayoutListener = true;
    }

    /**
     * In the lobby with a non-null current manager, the text is the lobby file under "Lobby:",
     * then the game's display name and that game's file; any other scene, or a null manager,
     * yields only the current scene's file.
     */
    private String buildChangelogText() {
        String changelogText;
        AppTypes.GameId gameId = GameApplication.getCurrentScene();
        BaseChatGame baseChatGame = GameController.getInstance().getGameEngine().getCurrentManager();
        if (gameId == AppTypes.GameId.LOBBY && baseChatGame != null) {
            String messageTemplate = "Lobby:\n%s\n%s:\n%s";
            Object[] args = {readChangelogFile(gameId), AppUtils.getGameDisplayName(baseChatGame.getGidEnum()), readChangelogFile(baseChatGame.getGidEnum())};
            String format = String.format(messageTemplate, args);
            changelogText = format;
        } else {
            changelogText = readChangelogFile(gameId);
        }

        return changelogText;
    }

    /**
     * Returns the file's lines each ending with '\n', so a two-line file gives "a\nb\n"; an empty
     * path from getChangelogPath gives "No file for gid:" plus the id, and any read failure prints
     * the stack trace and gives "Error".
     */
    private String readChangelogFile(AppTypes.GameId gameId) {
        String fileName = AppUtils.getChangelogPath(gameId);
        String result = "";
        if (!fileName.isEmpty()) {
            try {
                // The path is resolved under the context's internal files directory;
                // requireContext throws if the fragment is not attached.
                File changelogFile = new File(requireContext().getFilesDir(), fileName);
                StringBuilder changelog = new StringBuilder();
                BufferedReader reader = new BufferedReader(new FileReader(changelogFile));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    changelog.append(line);
                    changelog.append('\n');
                }
                reader.close();
                return changelog.toString();
            } catch (Exception exc) {
                exc.printStackTrace();
                result = "Error";
            }
        } else {
            result = String.format("No file for gid:%s", gameId);
        }
        return result;
    }

    public static ChangelogFragment newInstance() {
        return new ChangelogFragment();
    }

    @Override
    protected void onViewInflated(View rootView) {
        ((TextControl) rootView.findViewById(ViewIds2.textControl_title)).setText("Changelog");
    }

    @Override
    public View createContentView(LayoutInflater inflater, View rootParentView, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.fragment_changelog, null, false);
        RichTextControl changelogTextControl = (RichTextControl) contentView.findViewById(ViewIds2.richTextControl_changelog);
        ((TextControl) contentView.findViewById(ViewIds2.textControl_changelog_resolution)).setText(AppUtils.localize("changelog_info_resolution") + ' ' + AssetUtils.getDensityBucket(getContext()).name());
        changelogTextControl.setText(buildChangelogText());
        return contentView;
    }
}
