/*
 * Holds the controls of a game table screen (logo, game name and sub-name, nick, avatar, jackpot,
 * amount and back button), passes values to them, and lets applyLayout rearrange the same views
 * inside one ConstraintLayout in three ways. Data calls such as setAmounts, setJackpot and
 * showPlayer each hand their arguments straight to one or two controls and keep no state of their
 * own. applyLayout clones the container's current constraints into a ConstraintSet and rewires the
 * views by their ViewIds2 ids. It then adjusts gravity and padding, applies the set back and
 * requests a new layout pass. The controls are held for the object's lifetime, and clearAvatar
 * releases the avatar's resources.
 */
package app.game.ui;

import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.JackpotControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;

import app.text.AppUtils;

import app.ui.Player2;

import app.lobby.AppTypes;

import app.text2.ViewUtilsKt;

import app.game.GameModel;

import app.main.ViewIds2;

/**
 * All mutable state lives in the controls and the container. Because applyLayout starts from a
 * clone of the container's current constraints, any side a branch does not reconnect keeps what
 * the XML or a previous call gave it.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class GameTableLayout {

    // applyLayout clones constraints from this container and writes them back to it, and each
    // branch also resets its padding.
    private final ConstraintLayout layoutContainer;
    private final ImageControl gameLogo;
    private final TextControl gameNameText;
    private final TextControl gameSubNameText;
    // applyLayout switches this view's gravity: END in both row layouts and CENTER in the stacked
    // one.
    private final TextControl nickText;
    private final AvatarControl avatarControl;
    // applyLayout passes this control a gravity value of 1 in both row layouts and 2 in the
    // stacked one, while setJackpot, setJackpotAmount and bindGameModel drive its value.
    private final JackpotControl jackpotControl;
    // Takes either a single cash value or a balance, win and bet triple, with gravity END in the
    // row layouts and CENTER in the stacked one.
    private final AmountTextView amountText;
    private final ImageControl backButton;


    // Only stores the references: nothing is checked for null and nothing changes on screen until
    // a setter or applyLayout runs. applyLayout positions views by ViewIds2 ids rather than
    // through these fields, so the passed controls must carry those ids for the constraints and
    // the gravity changes to land on the same views.
    public GameTableLayout(
            ConstraintLayout layoutContainer,
            ImageControl imageControlGameLogo,
            TextControl textControlGameName,
            TextControl textControlGameSubName,
            TextControl textControlNick,
            AvatarControl avatarControl,
            JackpotControl jackpotControl,
            AmountTextView amountTextControl,
            ImageControl imageControlBtnLobbyBack) {
        this.layoutContainer = layoutContainer;
        this.gameLogo = imageControlGameLogo;
        this.gameNameText = textControlGameName;
        this.gameSubNameText = textControlGameSubName;
        this.nickText = textControlNick;
        this.avatarControl = avatarControl;
        this.jackpotControl = jackpotControl;
        this.amountText = amountTextControl;
        this.backButton = imageControlBtnLobbyBack;
    }

    // Attaches the manager before showing the player, so the control already has it when
    // showPlayer runs, then passes the same player to updateIfChanged right after.
    private void setupAvatar(Player2 player, AvatarManager avatarManager) {
        this.avatarControl.setup(avatarManager);
        this.avatarControl.showPlayer(player);
        AvatarControl avatarControl = this.avatarControl;
        avatarControl.updateIfChanged(player);
    }

    // All styling of the nick view for this player is left to ViewUtilsKt.applyPlayerStyle, and no
    // text is set here directly.
    private void showNick(Player2 player) {
        ViewUtilsKt.applyPlayerStyle(this.nickText, player);
    }

    // amountText: com.garvirio.gamecommon.baseGame.controls.AmountTextView
    public final AmountTextView getAmountText() {
        return this.amountText;
    }

    // avatarControl: com.garvirio.gamecommon.baseGame.controls.AvatarControl
    public final AvatarControl getAvatarControl() {
        return this.avatarControl;
    }

    // backButton: com.garvirio.gamecommon.baseGame.controls.ImageControl
    public final ImageControl getBackButton() {
        return this.backButton;
    }

    // jackpotControl: com.garvirio.gamecommon.baseGame.controls.JackpotControl
    public final JackpotControl getJackpotControl() {
        return this.jackpotControl;
    }

    // Only the avatar is released, and the other controls keep their current values.
    public void clearAvatar() {
        this.avatarControl.releaseResources();
    }

    // Sets one cash value on the amount view, whereas setAmounts below passes balance, win and bet
    // to the same view.
    public void setCash(long amount) {
        this.amountText.setCash(amount);
    }

    // Arguments go through unchanged and in the same order: balance, win, bet.
    public void setAmounts(
            long pAmountBalance, long pAmountWin, long pAmountBet) {
        this.amountText.setAmounts(pAmountBalance, pAmountWin, pAmountBet);
    }

    // Looks up the image path from the shared AssetManager instance on each call, keyed by the
    // given game id.
    public final void setGameLogo(AppTypes.GameId pGid) {
        ImageControl imageControl = this.gameLogo;
        AssetManager instance = AssetManager.getInstance();
        imageControl.setImage(instance.getGameLogoPath(pGid));
    }

    public final void setGameName(String pGameName) {
        this.gameNameText.setText(pGameName);
    }

    // Also reached from bindGameModel with the model's sub-name.
    public final void setGameSubName(String pText) {
        TextControl textControl = this.gameSubNameText;
        textControl.setText(pText);
    }

    // Shortcut that always animates; setJackpotAmount with false sets the value without the smooth
    // animation.
    public final void setJackpot(long amount) {
        setJackpotAmount(amount, true);
    }

    // setJackpot and bindGameModel both funnel through here and differ only in the animation flag
    // they pass.
    public final void setJackpotAmount(long amount, boolean smoothAnimation) {
        this.jackpotControl.setValue(amount, smoothAnimation);
    }

    // Styles the nick first, then sets up the avatar, and both steps read the same player object.
    public final void showPlayer(Player2 pPlayer, AvatarManager iAvatarManager) {
        showNick(pPlayer);
        setupAvatar(pPlayer, iAvatarManager);
    }

    // Passes false as the animation flag, so the jackpot control receives its value without smooth
    // animation, and then sets the sub-name from the model.
    public void bindGameModel(GameModel gameModel) {
        setJackpotAmount(gameModel.getTournamentId(), false);
        setGameSubName(gameModel.getSubName());
    }

    // Chooses one of three arrangements, and compact is checked first. Example: (true, true) still
    // gives the two-row compact layout, (false, false) gives the two-row regular layout, and only
    // (false, true) gives the stacked one.
    public void applyLayout(
            boolean compact, boolean tablet) {
        ConstraintSet constraintSet = new ConstraintSet();
        // clone copies each child's current constraints from the container, so a side a branch
        // leaves alone keeps what the XML or an earlier call gave it.
        constraintSet.clone(this.layoutContainer);

        // Views that should sit in the lower row connect their top to the guideline's bottom.
        if (compact) {
            // Header row: back button, game info, nick and avatar above the header guideline
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, AppUtils.dpToPxInt(4));
            // Anchoring the bottom to the header guideline's top keeps the button between the
            // parent top and the guideline, with a dpToPxInt(4) margin on each side.
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.BOTTOM, ViewIds2.headerGuideline, ConstraintSet.TOP, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, AppUtils.dpToPxInt(4));
            // compactBackEnd is both the button's right anchor and gameInfo's left anchor, so the
            // two views share that boundary.
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.RIGHT, ViewIds2.compactBackEnd, ConstraintSet.LEFT, AppUtils.dpToPxInt(4));

            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.BOTTOM, ViewIds2.headerGuideline, ConstraintSet.TOP);
            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.LEFT, ViewIds2.compactBackEnd, ConstraintSet.RIGHT);
            // compactCenter splits the header, with gameInfo ending on its left and nick starting
            // on its right; the lower row reuses the same split for jackpot and amount.
            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.RIGHT, ViewIds2.compactCenter, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.nick, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(ViewIds2.nick, ConstraintSet.BOTTOM, ViewIds2.headerGuideline, ConstraintSet.TOP);
            constraintSet.connect(ViewIds2.nick, ConstraintSet.LEFT, ViewIds2.compactCenter, ConstraintSet.RIGHT);
            constraintSet.connect(ViewIds2.nick, ConstraintSet.RIGHT, ViewIds2.compactNickEnd, ConstraintSet.LEFT);
            // Gravity.END, so the nick text hugs the avatar on its end side.
            this.nickText.setGravity(Gravity.END);

            constraintSet.connect(ViewIds2.avatar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.avatar, ConstraintSet.BOTTOM, ViewIds2.headerGuideline, ConstraintSet.TOP, AppUtils.dpToPxInt(4));
            // The avatar fills the space from compactNickEnd to the parent's right edge, inset by
            // dpToPxInt(4) margins.
            constraintSet.connect(ViewIds2.avatar, ConstraintSet.LEFT, ViewIds2.compactNickEnd, ConstraintSet.RIGHT, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.avatar, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, AppUtils.dpToPxInt(4));
            // MATCH_CONSTRAINT makes the avatar's height follow its top and bottom anchors, so it
            // takes the header row's height minus the two margins.
            constraintSet.constrainHeight(ViewIds2.avatar, ConstraintSet.MATCH_CONSTRAINT);

            // Lower row: jackpot on the start side, amount on the end side
            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.TOP, ViewIds2.headerGuideline, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.RIGHT, ViewIds2.compactCenter, ConstraintSet.LEFT);
            this.jackpotControl.setGravity(1);

            constraintSet.connect(ViewIds2.amount, ConstraintSet.TOP, ViewIds2.headerGuideline, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.amount, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.amount, ConstraintSet.LEFT, ViewIds2.compactCenter, ConstraintSet.RIGHT);
            constraintSet.connect(ViewIds2.amount, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            this.amountText.setGravity(Gravity.END);

            // Padding is dpToPxInt(2) on the left, top and right but 0 at the bottom, where the
            // lower row is anchored to the parent bottom.
            this.layoutContainer.setPadding(
                    AppUtils.dpToPxInt(2),
                    AppUtils.dpToPxInt(2),
                    AppUtils.dpToPxInt(2), 0);

            // bottomStart and bottomEnd get top, left and right anchors but no bottom, and they
            // cover the same two halves as jackpot and amount.
            constraintSet.connect(ViewIds2.bottomStart, ConstraintSet.TOP, ViewIds2.headerGuideline, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.bottomStart, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.bottomStart, ConstraintSet.RIGHT, ViewIds2.compactCenter, ConstraintSet.LEFT);

            constraintSet.connect(ViewIds2.bottomEnd, ConstraintSet.TOP, ViewIds2.headerGuideline, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.bottomEnd, ConstraintSet.LEFT, ViewIds2.compactCenter, ConstraintSet.RIGHT);
            constraintSet.connect(ViewIds2.bottomEnd, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);



        }
        else if (!tablet) {
            // Same two rows as the compact layout, using the regular guidelines
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.BOTTOM, ViewIds2.headerGuideline, ConstraintSet.TOP, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, AppUtils.dpToPxInt(4));
            // Same shape as the compact branch, with regularBackEnd in place of compactBackEnd.
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.RIGHT, ViewIds2.regularBackEnd, ConstraintSet.LEFT, AppUtils.dpToPxInt(4));

            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.BOTTOM, ViewIds2.headerGuideline, ConstraintSet.TOP);
            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.LEFT, ViewIds2.regularBackEnd, ConstraintSet.RIGHT);
            // Unlike the compact branch there is no single split point: gameInfo, jackpot and
            // bottomStart end at regularInfoEnd, while nick, amount and bottomEnd start at
            // regularNickStart, so the two halves can have space between them.
            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.RIGHT, ViewIds2.regularInfoEnd, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.nick, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(ViewIds2.nick, ConstraintSet.BOTTOM, ViewIds2.headerGuideline, ConstraintSet.TOP);
            constraintSet.connect(ViewIds2.nick, ConstraintSet.LEFT, ViewIds2.regularNickStart, ConstraintSet.RIGHT);
            constraintSet.connect(ViewIds2.nick, ConstraintSet.RIGHT, ViewIds2.regularNickEnd, ConstraintSet.LEFT);
            this.nickText.setGravity(Gravity.END);

            constraintSet.connect(ViewIds2.avatar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.avatar, ConstraintSet.BOTTOM, ViewIds2.headerGuideline, ConstraintSet.TOP, AppUtils.dpToPxInt(4));
            // In this branch the avatar's left anchor is regularNickEnd, the same id that nick
            // ends on.
            constraintSet.connect(ViewIds2.avatar, ConstraintSet.LEFT, ViewIds2.regularNickEnd, ConstraintSet.RIGHT, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.avatar, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, AppUtils.dpToPxInt(4));
            constraintSet.constrainHeight(ViewIds2.avatar, ConstraintSet.MATCH_CONSTRAINT);

            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.TOP, ViewIds2.headerGuideline, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.RIGHT, ViewIds2.regularInfoEnd, ConstraintSet.LEFT);
            this.jackpotControl.setGravity(1);

            constraintSet.connect(ViewIds2.amount, ConstraintSet.TOP, ViewIds2.headerGuideline, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.amount, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            // The amount's left edge is regularNickStart, matching the nick above it in the header
            // row.
            constraintSet.connect(ViewIds2.amount, ConstraintSet.LEFT, ViewIds2.regularNickStart, ConstraintSet.RIGHT);
            constraintSet.connect(ViewIds2.amount, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            this.amountText.setGravity(Gravity.END);

            this.layoutContainer.setPadding(
                    AppUtils.dpToPxInt(2),
                    AppUtils.dpToPxInt(2),
                    AppUtils.dpToPxInt(2), 0);

            constraintSet.connect(ViewIds2.bottomStart, ConstraintSet.TOP, ViewIds2.headerGuideline, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.bottomStart, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.bottomStart, ConstraintSet.RIGHT, ViewIds2.regularInfoEnd, ConstraintSet.LEFT);

            constraintSet.connect(ViewIds2.bottomEnd, ConstraintSet.TOP, ViewIds2.headerGuideline, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.bottomEnd, ConstraintSet.LEFT, ViewIds2.regularNickStart, ConstraintSet.RIGHT);
            constraintSet.connect(ViewIds2.bottomEnd, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

        }
        else {
            // Vertical stack: header, jackpot, avatar, nick and amount one below the other
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, AppUtils.dpToPxInt(4));
            // Clearing the bottom detaches the button from any lower anchor left by the XML or a
            // row layout, leaving it pinned only to the parent top with a dpToPxInt(4) margin.
            constraintSet.clear(ViewIds2.backButton, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.backButton, ConstraintSet.RIGHT, ViewIds2.tabletBackEnd, ConstraintSet.LEFT, AppUtils.dpToPxInt(4));

            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            // gameInfo's bottom lines up with the button's bottom, so it sits beside the button
            // between the parent top and the button's lower edge.
            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.BOTTOM, ViewIds2.backButton, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.LEFT, ViewIds2.tabletBackEnd, ConstraintSet.RIGHT);
            constraintSet.connect(ViewIds2.gameInfo, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.TOP, ViewIds2.backButton, ConstraintSet.BOTTOM, AppUtils.dpToPxInt(4));
            // With its bottom cleared, the jackpot hangs below the back button instead of
            // stretching toward a lower anchor left from an earlier layout.
            constraintSet.clear(ViewIds2.jackpot, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.jackpot, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            this.jackpotControl.setGravity(2);

            // The avatar's top follows bottomStart, which sits below the jackpot, so the views run
            // top to bottom as back button, jackpot, bottomStart, then the avatar.
            constraintSet.connect(ViewIds2.avatar, ConstraintSet.TOP,
                    ViewIds2.bottomStart, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.avatar, ConstraintSet.BOTTOM, ViewIds2.nick, ConstraintSet.TOP);
            constraintSet.connect(ViewIds2.avatar, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.avatar, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.constrainHeight(ViewIds2.avatar, ConstraintSet.MATCH_CONSTRAINT);
            // Avatar, nick and amount link to each other in both directions, forming a vertical
            // chain from bottomStart down to the parent bottom. The style is set on the avatar as
            // the chain's head, and CHAIN_SPREAD spreads the members, with the MATCH_CONSTRAINT
            // avatar taking the height left over.
            constraintSet.setVerticalChainStyle(ViewIds2.avatar, ConstraintSet.CHAIN_SPREAD);

            constraintSet.connect(ViewIds2.nick, ConstraintSet.TOP,
                    ViewIds2.avatar, ConstraintSet.BOTTOM);
            // Linking nick's bottom to amount's top, together with amount's top to nick's bottom
            // below, is the chain's second two-way link.
            constraintSet.connect(ViewIds2.nick, ConstraintSet.BOTTOM, ViewIds2.amount, ConstraintSet.TOP);
            constraintSet.connect(ViewIds2.nick, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.nick, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            // Gravity.CENTER, because the nick and amount span the full width in this
            // stacked layout.
            this.nickText.setGravity(Gravity.CENTER);

            constraintSet.connect(ViewIds2.amount, ConstraintSet.TOP,
                    ViewIds2.nick, ConstraintSet.BOTTOM);
            // Amount's bottom on the parent bottom ends the chain.
            constraintSet.connect(ViewIds2.amount, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(ViewIds2.amount, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.amount, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            this.amountText.setGravity(Gravity.CENTER);

            // Horizontal padding is 0 here, while the row layouts use dpToPxInt(2) on both sides;
            // top padding stays dpToPxInt(2).
            this.layoutContainer.setPadding(0,
                    AppUtils.dpToPxInt(2),
                    0, 0);

            // bottomStart now spans the full width below the jackpot with a dpToPxInt(4) gap,
            // instead of covering one half.
            constraintSet.connect(ViewIds2.bottomStart, ConstraintSet.TOP, ViewIds2.jackpot, ConstraintSet.BOTTOM, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.bottomStart, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.bottomStart, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            // bottomEnd gets the same full-width anchors as bottomStart, so in this layout both
            // occupy the same horizontal span.
            constraintSet.connect(ViewIds2.bottomEnd, ConstraintSet.TOP, ViewIds2.jackpot, ConstraintSet.BOTTOM, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.bottomEnd, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(ViewIds2.bottomEnd, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

        }

        // applyTo writes the edited set back to the container's children, and no view moves from
        // the constraint changes above until this call.
        constraintSet.applyTo(this.layoutContainer);
        // requestLayout asks for a fresh measure and layout pass so the new constraints, padding
        // and gravity take effect.
        this.layoutContainer.requestLayout();
    }
}
