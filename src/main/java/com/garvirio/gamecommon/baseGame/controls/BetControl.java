/*
 * A vertical bet picker drawn on a canvas. A drag moves the scroll position; on release the picker
 * snaps to the nearest value, informs the BetModel and BetListener, eases into place and fades the
 * other values out, leaving the bet label and a dotted line. The player's VIP level trims how many
 * values can be chosen, and colors show each value's tier and affordability. Setup needs
 * setIGameModelBet, then initNumberFormat, then setBets, and setPlayer before drawing or setting a
 * bet.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.lobby.AppTypes.Currency;
import app.lobby.AppTypes.VipLevel;
import app.main.AttrIds;
import app.sound.SoundSetRegistry;
import app.text.AppUtils;
import app.text.BetValues;
import app.text.ColorPalette;
import app.text.FeatureFlags;
import app.ui.Animations;
import app.ui.AspectRatioMeasurer;
import app.ui.ChatUserState;
import app.ui.Formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;

public class BetControl extends View {

    private AspectRatioMeasurer aspectRatio;

    private Paint paint;
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private Typeface digitsTypeface;
    private BetModel model;
    private BetListener listener;

    private ChatUserState player;

    // game bets settings
    private long savedBet = -1;
    /**
     * Multiplier applied to each value in the affordability checks of getBetColor and
     * selectMaxAffordableBet.
     */
    private int betMult = 1;
    private long availableCash = 0;
    private long[] bets = new long[]{};
    private String[] stringBets = new String[]{};
    private String labelBet = "[bet]";
    private String labelVip = "[betVip]";
    private String labelVipPlus = "[betVipPlus]";

    // ui state
    private int currentItem = 0;
    private float touchStartY = 0;
    /**
     * Committed scroll in pixels, clamped between minus getAllHeight and 0; at rest it equals
     * currentItem times the item height, which centres value -currentItem, so currentItem is zero
     * or negative.
     */
    private float scrollOffset = 0;
    /**
     * Live drag offset from touchStartY, added to scrollOffset while drawing and folded into it on
     * release.
     */
    private float dragDelta = 0;
    /**
     * Index, in the same negative form as currentItem, last passed while dragging; it only chooses
     * the up or down tick sound.
     */
    private int lastItem = 0;

    /**
     * 0 at rest and 1 while touched: other values are drawn at fade times their alpha, the label
     * and dotted line at 1 minus fade.
     */
    private float fade = 0;
    private boolean active = false;
    private Rect textBounds = new Rect(0, 0, 0, 0);
    private DecimalFormat numberFormat;
    private Animation fadeAnimation = null;

    /**
     * True while the bet was set through setFreeSpinsBet; it widens the range and blocks VIP
     * refreshes.
     */
    boolean isFreeSpinsBet = false;
    /**
     * HIDDEN means not read yet, so getVipBet reads the player's level even while refreshes are
     * blocked.
     */
    public VipLevel vipLevel = VipLevel.HIDDEN;
    private VisibilityListener visibilityListener;
    /**
     * Set when a level change was held back; refreshVipBet applies it later.
     */
    private boolean pendingVipUpdate = false;

    public BetControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypefaces();
    }

    /**
     * Fades from the current fade value, so a touch during a fade-out continues from there;
     * lastItem starts at the selection for the first sound tick.
     */
    private void animateFadeIn() {
        startAnimation(new Animations.ValueAnimation(250, fade, 1f) {
            @Override
            protected void applyValue(float val) {
                fade = val;
                invalidate();
            }
        });
        lastItem = currentItem;
    }

    /**
     * With 13 selectable values and 20px items this is 240px; its negative is the lowest scroll
     * offset.
     */
    private float getAllHeight() {
        return Math.round(getItemHeight() * (getBetsLength() - 1));
    }

    private float getItemHeight() {
        return AppUtils.dpToPx(20f);
    }

    /**
     * Clamps the live position and rounds it to an index. With 20px items, scrollOffset -40 and
     * drag -25 give -65, then -3.25, rounded to -3; lastItem -2 minus -3 is positive, so the up
     * sound plays for moving to a higher index.
     */
    private void updateScrollIndex() {
        float consideredScrollOffset = Math.max(getAllHeight() * -1, Math.min(0, scrollOffset + dragDelta));
        float currentScrollItemPosition = consideredScrollOffset / getItemHeight();
        int currentIndex = Math.round(currentScrollItemPosition);
        if (lastItem != currentIndex) {
            if (lastItem - currentIndex > 0) {
                SoundSetRegistry.getInstance().getCurrentSoundSet().playBetUp();
            } else {
                SoundSetRegistry.getInstance().getCurrentSoundSet().playBetDown();
            }
            lastItem = currentIndex;
        }
    }

    /**
     * Snapping happens only when enabled; when disabled, the view eases back to the unchanged
     * selection.
     */
    private void onDragEnd() {
        scrollOffset += dragDelta;
        touchStartY = 0;
        dragDelta = 0;
        if (isEnabled()) {
            snapToNearestItem();
        }
        animateToCurrentItem();
    }

    /**
     * Reads the player's level only while HIDDEN or while VIP changes are allowed; otherwise the
     * cached level stays and the change is marked pending, so the range holds still during free
     * spins or blocked betting.
     */
    private VipLevel getVipBet() {
        if (vipLevel.equals(VipLevel.HIDDEN) || isVipAllowed()) {
            vipLevel = player.getVipLevel();
        } else {
            pendingVipUpdate = true;
        }
        return vipLevel;
    }

    private boolean isVipAllowed() {
        return listener != null && listener.isBettingAllowed() && !isFreeSpinsBet;
    }

    private void initTypefaces() {
        aspectRatio = new AspectRatioMeasurer(160f / 100);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        regularTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        digitsTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-EvenDigits_v3.ttf");
        boldTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
    }

    /**
     * Each value sits one item height below the previous one, shifted by the live scroll; the
     * balance check gives unaffordable values their faded tint.
     */
    private void drawBetItem(int i, boolean isInactiveItem, Canvas canvas) {
        paint.getTextBounds(stringBets[i], 0, stringBets[i].length(), textBounds);

        int originalColor = getBetColor(bets[i], true);
        int finalColor = isInactiveItem
                ? Color.argb((int) (fade * Color.alpha(originalColor)), Color.red(originalColor), Color.green(originalColor), Color.blue(originalColor))
                : originalColor;
        paint.setColor(finalColor);

        canvas.drawText(stringBets[i],
                getWidth() / 2f - textBounds.width() / 2f,
                getHeight() / 2f + textBounds.height() / 2f + (scrollOffset + dragDelta) + i * getItemHeight(),
                paint);
    }

    /**
     * The color tier comes from the exact value, and the faded tint applies when the bet times
     * betMult exceeds cash or the bet exceeds the VIP cap. Example: 200,000 with betMult 5 and
     * 900,000 cash costs 1,000,000, giving colorRustFaded. Unlisted values get white.
     */
    private int getBetColor(long bet, boolean checkBalance) {
        long maxBet = getMaxBetForVip();
        boolean insufficientFunds = checkBalance && (bet * betMult > availableCash || bet > maxBet);
        return bet == 20_000_000 || bet == 50_000_000 || bet == 100_000_000
                ? insufficientFunds
                        ? ColorPalette.colorAmberFaded
                        : ColorPalette.colorAmber
                : bet == 5_000_000 || bet == 10_000_000
                        ? insufficientFunds
                                ? ColorPalette.colorSandFaded
                                : ColorPalette.colorSand
                        : bet == 2_000_000 || bet == 3_000_000
                                ? insufficientFunds
                                        ? ColorPalette.colorGoldFaded
                                        : ColorPalette.colorGold
                                : bet == 500_000 || bet == 1_000_000
                                        ? insufficientFunds
                                                ? ColorPalette.colorSlateFaded
                                                : ColorPalette.colorSlate
                                        : bet == 300_000
                                                ? insufficientFunds
                                                        ? ColorPalette.colorPurpleFaded
                                                        : ColorPalette.colorPurple
                                                : bet == 200_000
                                                        ? insufficientFunds
                                                                ? ColorPalette.colorRustFaded
                                                                : ColorPalette.colorRust
                                                        : bet == 100_000
                                                                ? insufficientFunds
                                                                        ? ColorPalette.colorBlueFaded
                                                                        : ColorPalette.colorBlue
                                                                : bet == 20_000 || bet == 30_000 || bet == 50_000
                                                                        ? insufficientFunds
                                                                                ? ColorPalette.colorGreyFaded
                                                                                : ColorPalette.colorGrey
                                                                        : insufficientFunds
                                                                                ? ColorPalette.colorWhiteFaded
                                                                                : ColorPalette.colorWhite;
    }

    /**
     * Values under 20,000 get the plain label; higher ones get the VIP label, or the VIP-plus
     * label when the player has a duration.
     */
    private String getBetLabel(long currentBet) {
        return currentBet < 20000
                ? labelBet
                : player.hasDuration()
                        ? labelVipPlus
                        : labelVip;
    }

    private void resetFade() {
        fade = 0f;
        invalidate();
    }

    /**
     * After the fade-out ends, resetFade forces fade to exactly 0; the animation is kept so
     * playBounceAnimation can cancel it.
     */
    private void fadeOutAndReset() {
        fadeAnimation = new Animations.ValueAnimation(250, fade, 0f,
                () -> resetFade()) {
            @Override
            protected void applyValue(float val) {
                fade = val;
                invalidate();
            }
        };
        startAnimation(fadeAnimation);
    }

    private void notifyBetChanged() {
        if (listener != null) {
            long bet = getBet();
            listener.onBetSelected(bet);
        }
    }

    private void setAvailableCash(long value) {
        availableCash = value;
        invalidate();
    }

    /**
     * Every selection change passes here, so the model hears each one; the model must be set.
     */
    private void setCurrentItemAndUpdateModel(int index) {
        currentItem = index;
        model.onBetChanged(getBet());
    }

    /**
     * Ends with the fade-out, so each settle leaves only the selected value shown.
     */
    private void animateToCurrentItem() {
        startAnimation(new Animations.ValueAnimation(100, scrollOffset, currentItem * getItemHeight(),
                () -> fadeOutAndReset()) {
            @Override
            protected void applyValue(float val) {
                scrollOffset = val;
                invalidate();
            }
        });
    }

    /**
     * Works on the committed offset; the model and listener are called only when the index
     * changes.
     */
    private void snapToNearestItem() {
        float consideredScrollOffset = Math.max(getAllHeight() * -1, Math.min(0, scrollOffset));
        float currentScrollItemPosition = consideredScrollOffset / getItemHeight();
        int currentIndex = Math.round(currentScrollItemPosition);

        if (currentIndex != currentItem) {
            setCurrentItemAndUpdateModel(currentIndex);
            notifyBetChanged();
        }
    }

    /**
     * isFreeSpinsBet is set first because it changes getBetsLength and so the values searched.
     * When nothing matches, the index ends at the last value searched: with 5 selectable values,
     * an unknown bet selects index -4, the highest. The listener is not told.
     */
    private void setBetInternal(long value, boolean isConfirmation) {
        isFreeSpinsBet = isConfirmation;
        // falls back to the last available bet when the value is not found
        int index = 0;
        for (int i = 0, j = getBetsLength(); i < j; i++) {
            index = -i;
            if (bets[i] == value) {
                setCurrentItemAndUpdateModel(index);
                animateToCurrentItem();
                return;
            }
        }
        setCurrentItemAndUpdateModel(index);
        animateToCurrentItem();
    }

    public void updateAvailableCash() {
        if (model != null) {
            if (model.isUnlimitedCash()) {
                setAvailableCash(Long.MAX_VALUE);
            } else {
                setAvailableCash(model.getAvailableCash());
            }
        }
    }

    public void applyBet(long bet) {
        long maxBet;
        if (player != null) {
            // Caps at the highest selectable step unless free spins are active; timeSteps is
            // indexed with the count from bets, so the two are expected to line up.
            maxBet = BetValues.timeSteps[getBetsLength() - 1];
            if (bet > maxBet && !model.isFreeSpinsActive()) {
                bet = maxBet;
            }
        } else {
            maxBet = BetValues.timeSteps[0];
            bet = maxBet;
        }

        // During free spins, setFreeSpinsBet saves the current bet for restoreSavedBet.
        if (model.isFreeSpinsActive()) {
            setFreeSpinsBet(bet);
        } else {
            setBet(bet);
        }
    }

    public void resetScroll() {
        scrollOffset = currentItem * getItemHeight();
        invalidate();
    }

    public long getBet() {
        return bets[-currentItem];
    }

    public int getBetIndex() {
        return BetValues.valueToIndex.get(getBet());
    }

    public int getBetMult() {
        return betMult;
    }

    /**
     * Trims the highest values for lower VIP levels and assumes bets holds more entries than the
     * largest trim. Free spins give INFINITE's range at any level: with 15 values, a GOLD player
     * gets 5 normally and 13 for a free-spins bet. It may refresh vipLevel through getVipBet.
     */
    public int getBetsLength() {
        VipLevel playerVipLevel = getVipBet();
        if (playerVipLevel.isAtLeast(VipLevel.LEGEND)) {
            return bets.length;
        } else if (isFreeSpinsBet || playerVipLevel.isAtLeast(VipLevel.INFINITE)) {
            // Disable 2 highest bet values
            return bets.length - 2;
        } else if (playerVipLevel.isAtLeast(VipLevel.NOBLE)) {
            // Disable 4 highest bet values
            return bets.length - 4;
        } else if (playerVipLevel.isAtLeast(VipLevel.LUXURY)) {
            // Disable 6 highest bet values
            return bets.length - 6;
        } else if (playerVipLevel.isAtLeast(VipLevel.PRESTIGE)) {
            // Disable 8 highest bet values
            return bets.length - 8;
        } else if (playerVipLevel.isAtLeast(VipLevel.ELITE)) {
            // Disable 9 highest bet values
            return bets.length - 9;
        } else if (playerVipLevel.isAtLeast(VipLevel.CRYSTAL)) {
            // Disable 10 highest bet values
            return bets.length - 10;
        } else if (playerVipLevel.isAtLeast(VipLevel.GOLD)) {
            // Disable 10 highest bet values
            return bets.length - 10;
        } else {
            // Disable 11 highest bet values
            return bets.length - 11;
        }
    }

    public long getMaxBetForVip() {
        // The level's points serve as the cap; a 100,000,000 level is held to 50,000,000 while the
        // active state is below LEGEND.
        if (getVipBet().getPoints() == 100_000_000 && player.getActiveState().isBelow(VipLevel.LEGEND)) {
            return 50_000_000;
        }
        return getVipBet().getPoints();
    }

    public boolean isBetWithinVipLimit() {
        return getBet() <= getMaxBetForVip();
    }

    /**
     * When a held-back level can now apply, setBet re-runs the search in the new range, falling
     * back to the highest value, and the listener is told; the model always hears the current bet.
     */
    public void refreshVipBet() {
        if (isVipAllowed() && pendingVipUpdate) {
            pendingVipUpdate = false;
            setBet(getBet());
            notifyBetChanged();
        }
        model.onBetChanged(getBet());
    }

    /**
     * After release, methods that reach the model, such as setBet or refreshVipBet, must not be
     * called.
     */
    public void release() {
        model = null;
        listener = null;
        visibilityListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a player, since the range and labels depend on it.
        if (player == null || getVisibility() != VISIBLE) {
            super.onDraw(canvas);
            return;
        }

        paint.setTextSize(getItemHeight());
        paint.setTypeface(digitsTypeface);
        for (int i = 0; i < getBetsLength(); i++) {
            drawBetItem(i, i != -currentItem, canvas);
        }

        paint.setTypeface(regularTypeface);
        paint.setTextSize(getItemHeight() / 2);

        // The label ignores the balance, so it never takes the faded tint.
        int textColor = getBetColor(getBet(), false);
        String betLabel = getBetLabel(getBet());
        int finalColor = Color.argb((int) ((1 - fade) * Color.alpha(textColor)), Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        paint.setColor(finalColor);
        paint.getTextBounds(betLabel, 0, betLabel.length(), textBounds);
        canvas.drawText(betLabel,
                getWidth() / 2f - textBounds.width() / 2f,
                getHeight() / 2f + textBounds.height() / 2f - getItemHeight() * 0.75f,
                paint);

        paint.setTypeface(boldTypeface);
        paint.setTextSize(getItemHeight() * 0.75f);

        finalColor = Color.argb((int) ((1 - fade) * Color.alpha(ColorPalette.colorWhiteFaded)),
                Color.red(ColorPalette.colorWhiteFaded),
                Color.green(ColorPalette.colorWhiteFaded),
                Color.blue(ColorPalette.colorWhiteFaded));
        paint.setColor(finalColor);
        paint.getTextBounds(". . . . . . . . . . . .", 0, 23, textBounds);
        canvas.drawText(". . . . . . . . . . . .",
                getWidth() / 2f - textBounds.width() / 2f,
                getHeight() / 2f + textBounds.height() / 2f + getItemHeight() * 0.7f,
                paint);


        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetScroll();
            animateToCurrentItem();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        aspectRatio.measure2(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(aspectRatio.getMeasuredWidth(), aspectRatio.getMeasuredHeight());

        // getHeight is 0 before the first layout; after that every re-measure realigns the scroll.
        if (getHeight() > 0) {
            resetScroll();
            animateToCurrentItem();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While betting is blocked, touches are not consumed and no drag begins.
        if (listener != null && !listener.isBettingAllowed()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled()) {
                    active = true;
                    touchStartY = event.getY();
                    animateFadeIn();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (active && isEnabled()) {
                    dragDelta = event.getY() - touchStartY;
                    updateScrollIndex();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (active) {
                    onDragEnd();
                    active = false;
                }
                break;
        }
        invalidate();
        // Returning false on a down event keeps the rest of that gesture away from this view.
        return isEnabled();
    }

    /**
     * Takes the highest step that fits the cash with betMult, the VIP cap and the current bet, so
     * it never raises the bet. Example: with current bet 300,000, betMult 10 and 2,500,000 cash,
     * 300,000 costs 3,000,000 and is skipped, while 200,000 fits. With no match the bet stays.
     */
    public void selectMaxAffordableBet() {
        for (int i = BetValues.timeSteps.length - 1; i >= 0; i--) {
            if (BetValues.timeSteps[i] * getBetMult() <= model.getAvailableCash() &&
                    BetValues.timeSteps[i] <= getMaxBetForVip() &&
                    BetValues.timeSteps[i] <= getBet()
            ) {
                setBet(BetValues.timeSteps[i]);
                break;
            }
        }
    }

    public void setBet(long value) {
        setBetInternal(value, false);
    }

    public void setBetMult(int value) {
        betMult = value;
        invalidate();
    }

    /**
     * Keeps the caller's array and formats each value once; numberFormat must already exist.
     */
    public void setBets(long[] values) {
        bets = values;
        stringBets = new String[values.length];
        for (int i = 0, j = stringBets.length; i < j; i++) {
            stringBets[i] = numberFormat.format(bets[i]);
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            // A synthetic up event ends an active drag; since the view is now disabled, it eases
            // back rather than snapping.
            dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    public void setFreeSpinsBet(long value) {
        // Restoring with nothing saved (-1) falls back to the highest selectable value.
        savedBet = getBet();
        setBetInternal(value, true);
    }

    public void setIGameModelBet(BetModel value) {
        model = value;
    }

    public void setListener(BetListener value) {
        listener = value;
    }

    public void setPlayer(ChatUserState value) {
        player = value;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void restoreSavedBet() {
        setBet(savedBet);
    }

    @Override
    public String toString() {
        return "BetControl{" +
                "user=" + player +
                ", betMult=" + betMult +
                ", availableCash=" + availableCash +
                ", bets=" + Arrays.toString(bets) +
                ", stringBets=" + Arrays.toString(stringBets) +
                ", currentItem=" + currentItem +
                ", fade=" + fade +
                ", active=" + active +
                ", isFreeSpinsBet=" + isFreeSpinsBet +
                ", visibilityListener=" + visibilityListener +
                '}';
    }

    public void setLabels(String labelBet, String labelVip, String labelVipPlus) {
        this.labelBet = labelBet;
        this.labelVip = labelVip;
        this.labelVipPlus = labelVipPlus;
    }

    /**
     * Needs the model for the currency pattern; grouping uses '.', and other symbols come from the
     * default locale.
     */
    public void initNumberFormat() {
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
        formatSymbols.setGroupingSeparator('.');
        numberFormat = new DecimalFormat(Formatter.getFormatPattern(model.getCurrency()));
        numberFormat.setDecimalFormatSymbols(formatSymbols);
    }

    public void playBounceAnimation() {
        // A pending fade-out is stopped before the bounce replaces the view's animation.
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        startAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.backgroundAttr));
    }

    /**
     * isBettingAllowed gates touches and VIP refreshes; onBetSelected fires after a user snap or a
     * VIP refresh, not after setBet.
     */
    public interface BetListener {
        boolean isBettingAllowed();

        void onBetSelected(long value);
    }

    /**
     * onBetChanged hears every selection change, including ones set in code.
     */
    public interface BetModel {
        boolean isBetLocked();

        Currency getCurrency();

        boolean isUnlimitedCash();

        long getAvailableCash();

        void onBetChanged(long value);

        boolean isFreeSpinsActive();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
