/*
 * Plays a win celebration: a big-win or jackpot panel fades in, its amount counts up from zero
 * while coins burst out and lights cycle, then everything fades out. loadAssets must register the
 * textures before the constructor fetches them, and startBigWin or startJackpot begins a run that
 * only moves when advance is called with each frame's delta. A PanelState machine takes the run
 * through fade-in, falling and fade-out back to None, and setState resets the timers and the coin
 * pool at every change. Coins come from a fixed pool of 40 sprites reused as a ring buffer.
 */
package app.game.view;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;
import app.text.Log2;

import app.ui.Formatter;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;

import app.main.GameApplication;

import app.lobby.AppTypes;

import org.andengine.entity.Entity;

import org.andengine.opengl.texture.region.ITextureRegion;

import org.andengine.opengl.font.Font;

import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.AutoWrap;

import org.andengine.util.adt.align.HorizontalAlign;

public class RewardsFragment extends Entity {
    private Coin[] coins;
    /**
     * Index of the oldest live coin, with coinTail the next slot to fill; equal indexes mean no
     * coin is live.
     */
    private int coinHead = 0;
    private int coinTail = 0;
    /**
     * Seconds in the current state, counted from the last light pulse of the previous state rather
     * than from zero (see setState).
     */
    private float elapsed = 0.0f;
    private float lastCoinTime = 0.0f;
    private float lastPulseTime = 0.0f;
    /**
     * Set when a coin spawns or lands, so updateCoins re-sorts the children by z-index once per
     * frame instead of once per coin.
     */
    private boolean landedPending = false;
    /**
     * Count-up length in seconds; the falling phase runs 1.5 s past it before fading out. Both are
     * recomputed by startBigWin and startJackpot.
     */
    private float durationSeconds = 6.0f;
    private float endTime = this.durationSeconds + 1.5f;
    private float centerX;
    private float centerY;
    private PanelState state;
    /**
     * Direction of the title's alpha swing: true lowers alpha, false raises it.
     */
    private boolean swingReversed = false;
    /**
     * Shared coin animation frame, 0 to 53, stepped every 0.02 s; each coin adds its own offset to
     * it.
     */
    private int frameIndex = 0;
    private float frameTimer = 0.0f;
    private long targetAmount = 100000000;
    private AppTypes.Currency amountFormat = AppTypes.Currency.DOLLARS;
    private ReelText amountLabel;
    private Sprite[] bigWinSprites = new Sprite[2];
    private Sprite[] jackpotSprites = new Sprite[2];
    private Sprite[] lightSprites = new Sprite[3];
    private int lightIndex = 0;
    /**
     * Coin motion scales with the width: coinSpread sets sideways and launch speed, coinFall the
     * downward acceleration, and coinFloor the height at which a coin moves in front of the panel.
     */
    private float coinSpread;
    private float coinFall;
    private float coinFloor;

    private enum PanelState {
        None,
        JackpotFadein,
        BigwinFadein,
        JackpotFalling,
        BigwinFalling,
        Fadeout
    }

    /**
     * Registers the textures that the constructor and Coin later fetch by the same paths, so it
     * must run first; the coin atlas is cut into 8 by 7 tiles.
     */
    public static void loadAssets() {
        AssetManager.getInstance().registerTiledTexture("images/dolar_coin.png", 8, 7);
        AssetManager.getInstance().registerTexture("images/win_bigwin.png");
        AssetManager.getInstance().registerTexture("images/win_bigwin_back.png");
        AssetManager.getInstance().registerTexture("images/win_jackpot.png");
        AssetManager.getInstance().registerTexture("images/win_jackpot_back.png");
        AssetManager.getInstance().registerTexture("images/win_lights_1.png");
        AssetManager.getInstance().registerTexture("images/win_lights_2.png");
        AssetManager.getInstance().registerTexture("images/win_lights_3.png");
    }

    public RewardsFragment(float width, float height, Font bitmapFont, VertexBufferObjectManager context) {
        setPosition(width * 0.5f, height * 0.5f);
        setSize(width, height);
        this.lightIndex = 0;
        ITextureRegion bigwinTexture = AssetManager.getInstance().getLoadedTexture("images/win_bigwin.png");
        ITextureRegion bigwinBackTexture = AssetManager.getInstance().getLoadedTexture("images/win_bigwin_back.png");
        ITextureRegion jackpotTexture = AssetManager.getInstance().getLoadedTexture("images/win_jackpot.png");
        ITextureRegion jackpotBackTexture = AssetManager.getInstance().getLoadedTexture("images/win_jackpot_back.png");
        ITextureRegion lightTexture1 = AssetManager.getInstance().getLoadedTexture("images/win_lights_1.png");
        ITextureRegion lightTexture2 = AssetManager.getInstance().getLoadedTexture("images/win_lights_2.png");
        ITextureRegion lightTexture3 = AssetManager.getInstance().getLoadedTexture("images/win_lights_3.png");
        // The back image is scaled to span 60 percent of the width: with width 1000 and a 500 by
        // 300 back image, imageScale is 1.2 and rewardHeight 360.
        float imageScale = (width * 0.6f) / bigwinBackTexture.getWidth();
        float rewardHeight = bigwinBackTexture.getHeight() * imageScale;
        this.coinSpread = 0.08f * width;
        this.coinFall = this.coinSpread * 18.0f;
        // Half of height plus rewardHeight: with a 1080 high screen and the example above it is
        // 720, half the panel height above the middle.
        this.coinFloor = (height + rewardHeight) * 0.5f;
        // The title sits 16 percent of rewardHeight above the middle (57.6 in the example) and the
        // lights 6.5 percent, while the back images are centered.
        float rewardGroupY = (0.5f * height) + (0.32f * rewardHeight * 0.5f);
        this.bigWinSprites[0] = createSprite(width * 0.5f, height * 0.5f, imageScale, bigwinBackTexture, context);
        this.bigWinSprites[1] = createSprite(width * 0.5f, rewardGroupY, imageScale, bigwinTexture, context);
        this.jackpotSprites[0] = createSprite(width * 0.5f, height * 0.5f, imageScale, jackpotBackTexture, context);
        this.jackpotSprites[1] = createSprite(width * 0.5f, rewardGroupY, imageScale, jackpotTexture, context);
        float lightY = (0.5f * height) + (0.13f * rewardHeight * 0.5f);
        this.lightSprites[0] = createSprite(width * 0.5f, lightY, imageScale, lightTexture1, context);
        this.lightSprites[1] = createSprite(width * 0.5f, lightY, imageScale, lightTexture2, context);
        this.lightSprites[2] = createSprite(width * 0.5f, lightY, imageScale, lightTexture3, context);
        for (Sprite sprite : this.bigWinSprites) {
            attachChild(sprite);
        }
        for (Sprite sprite : this.jackpotSprites) {
            attachChild(sprite);
        }
        for (Sprite sprite : this.lightSprites) {
            attachChild(sprite);
        }
        // centerX and centerY must be set before the coins are built, since each Coin starts at
        // that point, which lies 30 percent of rewardHeight under the middle y.
        this.centerX = 0.5f * width;
        this.centerY = (0.5f * height) - ((bigwinBackTexture.getHeight() * imageScale) * 0.3f);
        this.coins = new Coin[40];
        float coinSize = 0.1f * width;
        for (int i = 0; i < this.coins.length; i++) {
            this.coins[i] = new Coin(coinSize, context);
            attachChild(this.coins[i]);
        }
        this.amountLabel = new ReelText(Formatter.formatByType(123456789000L, this.amountFormat), bitmapFont, context);
        this.amountLabel.setTextOptions(new TextOptions(AutoWrap.WORDS, 0.0f, HorizontalAlign.CENTER, 0.0f));
        this.amountLabel.setPosition(this.centerX, (0.5f * height) - (0.1f * rewardHeight));
        this.amountLabel.setColor(-8301);
        // Z-index 2 ranks the label with the panel sprites, above coins at 1 and below landed
        // coins at 3.
        this.amountLabel.setZIndex(2);
        attachChild(this.amountLabel);
        setState(PanelState.None);
    }

    /**
     * Builds a panel sprite scaled by the given factor, hidden and at z-index 2 until a state
     * shows it.
     */
    private Sprite createSprite(float posX, float posY, float scale, ITextureRegion texture, VertexBufferObjectManager context) {
        Sprite sprite = new Sprite(posX, posY, texture.getWidth() * scale, texture.getHeight() * scale, texture, context);
        sprite.setVisible(false);
        sprite.setZIndex(2);
        return sprite;
    }

    private void setState(PanelState newState) {
        this.state = newState;
        // elapsed is rebased, not zeroed: the time since the last light pulse carries over, so the
        // 0.2 s light rhythm continues and the new state starts near zero. Changing at 0.53 s with
        // the last pulse at 0.4 s leaves elapsed at 0.13.
        this.elapsed -= this.lastPulseTime;
        this.lastPulseTime = 0.0f;
        this.lastCoinTime = 0.0f;
        this.coinHead = 0;
        this.coinTail = 0;
        this.landedPending = false;
        // Each state change starts the title's swing with alpha falling.
        this.swingReversed = true;
        // Every change empties the coin ring and hides all coins, the change to Fadeout included,
        // so coins vanish at once while the panel fades.
        for (Coin coin : this.coins) {
            coin.respawn();
            coin.setVisible(false);
        }
        // Fadeout has no case here: its panel, lights and label keep the visibility they had while
        // falling, and advance fades them out.
        switch (this.state) {
            case None:
                for (Coin coin : this.coins) {
                    coin.setVisible(false);
                }
                for (Sprite sprite : this.bigWinSprites) {
                    sprite.setVisible(false);
                    sprite.setAlpha(1.0f);
                }
                for (Sprite sprite : this.jackpotSprites) {
                    sprite.setVisible(false);
                    sprite.setAlpha(1.0f);
                }
                for (Sprite sprite : this.lightSprites) {
                    sprite.setVisible(false);
                    sprite.setAlpha(1.0f);
                }
                this.amountLabel.setAlpha(1.0f);
                this.amountLabel.setVisible(false);
                break;

            case JackpotFadein:
                for (Coin coin : this.coins) {
                    coin.setVisible(false);
                }
                for (Sprite sprite : this.bigWinSprites) {
                    sprite.setVisible(false);
                }
                for (Sprite sprite : this.jackpotSprites) {
                    // Jackpot sprites start transparent but visible so advance can fade them in
                    // through setAlpha.
                    sprite.setAlpha(0.0f);
                    sprite.setVisible(true);
                }
                // The lights are hidden here, but the next pulse in advance shows one again.
                for (Sprite sprite : this.lightSprites) {
                    sprite.setVisible(false);
                }
                this.amountLabel.setAlpha(0.0f);
                this.amountLabel.setVisible(false);
                break;

            case BigwinFadein:
                for (Coin coin : this.coins) {
                    coin.setVisible(false);
                }
                for (Sprite sprite : this.bigWinSprites) {
                    sprite.setAlpha(0.0f);
                    sprite.setVisible(true);
                }
                for (Sprite sprite : this.jackpotSprites) {
                    sprite.setVisible(false);
                }
                for (Sprite sprite : this.lightSprites) {
                    sprite.setVisible(false);
                }
                this.amountLabel.setAlpha(0.0f);
                this.amountLabel.setVisible(false);
                break;

            // Falling states leave the lights alone; advance shows one of them at each pulse.
            case JackpotFalling:
                for (Sprite sprite10 : this.bigWinSprites) {
                    sprite10.setVisible(false);
                    sprite10.setAlpha(1.0f);
                }
                for (Sprite sprite11 : this.jackpotSprites) {
                    sprite11.setVisible(true);
                    sprite11.setAlpha(1.0f);
                }
                this.amountLabel.setAlpha(1.0f);
                this.amountLabel.setVisible(true);
                break;

            case BigwinFalling:
                for (Sprite sprite12 : this.bigWinSprites) {
                    sprite12.setVisible(true);
                    sprite12.setAlpha(1.0f);
                }
                for (Sprite sprite13 : this.jackpotSprites) {
                    sprite13.setVisible(false);
                    sprite13.setAlpha(1.0f);
                }
                this.amountLabel.setAlpha(1.0f);
                this.amountLabel.setVisible(true);
                break;
        }
        sortChildren();
    }

    /**
     * Fades the panel, lights and label together; coins are not included.
     */
    public void setAlpha(float alpha) {
        for (Sprite sprite : this.bigWinSprites) {
            sprite.setAlpha(alpha);
        }
        for (Sprite sprite : this.jackpotSprites) {
            sprite.setAlpha(alpha);
        }
        for (Sprite sprite : this.lightSprites) {
            sprite.setAlpha(alpha);
        }
        this.amountLabel.setAlpha(alpha);
    }

    private void refreshAmount() {
        String amountText = "";
        try {
            // Before durationSeconds the amount is the elapsed fraction of the target: a target of
            // 1,000,000 with 1 s of 4 elapsed shows 250,000. From then on it shows the exact
            // target.
            if (this.durationSeconds > this.elapsed) {
                amountText = Formatter.formatByType((long) ((this.elapsed / this.durationSeconds) * ((float) this.targetAmount)), this.amountFormat);
            } else {
                amountText = Formatter.formatByType(this.targetAmount, this.amountFormat);
            }
            this.amountLabel.setText(amountText);
        } catch (ArrayIndexOutOfBoundsException e) {
            GameApplication.reportExceptionWithMessage(e, "Cash text:" + amountText);
            Log2.error("%s", e.getLocalizedMessage());
        }
    }

    // Active coins lie between coinHead and coinTail; that range may wrap around the array.
    private void updateCoins(float delta) {
        // A new coin is spawned at most every 0.05 s, and only before durationSeconds; after that
        // the active range just drains. With 40 slots and a 4 s coin lifetime, up to 80 spawns can
        // be due before the oldest dies, so a spawn is skipped while only one slot is free, which
        // keeps the tail off live coins.
        if (this.durationSeconds > this.elapsed && this.elapsed - this.lastCoinTime > 0.05f
                && (this.coinTail + 1) % this.coins.length != this.coinHead) {
            // Spawning reuses the slot at the tail, which respawn puts back at the launch point
            // with fresh random motion.
            this.coins[this.coinTail].respawn();
            this.coinTail = (this.coinTail + 1) % this.coins.length;
            this.lastCoinTime = this.elapsed;
            this.landedPending = true;
        }
        // All live coins take the shared frame step together, at most once per call and only after
        // 0.02 s have gathered.
        if (this.frameTimer > 0.02f) {
            this.frameIndex = (this.frameIndex + 1) % 54;
            this.frameTimer = 0.0f;
            // When coinHead is past coinTail the live range wraps, so it is walked from head to
            // the end of the array, then from 0 to tail.
            if (this.coinHead > this.coinTail) {
                for (int i = this.coinHead; i < this.coins.length; i++) {
                    this.coins[i].setCurrentTileIndex((this.coins[i].frameOffset + this.frameIndex) % 54);
                }
                for (int i = 0; i < this.coinTail; i++) {
                    this.coins[i].setCurrentTileIndex((this.coins[i].frameOffset + this.frameIndex) % 54);
                }
            } else {
                for (int i = this.coinHead; i < this.coinTail; i++) {
                    this.coins[i].setCurrentTileIndex((this.coins[i].frameOffset + this.frameIndex) % 54);
                }
            }
        }
        if (this.coinHead > this.coinTail) {
            for (int i = this.coinHead; i < this.coins.length; i++) {
                // Each coin that reports it is done is hidden and advances coinHead by one.
                if (!this.coins[i].step(delta)) {
                    this.coins[i].setVisible(false);
                    this.coinHead = (this.coinHead + 1) % this.coins.length;
                }
            }
            for (int i = 0; i < this.coinTail; i++) {
                if (!this.coins[i].step(delta)) {
                    this.coins[i].setVisible(false);
                    this.coinHead = (this.coinHead + 1) % this.coins.length;
                }
            }
        } else {
            for (int i = this.coinHead; i < this.coinTail; i++) {
                if (!this.coins[i].step(delta)) {
                    this.coins[i].setVisible(false);
                    this.coinHead = (this.coinHead + 1) % this.coins.length;
                }
            }
        }
        // Sorting once here applies all z-index changes made by this frame's spawns and landings.
        if (this.landedPending) {
            sortChildren();
            this.landedPending = false;
        }
    }

    public void advance(float delta) {
        // Nothing moves in None, so elapsed keeps its value until the next start.
        if (this.state != PanelState.None) {
            this.elapsed += delta;
            this.frameTimer += delta;
            // The light pulse runs in every active state, fade-ins and fade-out included, showing
            // one of the three light sprites in turn every 0.2 s.
            if (this.elapsed - this.lastPulseTime > 0.2f) {
                this.lightIndex = (this.lightIndex + 1) % this.lightSprites.length;
                for (int i = 0; i < this.lightSprites.length; i++) {
                    this.lightSprites[i].setVisible(i == this.lightIndex);
                }
                this.lastPulseTime = this.elapsed;
            }
            switch (this.state) {
                case BigwinFadein:
                    // Fade-in lasts 0.5 s with alpha elapsed over 0.5, so 0.25 s gives half
                    // opacity; the first frame past 0.5 s switches to the falling state at full
                    // alpha.
                    if (0.5f > this.elapsed) {
                        setAlpha(this.elapsed / 0.5f);
                        return;
                    } else {
                        setState(PanelState.BigwinFalling);
                        return;
                    }
                case JackpotFadein:
                    if (0.5f > this.elapsed) {
                        setAlpha(this.elapsed / 0.5f);
                        return;
                    } else {
                        setState(PanelState.JackpotFalling);
                        return;
                    }
                case JackpotFalling:
                    refreshAmount();
                    // The title's alpha swings between 0.6 and 1.0 at 0.6 per second, about 0.67 s
                    // per sweep; overshooting a bound clamps to it and flips the direction.
                    float jackpotAlpha = this.jackpotSprites[1].getAlpha() + ((this.swingReversed ? -1.0f : 1.0f) * delta * 0.6f);
                    if (0.6f > jackpotAlpha || jackpotAlpha > 1.0f) {
                        jackpotAlpha = Math.max(0.6f, Math.min(jackpotAlpha, 1.0f));
                        this.swingReversed = !this.swingReversed;
                    }
                    this.jackpotSprites[1].setAlpha(jackpotAlpha);
                    updateCoins(delta);
                    // The falling phase ends 1.5 s after the count-up; coins stop spawning at
                    // durationSeconds, but those in the air keep moving until then.
                    if (this.endTime < this.elapsed) {
                        setState(PanelState.Fadeout);
                        return;
                    }
                    return;
                case Fadeout:
                    // Fade-out mirrors the fade-in over 0.5 s, then hides everything by returning
                    // to None.
                    if (0.5f > this.elapsed) {
                        setAlpha(1.0f - (this.elapsed / 0.5f));
                        return;
                    } else {
                        setAlpha(0.0f);
                        setState(PanelState.None);
                        return;
                    }
                case BigwinFalling:
                    refreshAmount();
                    float bigwinAlpha = this.bigWinSprites[1].getAlpha() + ((this.swingReversed ? -1.0f : 1.0f) * delta * 0.6f);
                    if (0.6f > bigwinAlpha || bigwinAlpha > 1.0f) {
                        bigwinAlpha = Math.max(0.6f, Math.min(bigwinAlpha, 1.0f));
                        this.swingReversed = !this.swingReversed;
                    }
                    this.bigWinSprites[1].setAlpha(bigwinAlpha);
                    updateCoins(delta);
                    if (this.endTime < this.elapsed) {
                        setState(PanelState.Fadeout);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public void setAmountFormat(AppTypes.Currency format) {
        this.amountFormat = format;
    }

    /**
     * The second argument is divided by 1000 and cut by 1 s: 5000 gives a 4 s count-up and a
     * falling phase ending at 5.5 s. At 1000 or less the count-up is zero or negative, so the
     * target shows at once and no coins spawn.
     */
    public void startBigWin(long winnings, long playBalance) {
        this.targetAmount = winnings;
        // The label shows zero until refreshAmount takes over in the falling phase.
        this.amountLabel.setText(Formatter.formatByType(0L, this.amountFormat));
        this.durationSeconds = ((float) playBalance) / 1000.0f;
        this.durationSeconds -= 1.0f;
        this.endTime = this.durationSeconds + 1.5f;
        setState(PanelState.BigwinFadein);
    }

    /**
     * Same timing as startBigWin, with the second argument divided by 1000.
     */
    public void startJackpot(long jackpotAmount, long mode) {
        this.targetAmount = jackpotAmount;
        this.amountLabel.setText(Formatter.formatByType(0L, this.amountFormat));
        this.durationSeconds = ((float) mode) / 1000.0f;
        this.durationSeconds -= 1.0f;
        this.endTime = this.durationSeconds + 1.5f;
        setState(PanelState.JackpotFadein);
    }

    /**
     * Clears the target and shows zero, hiding the panel at once without a fade.
     */
    public void reset() {
        this.targetAmount = 0L;
        this.amountLabel.setText(Formatter.formatByType(0L, this.amountFormat));
        setState(PanelState.None);
    }

    private class Coin extends TiledSprite {
        private float velocityX = 0.0f;
        private float velocityY = 0.0f;
        private float spinSpeed = 0.0f;
        private float age = 0.0f;
        private boolean landed = false;
        /**
         * Shift that lines this coin's tile cycle up with the shared frameIndex.
         */
        private int frameOffset = 0;

        public Coin(float size, VertexBufferObjectManager context) {
            super(RewardsFragment.this.centerX, RewardsFragment.this.centerY, size, size, AssetManager.getInstance().getLoadedAtlas("images/dolar_coin.png"), context);
            setZIndex(1);
        }

        public void respawn() {
            // The offset cancels the current frameIndex so the coin starts at tile 0: at
            // frameIndex 10 it is 44, and (44 + 10) % 54 is 0.
            this.frameOffset = (54 - RewardsFragment.this.frameIndex) % 54;
            setPosition(RewardsFragment.this.centerX, RewardsFragment.this.centerY);
            this.age = 0.0f;
            this.landed = false;
            // Sideways speed is up to three times coinSpread either way, vertical speed 12 times
            // it. With width 1000, coinSpread is 80, so the coin starts at 960 per second against
            // 1440 of fall and turns after two-thirds of a second, about 320 past its start.
            this.velocityX = AppUtils.randomFloat((-RewardsFragment.this.coinSpread) * 3.0f, 3.0f * RewardsFragment.this.coinSpread);
            this.velocityY = RewardsFragment.this.coinSpread * 12.0f;
            // Spin is random up to 90 degrees per second either way, from a random start angle.
            this.spinSpeed = AppUtils.randomFloat(-90.0f, 90.0f);
            setRotation(AppUtils.randomFloat(0.0f, 360.0f));
            setCurrentTileIndex(0);
            // Back to z-index 1, behind the panel, until it lands again.
            setZIndex(1);
            setVisible(true);
        }

        // Returns false once the coin has left the screen or lived too long.
        public boolean step(float delta) {
            this.age += delta;
            setRotation(getRotation() + (this.spinSpeed * delta));
            setPosition(getX() + (this.velocityX * delta), getY() + (this.velocityY * delta));
            // Velocity changes after the move, one simple step per frame; coinFall is 18 times
            // coinSpread.
            this.velocityY -= RewardsFragment.this.coinFall * delta;
            // The first time y passes coinFloor, the coin moves to z-index 3, in front of the
            // panel, and flags a re-sort for updateCoins.
            if (!this.landed && getY() > RewardsFragment.this.coinFloor) {
                setZIndex(3);
                this.landed = true;
                RewardsFragment.this.landedPending = true;
            }
            if (getY() > 0.0f && 4.0f > this.age) {
                return true;
            }
            return false;
        }
    }
}
