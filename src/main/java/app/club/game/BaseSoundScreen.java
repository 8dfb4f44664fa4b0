package app.club.game;

import app.sound.SoundClip;
import app.sound.SoundSet;

/**
 * Sound set of a club table: the chat, button clicks, the round's end and the result. A game's
 * set extends it with its own board sounds and overrides the hooks it plays.
 */
public class BaseSoundScreen extends SoundSet {
    private SoundClip chatSound;
    private SoundClip clickSound;
    private SoundClip roundEndSound;
    private SoundClip resultSound;

    @Override
    protected void loadSounds() {
        chatSound = loadSound("sounds/club_chat.ogg");
        clickSound = loadSound("sounds/club_click.ogg");
        roundEndSound = loadSound("sounds/club_round_end.ogg");
        resultSound = loadSound("sounds/club_result.ogg");
    }

    /** A looped clip restarts by itself until stopped. */
    protected SoundClip loadSound(String name, boolean looped) {
        return looped ? loadLoopedSound(name) : loadSound(name);
    }

    private static void restart(SoundClip clip) {
        if (clip == null) {
            return;
        }
        if (clip.isPlaying()) {
            clip.stopPlayback();
        }
        clip.playWithLoop(false);
    }

    public void playChatSound() {
        restart(chatSound);
    }

    public void playClickSound() {
        playGeneralButtonSound();
    }

    public void playRoundEnd() {
        restart(roundEndSound);
    }

    public void playResultSound() {
        playGameEndSound();
    }

    /** Stops the game's background loop; other clips keep playing. */
    public void stopAmbient() {
        stopLoopSound();
    }

    public void playGeneralButtonSound() {
        restart(clickSound);
    }

    public void playGameEndSound() {
        restart(resultSound);
    }

    public void startLoopSound() {
    }

    public void stopLoopSound() {
    }

    public void playGameStartSound() {
    }

    public void playShowBoardSound() {
    }
}
