/*
 * Groups the clips of one game screen and plays them by name. init loads the shared clips once,
 * four through MediaPlayer and the rest into the SoundPool, then calls loadSounds so a subclass
 * adds its own. Every clip loaded through the load helpers goes into activeSounds, which setMuted,
 * stopSoundsExcept and releaseAll walk; the new-message clip is loaded outside that list. The play
 * methods call stop on the clip, which in SoundClip starts a one-shot play and drops any
 * completion listener. The mute state is remembered and applied to clips loaded afterwards.
 */
package app.sound;

import android.media.MediaPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.ThreadUtils;

public abstract class SoundSet {

    protected volatile boolean initialized = false;
    protected SoundClip winJackSound;
    protected SoundClip winBigWinSound;
    protected SoundClip dialogOpenSound;
    protected SoundClip dialogCloseSound;
    /**
     * Copy-on-write lets the mute, stop and release loops iterate while another thread loads and
     * adds clips.
     */
    private CopyOnWriteArrayList<SoundClip> activeSounds = new CopyOnWriteArrayList<>();
    /**
     * Applied to each clip loaded later so it matches the current mute state.
     */
    private boolean volumeMuted = false;
    private SoundClip betUpSound;
    private SoundClip betDownSound;
    private SoundClip startAutoSound;
    private SoundClip stopAutoSound;
    private SoundClip decideSound;
    private SoundClip winTransferSound;
    private SoundClip freeSpinStartSound;
    private SoundClip freeSpinEndSound;
    private SoundClip leagueWinSound;
    private SoundClip leagueLoseSound;
    private SoundClip tableOpenSound;
    private SoundClip tableCloseSound;
    private SoundClip tableArrowSound;
    private SoundClip newMessageSound;

    public void playDialogCloseWith(MediaPlayer.OnCompletionListener listener) {
        // Without a close clip the listener is called at once with a null player, so the caller's
        // follow-up step still runs.
        if (dialogCloseSound != null) {
            dialogCloseSound.playWithCompletion(listener);
        } else {
            listener.onCompletion(null);
        }
    }

    public void playDialogOpen() {
        // Loads the clip on first use if it is missing; each such load adds another entry to
        // activeSounds.
        if (dialogOpenSound != null) {
            dialogOpenSound.stop();
        } else {
            dialogOpenSound = loadSound("sounds/dialog_open.ogg");
            dialogOpenSound.stop();
        }
    }

    public void playFreeSpinEnd() {
        // This and the other play methods without a null check need init to have run, since the
        // fields are null before it.
        freeSpinEndSound.stop();
    }

    public void playFreeSpinStart() {
        freeSpinStartSound.stop();
    }

    public void onStart() {
    }

    public void playWinJack() {
        winJackSound.stop();
    }

    public void playWinJackThen(MediaPlayer.OnCompletionListener listener) {
        winJackSound.playWithCompletion(listener);
    }

    public void playLeagueLose() {
        leagueLoseSound.stop();
    }

    public void playLeagueWin() {
        leagueWinSound.stop();
    }

    public void onBetChanged(int bet) {
    }

    public void playStartAuto() {
        startAutoSound.stop();
    }

    public void playStopAuto() {
        stopAutoSound.stop();
    }

    public void playTableArrow() {
        if (tableArrowSound != null) {
            tableArrowSound.stop();
        }
    }

    public void playTableClose() {
        if (tableCloseSound != null) {
            tableCloseSound.stop();
        }
    }

    public void playTableOpen() {
        if (tableOpenSound != null) {
            tableOpenSound.stop();
        }
    }

    public void playWinTransfer() {
        winTransferSound.stop();
    }

    public void releaseAll() {
        // Releases tracked clips first, then the separately loaded new-message clip; clearing
        // initialized lets a later init load everything again.
        for (SoundClip sound : activeSounds) {
            sound.release();
        }
        activeSounds.clear();
        if (newMessageSound != null) {
            newMessageSound.release();
        }
        initialized = false;
    }

    public void stopAllSounds() {
        stopSoundsExcept();
    }

    /**
     * With no arguments every tracked clip stops; matching uses equals, and each excluded entry
     * must be non-null since equals is called on it.
     */
    public void stopSoundsExcept(SoundClip... exclude) {
        for (SoundClip sound : activeSounds) {
            boolean found = true;
            for (SoundClip exceptSound : exclude) {
                if (exceptSound.equals(sound)) {
                    found = false;
                    break;
                }
            }
            if (found) {
                sound.stopPlayback();
            }
        }
    }

    public void playDecide() {
        decideSound.stop();
    }

    public void stopLeagueSounds() {
        leagueWinSound.stopPlayback();
        leagueLoseSound.stopPlayback();
    }

    public void unmuteAll() {
        setMuted(false);
    }

    public void resetDialogListener() {
        if (dialogCloseSound != null) {
            dialogCloseSound.setCompletionListener(null);
        }
    }

    /**
     * Both durations come from getDuration, which stays 0 until setDuration is called on the clip.
     */
    public long getBigWinDuration() {
        return winBigWinSound.getDuration();
    }

    public long getWinJackDuration() {
        return winJackSound.getDuration();
    }

    public void init() {
        // The flag is set before loading, so a repeated call returns at once until releaseAll
        // clears it.
        if (initialized) {
            return;
        }
        initialized = true;
        betUpSound = loadSound("sounds/bet_up.ogg");
        betDownSound = loadSound("sounds/bet_down.ogg");
        startAutoSound = loadSound("sounds/start_auto_jb.ogg");
        stopAutoSound = loadSound("sounds/stop_auto_jb.ogg");
        decideSound = loadSound("sounds/decide_jb.ogg");
        winTransferSound = loadSound("sounds/win_transfer.ogg");
        freeSpinStartSound = loadSound("sounds/fs_start.ogg");
        freeSpinEndSound = loadSound("sounds/fs_end.ogg");

        // These four go through MediaPlayer; the other shared clips use the SoundPool.
        winJackSound = loadPoolOrMediaSound("sounds/win_jack.ogg", true);
        winBigWinSound = loadPoolOrMediaSound("sounds/win_bw.ogg", true);

        leagueWinSound = loadPoolOrMediaSound("sounds/league_game_win.ogg", true);
        leagueLoseSound = loadPoolOrMediaSound("sounds/league_game_lose.ogg", true);

        dialogOpenSound = loadSound("sounds/dialog_open.ogg");
        dialogCloseSound = loadSound("sounds/dialog_close.ogg");
        tableOpenSound = loadSound("sounds/table_open.ogg");
        tableCloseSound = loadSound("sounds/table_close.ogg");
        tableArrowSound = loadSound("sounds/table_arrow.ogg");
        // Loaded directly rather than through the helpers, so setMuted and stopSoundsExcept do not
        // reach it; setNewMessageMuted controls its mute.
        newMessageSound = SoundPoolSound.loadPoolSound("sounds/new_message.ogg");
        // Subclass clips load last, after every shared field is set.
        loadSounds();
    }

    protected SoundClip loadSound(String name) {
        return loadTrackedSound(name, false);
    }

    protected SoundClip loadTrackedSound(String name, boolean isMedia) {
        SoundClip sound;
        // Same choice as loadPoolOrMediaSound: true loads through MediaPlayer and false through
        // the SoundPool; both paths track the clip and mute it if the set is muted.
        if (isMedia) {
            sound = MediaPlayerSound.loadMediaSound(name);
            activeSounds.add(sound);
        } else {
            sound = SoundPoolSound.loadPoolSound(name);
            activeSounds.add(sound);
        }
        if (volumeMuted) {
            sound.mute(true);
        }
        return sound;
    }

    public void reloadDialogs() {
        // Fresh clips are loaded and tracked; the previous ones stay in activeSounds until
        // releaseAll.
        dialogOpenSound = loadSound("sounds/dialog_open.ogg");
        dialogCloseSound = loadSound("sounds/dialog_close.ogg");
    }

    protected SoundClip loadLoopedSound(String name) {
        SoundClip sound = ExoPlayerSound.factory.createLoopedSound(name);
        activeSounds.add(sound);
        // ExoPlayer may only be used on the main thread it was built on, and sets load on a worker.
        if (volumeMuted) {
            // The posted task reads volumeMuted when it runs, so a change made before then is the
            // one applied.
            ThreadUtils.post(() -> sound.mute(volumeMuted));
        }
        return sound;
    }

    protected SoundClip loadPoolSound(String name) {
        return loadPoolOrMediaSound(name, false);
    }

    protected SoundClip loadPoolOrMediaSound(String name, boolean sound) {
        SoundClip poolSound;
        if (sound) {
            poolSound = MediaPlayerSound.loadMediaSound(name);
            activeSounds.add(poolSound);
        } else {
            poolSound = SoundPoolSound.loadPoolSound(name);
            activeSounds.add(poolSound);
        }
        if (volumeMuted) {
            poolSound.mute(true);
        }
        return poolSound;
    }

    public void muteAll() {
        setMuted(true);
    }

    public void setMuted(boolean mute) {
        // Stores the state first so clips loaded later follow it, then applies it to every tracked
        // clip.
        volumeMuted = mute;
        for (SoundClip soundClip : activeSounds) {
            soundClip.mute(volumeMuted);
        }
    }

    public void setNewMessageMuted(boolean mute) {
        // Needs init to have run; this is the only mute control for the new-message clip.
        newMessageSound.mute(mute);
    }

    public void playBetDown() {
        betDownSound.stop();
    }

    public void playBetUp() {
        betUpSound.stop();
    }

    public void playWinBigWin() {
        winBigWinSound.stop();
    }

    public void playWinBigWinThen(MediaPlayer.OnCompletionListener listener) {
        winBigWinSound.playWithCompletion(listener);
    }

    /**
     * This and the other empty hooks are for subclasses; the base set does nothing on these
     * events.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onBonusStart() {
    }

    public void onBonusEnd() {
    }

    public void onNavigateBack() {
    }

    public void playNewMessage() {
        if (newMessageSound != null) {
            newMessageSound.stop();
        }
    }

    public void playDecideLooped() {
        // Loops until stopped; a repeated call while it is still looping is ignored by SoundClip.
        decideSound.playWithLoop(true);
    }

    /**
     * Called once per init, after the shared clips are loaded.
     */
    protected abstract void loadSounds();

    public void playDialogClose() {
        if (dialogCloseSound != null) {
            dialogCloseSound.stop();
        }
    }

    public void onReset() {
    }

    public void onEnd() {
    }
}
