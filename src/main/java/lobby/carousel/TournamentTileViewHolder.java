/*
 * Tournament tile holder that shows, in the same place, either a running countdown or an "empty"
 * text label when there is no start time. The counter is styled once in the constructor. On every
 * bind, GameCarouselAdapter calls startCountdown with the entry's jackpot value, which decides
 * which view is visible and whether the counter runs or pauses.
 */
package lobby.carousel;

import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.CountdownLayout;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.TimeCounterTournamentStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import resources.R;
import app.text.TimeValidator;
import app.text2.ViewUtilsKt;

/** A view holder displaying a game tile which is a tournament. */
public final class TournamentTileViewHolder extends GameTileViewHolder {
    private final TextControl emptyLabel;
    private final TimeCounterTournamentStart timeCounter;

    public TournamentTileViewHolder(View pView) {
        super(pView);
        Intrinsics.checkNotNullParameter(pView, "pView");
        View findViewById = pView.findViewById(R.id.cryptoTimeCounter_carouselTile);
        Intrinsics.checkNotNullExpressionValue(findViewById, "pView.findViewById(R.id.\u2026TimeCounter_carouselTile)");
        timeCounter = (TimeCounterTournamentStart) findViewById;
        View findViewById2 = pView.findViewById(R.id.txtControl_Tournament_starTimeEmpty);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "pView.findViewById(R.id.\u2026Tournament_starTimeEmpty)");
        emptyLabel = (TextControl) findViewById2;
        // Styling is applied once per holder because holders are reused across binds; the two text
        // sizes come from dimension resources, which getDimension returns in pixels.
        timeCounter.setUpdateTimerColor(false);
        timeCounter.setCounterFontPath("fonts/Roboto-Bold.ttf");
        timeCounter.setSeparatorTextSize(timeCounter.getResources().getDimension(R.dimen.separatorTextSize));
        timeCounter.setCounterTextSize(timeCounter.getResources().getDimension(R.dimen.counterTextSize));
    }

    public final void startCountdown(long startTime) {
        // Any positive value starts a countdown; 0 or a negative value, such as an entry whose
        // jackpot value is 0, takes the empty-label path below.
        if (startTime > 0) {
            ViewUtilsKt.setInvisible(emptyLabel);
            CountdownLayout countdownLayout = timeCounter;
            ViewUtilsKt.setVisible(countdownLayout);
            // The callback runs when the countdown ends and swaps the views back, hiding the
            // counter and showing the empty label; invoke returns Unit.INSTANCE because a Kotlin
            // Function0 must return a value.
            countdownLayout.startCountdown(new TimeValidator(), startTime, new Function0() {
                @Override
                public Object invoke() {
                    onFinished();
                    return Unit.INSTANCE;
                }

                public final void onFinished() {
                    ViewUtilsKt.setInvisible(timeCounter);
                    ViewUtilsKt.setVisible(emptyLabel);
                }
            });
            // resume is called after starting, which matters when this holder was paused by an
            // earlier bind through the branch below.
            countdownLayout.resume();
            return;
        }
        // Without a start time the counter is hidden and paused, so a recycled holder stops
        // counting for an entry it no longer shows.
        ViewUtilsKt.setInvisible(timeCounter);
        timeCounter.pause();
        ViewUtilsKt.setVisible(emptyLabel);
    }
}
