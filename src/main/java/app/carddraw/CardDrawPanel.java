/*
 * Builds and drives a card-drawing panel with labels for the current win and the doubled play-on
 * amount, two pair buttons and a row of drawn cards. Drawn cards are kept in cardStack, oldest
 * first, with topCard as the newest entry. pushCardAndAnimate shifts the row right and moves
 * topCard into place, and AddCardCallback then appends a new empty topCard. resetCards rebuilds
 * the row from a list of symbols, and showCardsThenHide combines that with bonus mode and a slide
 * to y -3. postCurrencyUpdate defers the label changes to the render thread.
 */
package app.carddraw;

import app.graphics.GraphicsHelper;
import app.lobby.AppTypes;
import app.reels.Callback;
import app.reels.Entity;
import app.text.AppUtils;
import app.ui.Formatter;
import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class CardDrawPanel extends Group implements com.badlogic.gdx.utils.Disposable {

    private final GameAssets assets;
    /**
     * Card width as a fraction of panel width, used both in the constructor and in addCard.
     */
    private final float smallCardScale = 0.18F;
    /**
     * Width of each pair button as a fraction of panel width; the buttons are square.
     */
    private final float betScale = 0.15F;
    /**
     * This ratio and the row ratios below it are fractions of panel height used as y positions;
     * e.g. a height of 600 puts the top row at y 522.
     */
    private final float topRowRatio = 0.87F;
    private final float secondRowRatio = 0.75F;
    private final float thirdRowRatio = 0.67F;
    private final float footerRatio = 0.07F;
    private final float midRowRatio = 0.47F;
    private final float winRowRatio = 0.2F;
    /**
     * Vertical center of the drawn-card row, as a fraction of panel height.
     */
    private final float stackRatio = 0.4F;
    private final float cardsRowRatio = 0.27F;
    private final TextureAtlas redButton;
    private final TextureAtlas grayButton;
    private final TextureAtlas cardsSheet;
    private final Image background;
    private final Label currentWinLabel;
    private final Label currentWinValue;
    private final Label playOnLabel;
    private final Label playOnValue;
    private final Label lastCardsLabel;
    private final Label drawCardsTip;
    private final Label maxLadderLabel;
    private final Label congratulationsLabel;
    /**
     * Drawn cards, oldest first; topCard is normally the last entry.
     */
    private final ArrayList<AnimatedPanel> cardStack;
    private AnimatedPanel topCard;
    private final ImageButton leftCardsPair;
    private final ImageButton rightCardsPair;
    private boolean bonusMode;

    public CardDrawPanel(@NotNull Entity<?> entity, @NotNull GameAssets assetManager) {
        super();
        this.assets = assetManager;
        this.redButton = assetManager.createGridAtlas("images/jb_button_red.png", 2, 1, 0, null);
        this.grayButton = assetManager.createGridAtlas("images/jb_button_gray.png", 2, 1, 0, null);
        this.cardsSheet = assetManager.createGridAtlas("images/cards.png", 6, 1, 0, null);
        this.background = new Image(assetManager.loadTexture("images/jb_cards_bg.png"));
        this.currentWinLabel = new Label(AppUtils.localize("current_win"), assetManager.getSkin(), GameAssets.colors.getPrimary(), assetManager.getLabelStyle(GameAssets.colors.getShadow()));
        this.currentWinValue = new Label("0$", assetManager.getSkin(), GameAssets.colors.getAccent(), assetManager.getLabelStyle(GameAssets.colors.getShadow()));
        this.playOnLabel = new Label(AppUtils.localize("play_on"), assetManager.getSkin(), GameAssets.colors.getPrimary(), assetManager.getLabelStyle(GameAssets.colors.getShadow()));
        this.playOnValue = new Label("0$", assetManager.getSkin(), GameAssets.colors.getAccent(), assetManager.getLabelStyle(GameAssets.colors.getShadow()));
        this.lastCardsLabel = new Label(AppUtils.localize("last_cards"), assetManager.getSkin(), GameAssets.colors.getPrimary(), assetManager.getLabelStyle(GameAssets.colors.getMuted()));
        this.drawCardsTip = new Label(AppUtils.localize("draw_cards_tip"), assetManager.getSkin(), GameAssets.colors.getPrimary(), assetManager.getLabelStyle(GameAssets.colors.getMuted()));
        this.maxLadderLabel = new Label(AppUtils.localize("max_ladder"), assetManager.getSkin(), GameAssets.colors.getPrimary(), assetManager.getLabelStyle(GameAssets.colors.getMuted()));
        this.congratulationsLabel = new Label(AppUtils.localize("congratulations"), assetManager.getSkin(), GameAssets.colors.getHighlight(), assetManager.getLabelStyle(GameAssets.colors.getShadow()));
        this.cardStack = new ArrayList<>();
        // Takes position and size from the entity; every getWidth and getHeight call below depends
        // on this running first.
        GraphicsHelper.applyEntityLayout(this, entity);
        this.setTransform(true);
        this.background.setPosition(0.0F, 0.0F);
        this.background.setSize(entity.getWidth(), entity.getScale());
        // The left column is centered on a quarter of the width and the right column on three
        // quarters; e.g. width 800 and preferred width 100 give x 150 and x 550.
        this.currentWinLabel.setPosition(this.getWidth() / 4 - this.currentWinLabel.getPrefWidth() / 2, this.getHeight() * this.topRowRatio);
        this.setTransform(true);
        this.currentWinValue.setPosition(this.getWidth() / 4 - this.currentWinValue.getPrefWidth() / 2, this.getHeight() * this.secondRowRatio);
        this.playOnLabel.setPosition(this.getWidth() - this.getWidth() / 4 - this.playOnLabel.getPrefWidth() / 2, this.getHeight() * this.topRowRatio);
        this.playOnValue.setPosition(this.getWidth() - this.getWidth() / 4 - this.playOnValue.getPrefWidth() / 2, this.getHeight() * this.secondRowRatio);
        this.lastCardsLabel.setPosition(this.getWidth() / 3 - this.lastCardsLabel.getPrefWidth() / 3, this.getHeight() * this.thirdRowRatio);
        this.drawCardsTip.setPosition(this.getWidth() / 2 - this.drawCardsTip.getPrefWidth() / 2, this.getHeight() * this.footerRatio);
        this.maxLadderLabel.setPosition(this.getWidth() / 2 - this.maxLadderLabel.getPrefWidth() / 2, this.getHeight() * this.midRowRatio);
        // The ladder and congratulations texts stay hidden until setBonusMode(true).
        this.maxLadderLabel.setVisible(false);
        this.congratulationsLabel.setPosition(this.getWidth() / 2 - this.congratulationsLabel.getPrefWidth() / 2, this.getHeight() * this.winRowRatio);
        this.congratulationsLabel.setVisible(false);
        AnimatedPanel card = new AnimatedPanel(this.getWidth() * this.smallCardScale, this.cardsSheet);
        // Centers the first card horizontally and on the card row vertically.
        card.setPosition(this.getWidth() / 2 - card.getWidth() / 2, this.getHeight() * this.stackRatio - card.getHeight() / 2);
        this.cardStack.add(card);
        this.topCard = card;
        // Each button atlas is cut into two regions; region 0 is the up image and region 1 the
        // pressed image.
        TextureRegionDrawable upImage = new TextureRegionDrawable(this.redButton.getRegions().get(0));
        TextureRegionDrawable downImage = new TextureRegionDrawable(this.redButton.getRegions().get(1));
        ImageButton pair = new ImageButton(upImage, downImage);
        pair.setWidth(this.getWidth() * this.betScale);
        pair.setHeight(pair.getWidth());
        pair.setPosition(this.getWidth() / 4 - pair.getWidth() / 2, this.getHeight() * this.cardsRowRatio);
        this.leftCardsPair = pair;
        upImage = new TextureRegionDrawable(this.grayButton.getRegions().get(0));
        downImage = new TextureRegionDrawable(this.grayButton.getRegions().get(1));
        ImageButton grayPair = new ImageButton(upImage, downImage);
        grayPair.setWidth(this.getWidth() * this.betScale);
        grayPair.setHeight(grayPair.getWidth());
        grayPair.setPosition(this.getWidth() - this.getWidth() / 4 - grayPair.getWidth() / 2, this.getHeight() * this.cardsRowRatio);
        this.rightCardsPair = grayPair;
        // Children draw in the order they are added, so the background goes first and topCard is
        // drawn over everything else.
        this.addActor(this.background);
        this.addActor(this.currentWinLabel);
        this.addActor(this.currentWinValue);
        this.addActor(this.playOnLabel);
        this.addActor(this.playOnValue);
        this.addActor(this.lastCardsLabel);
        this.addActor(this.drawCardsTip);
        this.addActor(this.maxLadderLabel);
        this.addActor(this.congratulationsLabel);
        this.addActor(this.leftCardsPair);
        this.addActor(this.rightCardsPair);
        this.addActor(this.topCard);
    }

    /**
     * These static bridges let AddCardCallback reach the private members of a panel.
     */
    public static final void addCardAfterCallback(CardDrawPanel panel) {
        panel.addCard();
    }

    public static final ArrayList getCardStack(CardDrawPanel panel) {
        return panel.cardStack;
    }

    public static final AnimatedPanel getTopCard(CardDrawPanel panel) {
        return panel.topCard;
    }

    public static final void applyBonusMode(CardDrawPanel panel, boolean enabled) {
        panel.setBonusMode(enabled);
    }

    /**
     * Creates the next empty card at the center of the row and makes it the new top; the previous
     * top card stays in cardStack wherever it was placed.
     */
    private final void addCard() {
        this.topCard = new AnimatedPanel(this.getWidth() * this.smallCardScale, this.cardsSheet);
        this.topCard.setPosition(this.getWidth() / 2 - this.topCard.getWidth() / 2, this.getHeight() * this.stackRatio - this.topCard.getHeight() / 2);
        this.topCard.setVisible(true);
        this.addActor(this.topCard);
        this.cardStack.add(this.topCard);
    }

    /**
     * Bonus mode swaps the play controls (both pair buttons and the tip) for the ladder and
     * congratulations texts.
     */
    private final void setBonusMode(boolean enabled) {
        this.maxLadderLabel.setVisible(enabled);
        this.congratulationsLabel.setVisible(enabled);
        this.leftCardsPair.setVisible(!enabled);
        this.rightCardsPair.setVisible(!enabled);
        this.drawCardsTip.setVisible(!enabled);
        this.bonusMode = enabled;
    }

    /**
     * A duration of 0 makes the panel jump up by its own height without easing.
     */
    public final void slideOut() {
        this.clearActions();
        this.addAction(Actions.moveTo(this.getX(), this.getY() + this.getHeight(), 0.0F));
    }

    /**
     * Slides up by its own height with a pow2Out ease, then runs the callback and clears the
     * finished sequence; clearActions first drops any running move so that two moves do not
     * compete.
     */
    public final void slideOutThen(@NotNull Callback callback) {
        this.clearActions();
        this.addAction(Actions.sequence(Actions.moveTo(this.getX(), this.getY() + this.getHeight(), GraphicsHelper.scaleDuration(250), Interpolation.pow2Out), Actions.run(() -> invokeCallbackAndDispose(callback, this))));
    }

    /**
     * Shifts every shown card one slot to the right and moves topCard into the row, passing the
     * amount and flags on to AddCardCallback, which adds the next empty card.
     */
    public final void pushCardAndAnimate(long amount, boolean isBonus, boolean animationEnabled, @Nullable Callback callback) {
        int start;
        // Once seven cards are shown, the oldest one is hidden and dropped from the stack
        if (this.cardStack.size() >= 7) {
            this.cardStack.get(0).hideAnimated(new Callback() {
              @Override
              public void run() {
                 CardDrawPanel.this.cardStack.remove(0);
              }
            });
            // Index 0 is left in place while it hides, so the shift starts at 1; the card leaves
            // the list only when its hide finishes.
            start = 1;
        } else {
            start = 0;
        }

        for (int i = start; i < this.cardStack.size(); ++i) {
            AnimatedPanel card = this.cardStack.get(i);
            // One slot is 1.1 scaled widths, which leaves a 10% gap; e.g. a width of 144 at scale
            // 1 moves a card 158.4 to the right. topCard is in the list too, so it is moved here
            // before it is placed.
            card.moveAnimated(card.getX() + card.getWidth() * card.getScaleX() * (float)1.1, card.getY(), animationEnabled);
        }

        // The target is 41% across and 49% up the panel; the caller's callback runs before the
        // next card is added.
        this.topCard.placeAnimated(this.getWidth() * (float)0.41, this.getHeight() * (float)0.49, (float)0.2, animationEnabled, new AddCardCallback(callback, this, isBonus, animationEnabled, amount));
    }

    /**
     * Sets the given symbol on the current top card with the flag true and a callback, whereas
     * resetCards passes false and no callback.
     */
    public final void flipTopCard(char symbol, @NotNull Callback viewEventCallback) {
        this.topCard.animateCharSelect(symbol, true, viewEventCallback);
    }

    /**
     * The right (gray) button gets a ShowCallbackListener and the left (red) one a
     * HideCallbackListener; both run the callback on every click, and each further call adds
     * another listener.
     */
    public final void addRightPairListener(@NotNull Callback callback) {
        this.rightCardsPair.addListener(new ShowCallbackListener(callback));
    }

    public final void addLeftPairListener(@NotNull Callback callback) {
        this.leftCardsPair.addListener(new HideCallbackListener(callback));
    }

    /**
     * Rebuilds the row: every card except topCard is taken off the panel and the list is cut down
     * to topCard. Each symbol in drawCards is then set on the top card, which is pushed with
     * animation off. An empty array leaves only the current top card. With animation off,
     * AddCardCallback hides each new top card only when bonusMode is true.
     */
    public final void resetCards(long resetAmount, boolean bonusMode, @NotNull char[] drawCards) {
        this.topCard.resumeAnimation();
        Iterator<AnimatedPanel> iterator = this.cardStack.iterator();

        while (iterator.hasNext()) {
            AnimatedPanel card = iterator.next();
            if (!Objects.equals(this.topCard, card)) {
                this.removeActor(card);
            }
        }

        this.cardStack.clear();
        this.cardStack.add(this.topCard);
        if (drawCards.length != 0) {
            for (char symbol : drawCards) {
                this.topCard.setVisible(true);
                this.topCard.animateCharSelect(symbol, false, null);
                this.pushCardAndAnimate(resetAmount, bonusMode, false, null);
            }
        }
    }

    public final void showCardsThenHide(long resetAmount, @NotNull char[] drawCards, boolean bonusMode, @NotNull Callback callback) {
        // In bonus mode the top card starts out hidden.
        this.topCard.setVisible(!bonusMode);
        this.clearActions();
        this.resetCards(resetAmount, bonusMode, drawCards);
        this.setBonusMode(bonusMode);
        // Slides to y -3 over a scaled 250 ms, then clears actions before running the callback,
        // the reverse of the order in slideOutThen.
        this.addAction(Actions.sequence(Actions.moveTo(this.getX(), -3.0F, GraphicsHelper.scaleDuration(250), Interpolation.pow2Out), Actions.run(() -> disposeAndInvokeCallback(this, callback))));
    }

    public final void postCurrencyUpdate(long amount, long maxBet, @NotNull AppTypes.Currency currency) {
        // Gdx.app.postRunnable runs the label changes on the render thread at the next frame,
        // whichever thread called this method.
        Gdx.app.postRunnable(() -> {
            updateCurrencyDisplay(this, amount, maxBet, currency);
        });
    }

    @Override
    public void dispose() {
        // Disposes the three grid atlases made in the constructor; Group.clear then removes all
        // children, actions and listeners.
        this.redButton.dispose();
        this.grayButton.dispose();
        this.cardsSheet.dispose();
        this.cardStack.clear();
        super.clear();
    }

    /**
     * Runs the callback, then clears the panel's actions, which removes the finished slide
     * sequence.
     */
    private static final void invokeCallbackAndDispose(Callback $callback, CardDrawPanel this$0) {
        $callback.run();
        this$0.clearActions();
    }

    private static final void disposeAndInvokeCallback(CardDrawPanel this$0, Callback $callback) {
        this$0.clearActions();
        $callback.run();
    }

    private static final void updateCurrencyDisplay(CardDrawPanel this$0, long $amount, long $maxBet, AppTypes.Currency $currency) {
        Label label = this$0.currentWinValue;
        label.setText(Formatter.formatByType($amount, $currency));
        // Re-centers the win value on the left column, because its preferred width changes with
        // the new text.
        label.setX(this$0.getWidth() / 4 - label.getPrefWidth() / 2);
        // The doubled amount is only offered while it stays within 200 times the max bet
        if ((long)2 * $amount <= $maxBet * (long)200) {
            // E.g. amount 500 and max bet 10 give 1000 <= 2000, so play-on shows 1000; an amount
            // of zero hides both play-on labels.
            this$0.playOnLabel.setVisible($amount > 0);
            Label playOn = this$0.playOnValue;
            playOn.setVisible($amount > 0);
            playOn.setText(Formatter.formatByType((long)2 * $amount, $currency));
            playOn.setX(this$0.getWidth() - this$0.getWidth() / 4 - playOn.getPrefWidth() / 2);
        } else {
            this$0.playOnLabel.setVisible(false);
            this$0.playOnValue.setVisible(false);
        }
    }
}
