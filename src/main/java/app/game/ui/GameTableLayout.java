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

@SuppressWarnings({"WeakerAccess", "unused"})
public class GameTableLayout {

    private final ConstraintLayout layoutContainer;
    private final ImageControl gameLogo;
    private final TextControl gameNameText;
    private final TextControl gameSubNameText;
    private final TextControl nickText;
    private final AvatarControl avatarControl;
    private final JackpotControl jackpotControl;
    private final AmountTextView amountText;
    private final ImageControl backButton;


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

    // Calls setup before showPlayer, so the avatar control has its manager before it is handed a
    // player. The control is then given the same player again through updateIfChanged.
    private void setupAvatar(Player2 player, AvatarManager avatarManager) {
        this.avatarControl.setup(avatarManager);
        this.avatarControl.showPlayer(player);
        AvatarControl avatarControl = this.avatarControl;
        avatarControl.updateIfChanged(player);
    }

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

    // Frees the avatar control's resources. The control stays referenced here, so showPlayer can
    // set it up again afterwards.
    public void clearAvatar() {
        this.avatarControl.releaseResources();
    }

    public void setCash(long amount) {
        this.amountText.setCash(amount);
    }

    public void setAmounts(
            long pAmountBalance, long pAmountWin, long pAmountBet) {
        this.amountText.setAmounts(pAmountBalance, pAmountWin, pAmountBet);
    }

    public final void setGameLogo(AppTypes.GameId pGid) {
        ImageControl imageControl = this.gameLogo;
        AssetManager instance = AssetManager.getInstance();
        imageControl.setImage(instance.getGameLogoPath(pGid));
    }

    public final void setGameName(String pGameName) {
        this.gameNameText.setText(pGameName);
    }

    public final void setGameSubName(String pText) {
        TextControl textControl = this.gameSubNameText;
        textControl.setText(pText);
    }

    // Calls setJackpotAmount with true. bindGameModel passes false for the same flag when it loads
    // the model's jackpot.
    public final void setJackpot(long amount) {
        setJackpotAmount(amount, true);
    }

    public final void setJackpotAmount(long amount, boolean smoothAnimation) {
        this.jackpotControl.setValue(amount, smoothAnimation);
    }

    public final void showPlayer(Player2 pPlayer, AvatarManager iAvatarManager) {
        showNick(pPlayer);
        setupAvatar(pPlayer, iAvatarManager);
    }

    // Sets only the jackpot and sub-name. The logo, name, player and amounts are set through their
    // own methods.
    public void bindGameModel(GameModel gameModel) {
        setJackpotAmount(gameModel.getTournamentId(), false);
        setGameSubName(gameModel.getSubName());
    }

    // Rebuilds the constraints for the header, jackpot, avatar, nick and amount views each time it
    // is called. compact takes precedence over tablet, so compact=true with tablet=true still gets
    // the compact two-row layout. Every branch reconnects the same views, so none keeps anchors
    // from an earlier call.
    public void applyLayout(
            boolean compact, boolean tablet) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this.layoutContainer);

        // In connect(), side 1 is LEFT, 2 RIGHT, 3 TOP and 4 BOTTOM, and target 0 is the parent.
        // So "backButton, 4, headerGuideline, 3" pins the button's bottom to the guideline's top.
        // Views that should sit in the lower row connect their top (3) to the guideline's bottom
        // (4).
        if (compact) {
            // Header row: back button, game info, nick and avatar above the header guideline
            constraintSet.connect(ViewIds2.backButton, 3, 0, 3, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.backButton, 4, ViewIds2.headerGuideline, 3, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.backButton, 1, 0, 1, AppUtils.dpToPxInt(4));
            // compactBackEnd, compactCenter and compactNickEnd split the header into columns. The
            // back button ends at compactBackEnd, game info spans compactBackEnd to compactCenter,
            // nick spans compactCenter to compactNickEnd, and the avatar takes the rest.
            constraintSet.connect(ViewIds2.backButton, 2, ViewIds2.compactBackEnd, 1, AppUtils.dpToPxInt(4));

            constraintSet.connect(ViewIds2.gameInfo, 3, 0, 3);
            constraintSet.connect(ViewIds2.gameInfo, 4, ViewIds2.headerGuideline, 3);
            constraintSet.connect(ViewIds2.gameInfo, 1, ViewIds2.compactBackEnd, 2);
            constraintSet.connect(ViewIds2.gameInfo, 2, ViewIds2.compactCenter, 1);
            constraintSet.connect(ViewIds2.nick, 3, 0, 3);
            constraintSet.connect(ViewIds2.nick, 4, ViewIds2.headerGuideline, 3);
            constraintSet.connect(ViewIds2.nick, 1, ViewIds2.compactCenter, 2);
            constraintSet.connect(ViewIds2.nick, 2, ViewIds2.compactNickEnd, 1);
            // Gravity.END, so the nick text hugs the avatar on its end side.
            this.nickText.setGravity(Gravity.END);

            constraintSet.connect(ViewIds2.avatar, 3, 0, 3, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.avatar, 4, ViewIds2.headerGuideline, 3, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.avatar, 1, ViewIds2.compactNickEnd, 2, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.avatar, 2, 0, 2, AppUtils.dpToPxInt(4));
            constraintSet.constrainHeight(ViewIds2.avatar, 0);

            // Lower row: jackpot on the start side, amount on the end side
            constraintSet.connect(ViewIds2.jackpot, 3, ViewIds2.headerGuideline, 4);
            constraintSet.connect(ViewIds2.jackpot, 4, 0, 4);
            constraintSet.connect(ViewIds2.jackpot, 1, 0, 1);
            // Jackpot and amount split the lower row at the same compactCenter line as the header,
            // so both rows share one column boundary.
            constraintSet.connect(ViewIds2.jackpot, 2, ViewIds2.compactCenter, 1);
            this.jackpotControl.setGravity(1);

            constraintSet.connect(ViewIds2.amount, 3, ViewIds2.headerGuideline, 4);
            constraintSet.connect(ViewIds2.amount, 4, 0, 4);
            constraintSet.connect(ViewIds2.amount, 1, ViewIds2.compactCenter, 2);
            constraintSet.connect(ViewIds2.amount, 2, 0, 2);
            this.amountText.setGravity(Gravity.END);

            // The bottom padding stays 0 so the lower row can reach the container's bottom edge.
            // Start, top and end get 2dp each.
            this.layoutContainer.setPadding(
                    AppUtils.dpToPxInt(2),
                    AppUtils.dpToPxInt(2),
                    AppUtils.dpToPxInt(2), 0);

            // bottomStart and bottomEnd get only top, left and right anchors here. Their vertical
            // extent comes from whatever else constrains them.
            constraintSet.connect(ViewIds2.bottomStart, 3, ViewIds2.headerGuideline, 4);
            constraintSet.connect(ViewIds2.bottomStart, 1, 0, 1);
            constraintSet.connect(ViewIds2.bottomStart, 2, ViewIds2.compactCenter, 1);

            constraintSet.connect(ViewIds2.bottomEnd, 3, ViewIds2.headerGuideline, 4);
            constraintSet.connect(ViewIds2.bottomEnd, 1, ViewIds2.compactCenter, 2);
            constraintSet.connect(ViewIds2.bottomEnd, 2, 0, 2);



        }
        else if (!tablet) {
            // Same two rows as the compact layout, using the regular guidelines
            constraintSet.connect(ViewIds2.backButton, 3, 0, 3, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.backButton, 4, ViewIds2.headerGuideline, 3, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.backButton, 1, 0, 1, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.backButton, 2, ViewIds2.regularBackEnd, 1, AppUtils.dpToPxInt(4));

            constraintSet.connect(ViewIds2.gameInfo, 3, 0, 3);
            constraintSet.connect(ViewIds2.gameInfo, 4, ViewIds2.headerGuideline, 3);
            constraintSet.connect(ViewIds2.gameInfo, 1, ViewIds2.regularBackEnd, 2);
            constraintSet.connect(ViewIds2.gameInfo, 2, ViewIds2.regularInfoEnd, 1);
            constraintSet.connect(ViewIds2.nick, 3, 0, 3);
            constraintSet.connect(ViewIds2.nick, 4, ViewIds2.headerGuideline, 3);
            constraintSet.connect(ViewIds2.nick, 1, ViewIds2.regularNickStart, 2);
            constraintSet.connect(ViewIds2.nick, 2, ViewIds2.regularNickEnd, 1);
            this.nickText.setGravity(Gravity.END);

            constraintSet.connect(ViewIds2.avatar, 3, 0, 3, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.avatar, 4, ViewIds2.headerGuideline, 3, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.avatar, 1, ViewIds2.regularNickEnd, 2, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.avatar, 2, 0, 2, AppUtils.dpToPxInt(4));
            constraintSet.constrainHeight(ViewIds2.avatar, 0);

            constraintSet.connect(ViewIds2.jackpot, 3, ViewIds2.headerGuideline, 4);
            constraintSet.connect(ViewIds2.jackpot, 4, 0, 4);
            constraintSet.connect(ViewIds2.jackpot, 1, 0, 1);
            constraintSet.connect(ViewIds2.jackpot, 2, ViewIds2.regularInfoEnd, 1);
            this.jackpotControl.setGravity(1);

            constraintSet.connect(ViewIds2.amount, 3, ViewIds2.headerGuideline, 4);
            constraintSet.connect(ViewIds2.amount, 4, 0, 4);
            // Amount starts at regularNickStart, the same line the nick uses, so the balance lines
            // up under the nick column.
            constraintSet.connect(ViewIds2.amount, 1, ViewIds2.regularNickStart, 2);
            constraintSet.connect(ViewIds2.amount, 2, 0, 2);
            this.amountText.setGravity(Gravity.END);

            this.layoutContainer.setPadding(
                    AppUtils.dpToPxInt(2),
                    AppUtils.dpToPxInt(2),
                    AppUtils.dpToPxInt(2), 0);

            constraintSet.connect(ViewIds2.bottomStart, 3, ViewIds2.headerGuideline, 4);
            constraintSet.connect(ViewIds2.bottomStart, 1, 0, 1);
            constraintSet.connect(ViewIds2.bottomStart, 2, ViewIds2.regularInfoEnd, 1);

            constraintSet.connect(ViewIds2.bottomEnd, 3, ViewIds2.headerGuideline, 4);
            constraintSet.connect(ViewIds2.bottomEnd, 1, ViewIds2.regularNickStart, 2);
            constraintSet.connect(ViewIds2.bottomEnd, 2, 0, 2);

        }
        else {
            // Vertical stack: header, jackpot, avatar, nick and amount one below the other
            constraintSet.connect(ViewIds2.backButton, 3, 0, 3, AppUtils.dpToPxInt(4));
            constraintSet.clear(ViewIds2.backButton, 4);
            constraintSet.connect(ViewIds2.backButton, 1, 0, 1, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.backButton, 2, ViewIds2.tabletBackEnd, 1, AppUtils.dpToPxInt(4));

            constraintSet.connect(ViewIds2.gameInfo, 3, 0, 3);
            // Game info's bottom follows the back button's bottom, so the two share one header row
            // whose height comes from the button.
            constraintSet.connect(ViewIds2.gameInfo, 4, ViewIds2.backButton, 4);
            constraintSet.connect(ViewIds2.gameInfo, 1, ViewIds2.tabletBackEnd, 2);
            constraintSet.connect(ViewIds2.gameInfo, 2, 0, 2);

            // The jackpot is placed 4dp below the back button and spans the full width.
            constraintSet.connect(ViewIds2.jackpot, 3, ViewIds2.backButton, 4, AppUtils.dpToPxInt(4));
            constraintSet.clear(ViewIds2.jackpot, 4);
            constraintSet.connect(ViewIds2.jackpot, 1, 0, 1);
            constraintSet.connect(ViewIds2.jackpot, 2, 0, 2);
            this.jackpotControl.setGravity(2);

            // The avatar, nick and amount link to each other in both directions. Avatar bottom
            // goes to nick top, nick top goes back to avatar bottom, and the same holds for nick
            // and amount. This makes them a vertical chain between bottomStart and the parent
            // bottom. Breaking one side of a pair removes that view from the chain.
            constraintSet.connect(ViewIds2.avatar, 3,
                    ViewIds2.bottomStart, 4);
            constraintSet.connect(ViewIds2.avatar, 4, ViewIds2.nick, 3);
            constraintSet.connect(ViewIds2.avatar, 1, 0, 1);
            constraintSet.connect(ViewIds2.avatar, 2, 0, 2);
            constraintSet.constrainHeight(ViewIds2.avatar, 0);
            constraintSet.setVerticalChainStyle(ViewIds2.avatar, 0);

            constraintSet.connect(ViewIds2.nick, 3,
                    ViewIds2.avatar, 4);
            constraintSet.connect(ViewIds2.nick, 4, ViewIds2.amount, 3);
            constraintSet.connect(ViewIds2.nick, 1, 0, 1);
            constraintSet.connect(ViewIds2.nick, 2, 0, 2);
            // Gravity.CENTER, because the nick and amount span the full width in this
            // stacked layout.
            this.nickText.setGravity(Gravity.CENTER);

            constraintSet.connect(ViewIds2.amount, 3,
                    ViewIds2.nick, 4);
            constraintSet.connect(ViewIds2.amount, 4, 0, 4);
            constraintSet.connect(ViewIds2.amount, 1, 0, 1);
            constraintSet.connect(ViewIds2.amount, 2, 0, 2);
            this.amountText.setGravity(Gravity.CENTER);

            // Only 2dp top padding here, so the full-width stack reaches both side edges.
            this.layoutContainer.setPadding(0,
                    AppUtils.dpToPxInt(2),
                    0, 0);

            // bottomStart sits 4dp under the jackpot and is the top anchor of the avatar chain.
            // Moving it shifts the avatar, nick and amount together.
            constraintSet.connect(ViewIds2.bottomStart, 3, ViewIds2.jackpot, 4, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.bottomStart, 1, 0, 1);
            constraintSet.connect(ViewIds2.bottomStart, 2, 0, 2);

            constraintSet.connect(ViewIds2.bottomEnd, 3, ViewIds2.jackpot, 4, AppUtils.dpToPxInt(4));
            constraintSet.connect(ViewIds2.bottomEnd, 1, 0, 1);
            constraintSet.connect(ViewIds2.bottomEnd, 2, 0, 2);

        }

        // The constraints are built on a copy and take effect only here. requestLayout follows so
        // the container measures again with the new anchors and padding.
        constraintSet.applyTo(this.layoutContainer);
        this.layoutContainer.requestLayout();
    }
}
