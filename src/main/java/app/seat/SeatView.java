/*
 * A FrameLayout for one table seat. It inflates a layout holding a name label, an amount label, an
 * avatar control and a status icon, and bindSeat maps a seat's status onto them and installs click
 * and long-click callbacks. The setters for top text, text colour, player status and avatar
 * manager cache the last value and skip work when it is unchanged. The status icon is shown only
 * in MULTI_PLAYER mode, so setGameMode must come before setSitGamerStatus for the icon to reflect
 * the mode. unbind drops the callbacks and the avatar's resources.
 */
package app.seat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.club.game.LayoutIds;
import app.club.game.ViewIds;
import app.game.TableState;
import app.game.TableState.GameMode;
import app.ui.Player2;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.SeatAvatarControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeatView extends FrameLayout {
    private final TextControl topLabel;
    private final AmountTextView bottomLabel;
    private final ImageControl statusImage;

    private SeatAvatarControl avatar;
    /**
     * Defaults to NONE, so the status icon stays hidden until a multiplayer mode is set.
     */
    private TableState.GameMode gameMode = TableState.GameMode.NONE;
    private AvatarManager avatarManager;
    private TableState.PlayerStatus sitGamerStatus = TableState.PlayerStatus.NONE;
    /**
     * Starts empty, so an initial setTopText("") leaves the label untouched.
     */
    private String topText = "";
    /**
     * -1 is the int value of Color.WHITE. A first setTopTextColor(Color.WHITE) therefore hits the
     * cache and does not touch the label.
     */
    private int topTextColor = -1;

    public SeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot set to true, the returned view is this layout, so the children are
        // looked up inside it.
        View seatView = LayoutInflater.from(context).inflate(LayoutIds.seatView, this, true);

        topLabel = seatView.findViewById(ViewIds.textControlSeatViewTopLabel);
        bottomLabel = seatView.findViewById(ViewIds.textControlSeatViewBottomLabel);
        avatar = seatView.findViewById(ViewIds.avatarControlSeatView);
        statusImage = seatView.findViewById(ViewIds.imageControlStatusView);
    }

    private void showBottomAmount(long current, long delayBeforeAnimationMs) {
        bottomLabel.setVisibility(VISIBLE);
        // Animates from the label's current cash value to the new one. After 500 is shown, for
        // example, a call with 800 animates 500 to 800.
        bottomLabel.animateAmount(bottomLabel.getCash(), current, delayBeforeAnimationMs);
    }

    private void setBottomAmount(long amount) {
        // A zero delay means the animation starts at once.
        showBottomAmount(amount, 0L);
    }

    public void unbind() {
        setOnClickListener(null);
        setOnLongClickListener(null);
        // The avatar releases its resources before the manager is cleared, and the null manager is
        // then passed to avatar.setup.
        avatar.releaseResources();
        setIAvatarManager(null);
    }

    public void reset() {
        setBottomAmount(0);
        // The amount label is hidden only when the name label is empty, which bindSeat produces
        // for free seats.
        if (topLabel.getText().toString().isEmpty()) {
            bottomLabel.setVisibility(INVISIBLE);
        }
    }

    public void stopAvatar() {
        avatar.clearAvatar2();
    }

    public void startAvatar() {
        avatar.showFreeSeat();
    }

    public void pauseAvatar() {
        avatar.showKickFromSit();
    }

    public void showReservedIcon() {
        avatar.showReserved();
    }

    public void hideAvatarIcon() {
        avatar.showSitDown();
    }

    public void bindSeat(boolean seated, boolean someoneSeated, @NonNull TableState.Seat seat, @NonNull Function0<Unit> clickListener, @NonNull Function0<Unit> longClickListener) {
        TableState.SeatStatus seatStatus = seat.getStatus();
        // On a free seat the avatar shows the free-seat look when someoneSeated is true and the
        // sit-down look otherwise.
        if (seatStatus == TableState.SeatStatus.FREE_SEAT) {
            avatar.reset();
            if (someoneSeated) {
                startAvatar();
            } else {
                hideAvatarIcon();
            }
            setTopText("");
            setTopTextColor(Color.WHITE);

            setBottomAmount(0L);
            // The label is hidden after the zero is set, because showBottomAmount always makes it
            // visible.
            bottomLabel.setVisibility(INVISIBLE);
            setSitGamerStatus(TableState.PlayerStatus.NONE);
        } else if (seatStatus == TableState.SeatStatus.TAKEN_SEAT) {
            avatar.setAvatarFor(seat.getPlayer());
            Player2 player = seat.getPlayer();
            String s = player != null ? player.getLabel() : null;
            setTopText(s != null ? s : "");
            Player2 player1 = seat.getPlayer();
            // The player's display ordinal is used directly as the text colour. With no player the
            // colour falls back to -1, which is white.
            setTopTextColor(player1 != null ? player1.getDisplayOrdinal() : -1);
            setSitGamerStatus(TableState.PlayerStatus.NONE);
            // When seated is false, the amount animates after a 1000 ms delay; otherwise it starts
            // at once.
            if (!seated) {
                showBottomAmount(seat.getAmount(), 1000);
            } else {
                setBottomAmount(seat.getAmount());
            }
        } else if (seatStatus == TableState.SeatStatus.RESERVED_SEAT) {
            avatar.reset();
            showReservedIcon();
            Player2 player = seat.getPlayer();
            String s = player != null ? player.getLabel() : null;
            setTopText(s != null ? s : "");
            Player2 player1 = seat.getPlayer();
            setTopTextColor(player1 != null ? player1.getDisplayOrdinal() : -1);
            setBottomAmount(0L);
            bottomLabel.setVisibility(INVISIBLE);
            setSitGamerStatus(TableState.PlayerStatus.NONE);
        } else {
            avatar.reset();
            setTopText("UNKNOWN STATUS");
            showBottomAmount(0L, 1000);
        }

        // Each bind replaces both listeners, so the callbacks from the previous bind are dropped.
        setOnClickListener(v -> clickListener.invoke());
        // Returning true marks the long press as consumed, so no click follows it.
        setOnLongClickListener(v -> {
            longClickListener.invoke();
            return true;
        });
    }

    public void refreshBottomAmount(@NonNull TableState.Seat seat) {
        showBottomAmount(seat.getAmount(), 1000);
    }

    public final TableState.PlayerStatus getSitGamerStatus() {
        return this.sitGamerStatus;
    }

    public void setSitGamerStatus(@NonNull TableState.PlayerStatus value) {
        // An unchanged status returns early. If the game mode changes later, the icon is not
        // refreshed until the status itself changes.
        if (this.sitGamerStatus != value) {
            this.sitGamerStatus = value;

            // Outside MULTI_PLAYER the icon is hidden whatever the status is.
            if (GameMode.MULTI_PLAYER != this.gameMode) {
                statusImage.setVisibility(GONE);
                return;
            }

            switch (value) {
                case GAMER_IS_READY:
                    statusImage.setImage("images/avatar_icon_ready.png");
                    statusImage.setVisibility(VISIBLE);
                    return;
                case GAMER_FINISHED_GAME:
                    statusImage.setImage("images/avatar_icon_end.png");
                    statusImage.setVisibility(VISIBLE);
                    return;
                // Statuses other than ready or finished hide the icon.
                default:
                    statusImage.setVisibility(GONE);
            }
        }
    }

    @NonNull
    public String getTopText() {
        return topText;
    }

    public void setTopText(String value) {
        if (!topText.equals(value)) {
            topText = value;
            topLabel.setText(value);
        }
    }

    public final int getTopTextColor() {
        return this.topTextColor;
    }

    public void setTopTextColor(int value) {
        if (value != topTextColor) {
            topTextColor = value;
            topLabel.setTextColor(value);
        }
    }

    @NonNull
    public final GameMode getGameMode() {
        return this.gameMode;
    }

    public final void setGameMode(@NonNull GameMode value) {
        // Only stores the mode; the status icon already shown is not recomputed here.
        this.gameMode = value;
    }

    @Nullable
    public final AvatarManager getIAvatarManager() {
        return this.avatarManager;
    }

    public final void setIAvatarManager(@Nullable AvatarManager value) {
        // Objects.equals covers null on either side, so clearing an already empty manager does not
        // call setup again.
        if (!Objects.equals(avatarManager, value)) {
            avatarManager = value;
            avatar.setup(value);
        }
    }

    public final SeatAvatarControl getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(SeatAvatarControl avatar) {
        // Replaces only the field; the control inflated into the layout stays on screen.
        this.avatar = avatar;
    }
}
