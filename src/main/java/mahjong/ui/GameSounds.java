/*
 * Loads the table's sound clips from asset files and plays the clip tied to each game event, such
 * as a button click, a tile choice, a matched pair, a shuffle or the end of a game. loadSounds
 * first runs the base class's loading and then fills every clip field of this class. No play
 * method may run before loadSounds, because playSound and startLoop call the clip directly and an
 * unset field would throw a NullPointerException. One-shot clips go through playSound, and the
 * background clip goes through startLoop until stopLoopSound halts it.
 */
package mahjong.ui;

import android.media.MediaPlayer;

import app.club.game.BaseSoundScreen;
import app.sound.SoundClip;

public final class GameSounds extends BaseSoundScreen {

    private SoundClip gameStartSound;
    private SoundClip pairMatchSound;
    private SoundClip pairMatchSoundSpecjalSound;
    private SoundClip noMoveAvailable;
    private SoundClip tileNotClickableSound;
    private SoundClip gameEndSound;
    private SoundClip generalButtonClickSound;
    private SoundClip showBoardSound;
    private SoundClip gameActionShuffleSound;
    private SoundClip gameActionRollbackSound;
    private SoundClip gameActionPromptSound;
    private SoundClip tileChooseSound;
    private SoundClip gameLoopSound;

    /**
     * Stops a clip that is still sounding before playing it again, so the clip is never asked to
     * start while it is already playing. The completion callback passed here is the empty
     * onPlaybackCompleted.
     */
    private void playSound(SoundClip soundClip) {
        if (soundClip.isPlaying()) {
            soundClip.stopPlayback();
        }
        soundClip.playWithCompletion(player -> onPlaybackCompleted(player));
    }

    // Nothing to do once a sound has finished
    private static void onPlaybackCompleted(MediaPlayer mediaPlayer) {
    }

    /**
     * Follows the same stop-then-play rule as playSound, but turns looping on and passes no
     * completion callback. It serves the background clip started by startLoopSound.
     */
    private void startLoop(SoundClip soundClip) {
        if (soundClip.isPlaying()) {
            soundClip.stopPlayback();
        }
        soundClip.playWithLoop(true);
    }

    @Override
    public void playGeneralButtonSound() {
        playSound(generalButtonClickSound);
    }

    @Override
    public void playGameEndSound() {
        playSound(gameEndSound);
    }

    @Override
    public void startLoopSound() {
        startLoop(gameLoopSound);
    }

    @Override
    public void stopLoopSound() {
        // Called whether or not the loop is playing, unlike the isPlaying checks in playSound and
        // startLoop.
        gameLoopSound.stopPlayback();
    }

    @Override
    public void playGameStartSound() {
        playSound(gameStartSound);
    }

    public final void playNoMoveSound() {
        playSound(noMoveAvailable);
    }

    public final void playPairMatchSound() {
        playSound(pairMatchSound);
    }

    public final void playActionPromptSound() {
        playSound(gameActionPromptSound);
    }

    public final void playActionRollbackSound() {
        playSound(gameActionRollbackSound);
    }

    @Override
    public void playShowBoardSound() {
        playSound(showBoardSound);
    }

    @Override
    protected void loadSounds() {
        // The base class's clips load first, then this class's own. Only the loop clip and the
        // game-end clip pass true as the second argument.
        super.loadSounds();
        showBoardSound = loadSound("sounds/01_ogolne_1_pokazanie_planszy.ogg");
        generalButtonClickSound = loadSound("sounds/01_ogolne_3_klikniecie_buttona.ogg");

        gameStartSound = loadSound("sounds/02_gra_1_start_gry.ogg");
        gameLoopSound = loadSound("sounds/02_gra_2_loop.ogg", true);
        tileChooseSound = loadSound("sounds/02_gra_3_wybranie_klocka.ogg");
        pairMatchSound = loadSound("sounds/02_gra_4_trafiona_para.ogg");
        pairMatchSoundSpecjalSound = loadSound("sounds/02_gra_5_trafiona_para_specjalna.ogg");
        gameEndSound = loadSound("sounds/02_gra_7_koniec_gry.ogg", true);

        gameActionRollbackSound = loadSound("sounds/03_ruchy_1_cofnij.ogg");
        gameActionPromptSound = loadSound("sounds/03_ruchy_2_podpowiedz.ogg");
        gameActionShuffleSound = loadSound("sounds/03_ruchy_3_przemieszaj.ogg");

        // These two alert clips are played through playTileNotClickableSound and playNoMoveSound.
        tileNotClickableSound = loadSound("sounds/04_alerty_2_klocek_zablokowany.ogg");
        noMoveAvailable = loadSound("sounds/04_alerty_3_brak_ruchu_zablokowany.ogg");
    }

    public final void playActionShuffleSound() {
        playSound(gameActionShuffleSound);
    }

    public final void playPairMatchSpecialSound() {
        playSound(pairMatchSoundSpecjalSound);
    }

    public final void playTileChooseSound() {
        playSound(tileChooseSound);
    }

    public final void playTileNotClickableSound() {
        playSound(tileNotClickableSound);
    }
}
