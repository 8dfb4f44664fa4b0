/*
 * Binds tournament models to list rows: rows still before the end of registration get a start
 * countdown, and the rest get a state label. setItems swaps the adapter contents and tells the
 * listener. getView fills a possibly recycled row, looking up each child view by id and checking
 * that it is not null. Whether the tournament state is past registration decides which views show:
 * after that point the state text, state icon and user position, and before it the countdown and
 * registration icon. When a countdown ends the listener gets onCountdownFinished; release nulls
 * the listener, and every use checks for that.
 */
package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.TimeCounterTournamentStart;
import com.garvirio.gamecommon.baseGame.list.RoomListAdapter;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.ColorPalette;
import app.text.TimeValidator;

import app.main.DimenIds;
import app.main.ResourceIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;

import app.text2.ViewUtilsKt;

import app.ui.Formatter;

import app.lobby.AppTypes;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tournament2.TournamentModel;

public final class TournamentAdapter
    extends RoomListAdapter<TournamentModel> {

    private TournamentAdapterCallback listener;

    public TournamentAdapter(Context context,
                             TournamentAdapterCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void release() {
        super.release();
        listener = null;
    }

    @Override
    protected void setItems(ArrayList<TournamentModel> rooms) {
        // rooms must be non-null, and the listener call is skipped once release has run.
        Intrinsics.checkNotNullParameter(rooms, "rooms");
        super.setItems(rooms);
        clear();
        addAll(rooms);
        if (listener != null) {
            listener.onItemsChanged();
        }
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {
        // Only parent is checked; convertView may be null and a row is then inflated.
        Intrinsics.checkNotNullParameter(parent, "parent");
        TournamentModel tournament = getItem(position);

        // Reuses the recycled row when one is given, otherwise inflates the item layout without a
        // parent.
        View firstResultLine = convertView != null
                ? convertView
                : LayoutInflater.from(getContext()).inflate(UiResourceIds.tournamentListItem, null);

        if (tournament != null &&
            firstResultLine != null) {
            View counterView = firstResultLine.findViewById(ViewIds2.tournamentStartCounter);
            // Each findViewById result is checked with Intrinsics, which throws
            // NullPointerException naming the lookup if the row layout lacks that id. The cast
            // that follows then fixes the view type.
            Intrinsics.checkNotNullExpressionValue(counterView, "findViewById(R.id.timeCo…Control_tournament_start)");
            TimeCounterTournamentStart timeControl = (TimeCounterTournamentStart) counterView;

            View stateImageView = firstResultLine.findViewById(ViewIds2.tournamentStateImage);
            Intrinsics.checkNotNullExpressionValue(stateImageView, "findViewById(R.id.imageC…rol_tournamentItem_state)");
            ImageControl state = (ImageControl) stateImageView;

            View stateTextView = firstResultLine.findViewById(ViewIds2.tournamentStateText);
            Intrinsics.checkNotNullExpressionValue(stateTextView, "findViewById(R.id.textCo…rol_tournamentItem_state)");
            // A TextControl is assigned to a TextView variable, so TextControl is a TextView
            // subclass.
            TextView textState = (TextControl) stateTextView;

            View startDateView = firstResultLine.findViewById(ViewIds2.tournamentStartDateText);
            Intrinsics.checkNotNullExpressionValue(startDateView, "findViewById(R.id.textCo…tournamentItem_startDate)");
            TextView textControl_tournamentItem_startDate = (TextControl) startDateView;

            View gameImageView = firstResultLine.findViewById(ViewIds2.tournamentGameImage);
            Intrinsics.checkNotNullExpressionValue(gameImageView, "findViewById(R.id.imageC…trol_tournamentItem_game)");
            ImageControl gameId = (ImageControl) gameImageView;

            View gamersCountView = firstResultLine.findViewById(ViewIds2.tournamentGamersCountText);
            Intrinsics.checkNotNullExpressionValue(gamersCountView, "findViewById(R.id.textCo…urnamentItem_gamersCount)");
            TextView textControl_tournamentItem_gamersCount = (TextControl) gamersCountView;

            View entryFeeView = firstResultLine.findViewById(ViewIds2.tournamentEntryFeeText);
            Intrinsics.checkNotNullExpressionValue(entryFeeView, "findViewById(R.id.textCo…_tournamentItem_entryFee)");
            TextView textControl_tournamentItem_entryFee = (TextControl) entryFeeView;

            View extraPotView = firstResultLine.findViewById(ViewIds2.tournamentExtraPotText);
            Intrinsics.checkNotNullExpressionValue(extraPotView, "findViewById(R.id.textCo…_tournamentItem_extraPot)");
            TextView textControl_tournamentItem_extraPot = (TextControl) extraPotView;

            View statusView = firstResultLine.findViewById(ViewIds2.tournamentStatusImage);
            Intrinsics.checkNotNullExpressionValue(statusView, "findViewById(R.id.imageC…ol_tournamentItem_status)");
            ImageControl status = (ImageControl) statusView;

            View nameView = firstResultLine.findViewById(ViewIds2.tournamentNameText);
            Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(R.id.textControl_tournamentItem_name)");
            TextView textControl_tournamentItem_name = (TextControl) nameView;

            View durationView = firstResultLine.findViewById(ViewIds2.tournamentDurationImage);
            Intrinsics.checkNotNullExpressionValue(durationView, "findViewById(R.id.imageC…_tournamentItem_duration)");
            ImageControl duration = (ImageControl) durationView;

            View vipStatusView = firstResultLine.findViewById(ViewIds2.tournamentMinVipStatusImage);
            Intrinsics.checkNotNullExpressionValue(vipStatusView, "findViewById(R.id.imageC…rnamentItem_minVipStatus)");
            ImageControl vipStatus = (ImageControl) vipStatusView;

            View vipStatusNoneView = firstResultLine.findViewById(ViewIds2.tournamentMinVipStatusNoneText);
            Intrinsics.checkNotNullExpressionValue(vipStatusNoneView, "findViewById(R.id.textCo…ntItem_minVipStatus_none)");
            TextControl vipStatus_none = (TextControl) vipStatusNoneView;

            View isRegisteredView = firstResultLine.findViewById(ViewIds2.tournamentIsRegisteredImage);
            Intrinsics.checkNotNullExpressionValue(isRegisteredView, "findViewById(R.id.imageC…rnamentItem_isRegistered)");
            ImageControl isRegistered = (ImageControl) isRegisteredView;

            View userPositionView = firstResultLine.findViewById(ViewIds2.tournamentUserPositionText);
            Intrinsics.checkNotNullExpressionValue(userPositionView, "findViewById(R.id.textCo…rnamentItem_userPosition)");
            TextView userPosition = (TextControl) userPositionView;

            // Font and text sizes are set on every bind, so a recycled counter receives them
            // again.
            timeControl.setCounterFontPath("fonts/Roboto-Bold.ttf");
            timeControl.setSeparatorTextSize(timeControl.getResources().getDimension(DimenIds.counterSeparatorTextSize));
            timeControl.setCounterTextSize(timeControl.getResources().getDimension(DimenIds.counterTextSize));

            // Each branch sets both the state views and the countdown, so a recycled row does not
            // keep the other branch's visibility.
            if (tournament.getState().isPastRegistration()) {
                String iconPath = tournament.getState().getIconPath();
                // A null icon path hides the image, so a recycled row shows no earlier icon.
                if (iconPath != null) {
                    state.setImage(iconPath);
                }

                textState.setTextColor(ColorPalette.getColor2(ResourceIds.tournamentStateTextColor));
                textState.setText(tournament.getState().getName());
                ViewUtilsKt.setVisible(textState);
                if (iconPath != null) {
                    ViewUtilsKt.setVisible(state);
                } else {
                    ViewUtilsKt.setInvisible(state);
                }
                ViewUtilsKt.setInvisible(timeControl);

            } else {
                ViewUtilsKt.setInvisible(textState);
                ViewUtilsKt.setInvisible(state);
                ViewUtilsKt.setVisible(timeControl);

                // Reads listener when the countdown fires rather than at bind time, so a countdown
                // that ends after release does nothing.
                final class CountdownFinishedAction extends Lambda implements Function0 {

                    @Override
                    public Object invoke() {
                        notifyListener();
                        return Unit.INSTANCE;
                    }

                    public final void notifyListener() {
                        if (listener != null) {
                            listener.onCountdownFinished();
                        }
                    }

                    CountdownFinishedAction() {
                        super(0);
                    }
                }

                TimeValidator validator = new TimeValidator();
                // The countdown gets startingTime multiplied by 1000, so 90 becomes 90000, while
                // the start date text below is formatted from the unscaled value. A new countdown
                // with a fresh TimeValidator is started on every bind of a row in this state.
                timeControl.startCountdown(validator,
                        tournament.getStartingTime() * 1000,
                        new CountdownFinishedAction());
                timeControl.resume();
            }

            textControl_tournamentItem_startDate.setText(Formatter.formatDayMonthTime(tournament.getStartingTime()));
            // The game tile path comes from the asset manager, keyed by the tournament's gid.
            gameId.setImage(AssetManager.getInstance().getGameTilePath(tournament.getGid()));
            textControl_tournamentItem_gamersCount.setText(tournament.getPlayersText());
            textControl_tournamentItem_entryFee.setText(tournament.getEntryFeeText());
            textControl_tournamentItem_extraPot.setText(tournament.getExtraPotText());

            String roomStatusIconPath = tournament.getRoomStatusIconPath();
            status.setImage(roomStatusIconPath);

            textControl_tournamentItem_name.setText(tournament.getName());
            duration.setImage(tournament.getDurationText());

            // When the minimum VIP level is at least VERT, that level's icon is shown; otherwise
            // the none text is shown instead. Each branch hides the other view.
            if (tournament.getMinVipStatus().isAtLeast(AppTypes.VipLevel.VERT)) {
                vipStatus.setImage(tournament.getMinVipIconPath());
                ViewUtilsKt.setVisible(vipStatus);
                ViewUtilsKt.setInvisible(vipStatus_none);
            } else {
                ViewUtilsKt.setInvisible(vipStatus);
                ViewUtilsKt.setVisible(vipStatus_none);
            }

            // The same state test as above is made again, and it decides this second pair of
            // views. Past registration, the user position is shown and the registration icon is
            // hidden. Before that, the icon from getStatusIconPath takes the position's place.
            if (tournament.getState().isPastRegistration()) {
                String formatDashIfZeroInt = Formatter.formatDashIfZeroInt(tournament.getUserPosition());
                userPosition.setText(formatDashIfZeroInt);
                ViewUtilsKt.setVisible(userPosition);
                ViewUtilsKt.setInvisible(isRegistered);

            } else {
                String statusIconPath = tournament.getStatusIconPath();
                isRegistered.setImage(statusIconPath);
                ViewUtilsKt.setInvisible(userPosition);
                ViewUtilsKt.setVisible(isRegistered);
            }
        }

        // Throws NullPointerException if inflation returned null. The row is returned unbound when
        // the item is null.
        Intrinsics.checkNotNull(firstResultLine);
        return firstResultLine;
    }

    /**
     * onItemsChanged is called after each setItems, and onCountdownFinished when a row's countdown
     * ends.
     */
    public interface TournamentAdapterCallback {
        void onItemsChanged();

        void onCountdownFinished();
    }
}
