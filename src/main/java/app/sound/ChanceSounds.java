/*
 * Plays a numbered chance cue from a seven-clip ladder and, when an ordinary cue finishes, starts
 * a looping one-card clip. loadSounds fills the ladder, the loss clip and the one-card clip
 * through the set's tracked pool loader, and playChance, playOneCard and the stop helpers skip any
 * clip still null. playChance first stops the one-card loop, then stops the final ladder clip on a
 * win, stops the loss clip on a loss, or otherwise plays the cue for the current count.
 */
package app.sound;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public class ChanceSounds extends SoundSet {
    private SoundClip chanceLossSound;
    private SoundClip oneCardSound;
    private final SoundClip[] chanceSounds = new SoundClip[7];

    public final void playChance(int nChances, boolean chanceWin, boolean chanceLose) {
        this.stopOneCard();
        if (chanceWin) {
            this.stopLastChance();
        } else if (chanceLose) {
            this.stopChanceLoss();
        } else {
            // The index is the count minus one, capped at the last slot: 3 chances plays index 2
            // and 9 chances plays index 6; nChances must be at least 1, since 0 or less gives a
            // negative index.
            SoundClip chance = this.chanceSounds[Math.min(nChances - 1, chanceSounds.length - 1)];
            if (chance != null) {
                // The completion callback starts the one-card loop, so each ordinary cue hands
                // over to it when the pool clip's timed completion fires.
                chance.playWithCompletion(player -> onChanceCompleted(this, player));
            }

        }
    }

    private final void stopChanceLoss() {
        SoundClip chanceLoss = this.chanceLossSound;
        if (chanceLoss != null) {
            chanceLoss.stop();
        }

    }

    private final void stopLastChance() {
        SoundClip lastChance = this.chanceSounds[this.chanceSounds.length - 1];
        if (lastChance != null) {
            lastChance.stop();
        }

    }

    public final void playOneCard() {
        SoundClip oneCard = this.oneCardSound;
        if (oneCard != null) {
            oneCard.playWithLoop(true);
        }

    }

    public final void stopOneCard() {
        SoundClip oneCard = this.oneCardSound;
        if (oneCard != null) {
            oneCard.stopPlayback();
        }

    }

    @Override
    protected void loadSounds() {
        this.chanceSounds[0] = this.loadPoolSound("sounds/chance_1.ogg");
        this.chanceSounds[1] = this.loadPoolSound("sounds/chance_2.ogg");
        this.chanceSounds[2] = this.loadPoolSound("sounds/chance_3.ogg");
        this.chanceSounds[3] = this.loadPoolSound("sounds/chance_4.ogg");
        this.chanceSounds[4] = this.loadPoolSound("sounds/chance_5.ogg");
        this.chanceSounds[5] = this.loadPoolSound("sounds/chance_6.ogg");
        this.chanceSounds[6] = this.loadPoolSound("sounds/chance_7_final.ogg");
        this.chanceLossSound = this.loadPoolSound("sounds/chance_loss.ogg");
        this.oneCardSound = this.loadPoolSound("sounds/one_card.ogg");
    }

    /**
     * Receives a null player when fired from SoundClip's completion step; the player argument is
     * not used.
     */
    private static final void onChanceCompleted(ChanceSounds this$0, MediaPlayer mp) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.playOneCard();
    }
}
