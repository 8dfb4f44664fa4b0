/*
 * Prepares file resources at app start. prepare resolves the screen density name on the calling
 * thread, then runs copyResources as a background task. That task copies asset folders and files
 * only when the installed version code is higher than the stored one, records the new version,
 * sets up the managers and finally posts the callback through ThreadUtils.
 */
package app.text;

import android.content.Context;

import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.GameController;
import app.ui.ThreadUtils;

public class ResourcePreparer {

    private static void copyResources(String resolutionSuffix, AppTypes.GameId gameId, Runnable callback)
    {
        String imageFolder = "img" + resolutionSuffix;
        int prevVersionCode = GameController.getInstance().getStore().getBuildVersion();
        int nowVersionCode = GameApplication.getVersionCode();
        // An equal or lower version skips all copying, so an upgrade copies once and later starts
        // go straight to setup.
        if (nowVersionCode > prevVersionCode)
        {
            AssetUtils.copyAssetDirectory("fonts");
            AssetUtils.copyAssetDirectory("images");
            AssetUtils.copyAssetDirectory("sounds");

            AssetUtils.copyAssetFile("strings/emots.xml", "strings/emots.xml");
            AssetUtils.copyAssetFile("strings/dialogs.xml", "strings/dialogs.xml");

            // A stored version of 0 means a first run, which copies every string file; upgrades
            // copy only changelog files.
            if (prevVersionCode == 0) { // no stored version yet
                AssetUtils.copyAssetDirectory("strings");
            } else {
                if (gameId.equals(AppTypes.GameId.LOBBY)) {
                    AssetUtils.copyAssetFile("strings/lb_changelog.txt", "strings/lb_changelog.txt");
                    AssetUtils.copyAssetFile("strings/solitaire_changelog.txt", "strings/solitaire_changelog.txt");
                    AssetUtils.copyAssetFile("strings/minesweeper_changelog.txt", "strings/minesweeper_changelog.txt");
                } else {
                    AppTypes.GameId scene = GameApplication.getCurrentScene();
                    String changelogPath = AppUtils.getChangelogPath(scene);
                    // The first character of the returned path is dropped before the path is used
                    // as both source and destination.
                    changelogPath = changelogPath.substring(1);
                    AssetUtils.copyAssetFile(changelogPath, changelogPath);
                }
            }
            // The density-specific folder, img plus the suffix, is copied into the images folder
            // after the generic copy.
            AssetUtils.copyAssetDir(imageFolder, "images");
            // The version is stored only after all copying, so a start that dies mid-copy repeats
            // the copy next time.
            GameController.getInstance().getStore().setBuildVersion(nowVersionCode);
        }
        // Runs on every start, whether or not anything was copied.
        AppUtils.initializeManagers();
        ThreadUtils.post(callback);
    }

    public static void prepare(Context context, AppTypes.GameId gameId, Runnable callback)
    {
        String prefix = AssetUtils.getDensityName(context);
        ThreadUtils.executeAsync("prepareResourcesForAppStart", () -> copyResources(prefix, gameId, callback));
    }
}
