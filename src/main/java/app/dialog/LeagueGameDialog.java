/*
 * Runs a one-time league draw: the dialog shows the result's values, lets the player spin a reel
 * control once, then reveals whether kind beat state. It closes by button or after five minutes.
 * setDialogData picks the result out of LeagueGameData, and setupContent fills the texts and wires
 * the reel, draw and close buttons. The queued entry's isDrawn flag starts true and turns false
 * after the draw, and it decides whether a draw is still allowed. Draw and close are reported to a
 * LeagueGameListener when one is queued, and each step is logged to analytics.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.LeagueGameReelControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.files.DialogStore;
import app.main.R;
import app.sound.SoundSetRegistry;
import app.text.AppUtils;
import app.ui.Formatter;
import app.ui.ThreadUtils;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEvent2;

@SuppressWarnings("unused")
public class LeagueGameDialog extends BaseDialog {

	/**
	 * Set in setupContent from dialogData and shared with the queued entry, so the isDrawn change
	 * made in onDrawClicked stays on that entry.
	 */
	private LeagueGameData leagueData;
	/**
	 * Set in setDialogData; setupContent needs it to be non-null.
	 */
	private BankManager.LeagueGame selectedResult;

	/**
	 * Cancelled in dismiss, so it cannot close the dialog a second time after a manual close.
	 */
	private CountDownTimer countDownTimer;

	public LeagueGameDialog(Context context) {
		super(context);
	}

	@Override
	protected void setupContent() {
		setContentView(R.layout.dialog_league_game);

		DialogStore.DialogStruct struct = AppUtils.getDialog("game_league_dialog_mobile");

		if (struct != null) {
			((TextControl) findViewById(R.id.textControl_dialogTitle)).setText(struct.title);
			((TextControl) findViewById(R.id.textControl_dialogLeagueGame_info1)).setText(struct.getText(0));

			// Only these four statuses set info2a; any other status leaves the layout's default
			// text.
			switch (selectedResult.status) {
				case GAME_TYPE_PURCHASE:
					((TextControl) findViewById(R.id.textControl_dialogLeagueGame_info2a)).setText(struct.getText(1));
					break;
				case GAME_TYPE_CRAZY_MISSION:
					((TextControl) findViewById(R.id.textControl_dialogLeagueGame_info2a)).setText(struct.getText(2));
					break;
				case GAME_TYPE_GIFT_FROM_FRIEND:
					((TextControl) findViewById(R.id.textControl_dialogLeagueGame_info2a)).setText(struct.getText(8));
					break;
				case GAME_TYPE_RANK_BOX_REWARD:
					((TextControl) findViewById(R.id.textControl_dialogLeagueGame_info2a)).setText(struct.getText(9));
					break;
			}

			((TextControl) findViewById(R.id.textControl_dialogLeagueGame_youGot1)).setText(struct.getText(3));
			((AmountTextView) findViewById(R.id.amountTextControl_dialogLeagueGame_youGot)).setText(String.format("x %s", selectedResult.state));
			((TextControl) findViewById(R.id.textControl_dialogInfo)).setText(struct.getText(4));

			((TextControl) findViewById(R.id.textControl_dialogLeaguegame_youGot2)).setText(struct.getText(5));
			((TextControl) findViewById(R.id.textControl_dialogLeaguegame_youGot4)).setText(struct.getText(6));
			((AmountTextView) findViewById(R.id.amountTextControl_dialogLeaguegame_mlt)).setText(String.format("x %s", selectedResult.kind));
			((TextControl) findViewById(R.id.textControl_dialogLeagueGame_info3a)).setText(struct.getText(7));

			((ButtonControl) findViewById(R.id.buttonControl_dialogButton)).setText(struct.button1);
		}

		if (dialogData != null && dialogData instanceof LeagueGameData) {
			leagueData = (LeagueGameData) dialogData;
		}

		final LeagueGameReelControl spinner = findViewById(R.id.leagueGameSpinner);
		spinner.setSymbols(selectedResult.payload);
		spinner.setOnSpinEndCallback(this::showResultAfterDelay);

		final ButtonControl btnDraw = findViewById(R.id.buttonControl_dialogLeagueGame_draw);
		btnDraw.setVisibility(View.VISIBLE);
		btnDraw.setOnClickListener(v -> LeagueGameDialog.this.onDrawClicked(spinner, v));

		final ButtonControl btnClose = findViewById(R.id.buttonControl_dialogButton);
		btnClose.setVisibility(View.VISIBLE);
		btnClose.setOnClickListener(v -> LeagueGameDialog.this.onCloseClicked(v));

		// isDrawn false means the draw already happened, for example when the entry is shown
		// again. The outcome then shows at once with its multiplier, and the draw button looks
		// disabled.
		if (!leagueData.isDrawn) {
			updateResultViews();
			spinner.setMult(selectedResult.kind);

			// Draw-button deaktivieren
			btnDraw.setBackground(AssetManager.getInstance().getDrawableByName("images/gl_start_disabled.png"));
		}

		final AmountTextView countdownControl = findViewById(R.id.amountTextControl_dialogLeagueGame_countdown);

		// Schliesse Dialog nach Ablauf von 5 Minuten
		countDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				countdownControl.setText(Formatter.formatMinuteSecond(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				countdownControl.setText(Formatter.formatMinuteSecond(0L));
				closeAndReport();
			}
		};

		countDownTimer.start();
	}

	/**
	 * Aktualisiere Anzeige der Resultate
	 */
	private void showResultAfterDelay() {
		// Waits 500 ms after the reel stops before revealing the outcome views.
		ThreadUtils.postDelayed(() -> LeagueGameDialog.this.updateResultViews(), 500);
	}

	/**
	 * Benachrichtige Observer bzgl. Aktion
	 *
	 * @param control
	 */
	private void onDrawClicked(LeagueGameReelControl control, View view) {

		// Only the first tap does anything, because isDrawn is cleared below; later taps are
		// ignored even though the button stays clickable.
		if (leagueData.isDrawn) {

			SoundSetRegistry.getInstance().resetAll();

			// Play Sound (als Feedback)
			if (selectedResult.kind > selectedResult.state) {
				SoundSetRegistry.getInstance().getCurrentSoundSet().playLeagueWin();
			} else {
				SoundSetRegistry.getInstance().getCurrentSoundSet().playLeagueLose();
			}

			// Spins the reel toward kind; the reel's end callback then shows the outcome after a
			// delay.
			control.setResult(selectedResult.kind);

			if (dialogData.listener != null && dialogData.listener instanceof LeagueGameListener) {
				((LeagueGameListener) dialogData.listener).onDrawn();
			}

			// Draw-button deaktivieren
			view.setBackground(AssetManager.getInstance().getDrawableByName("images/gl_start_disabled.png"));
			leagueData.isDrawn = false;
			Analytics.log(new AnalyticsEvent("lobby_leaguegamedialog_draw"));
		}
	}

	/**
	 * Schliesse Dialog nach CloseClick
	 *
	 * @param control
	 */
	private void onCloseClicked(View control) {
		closeAndReport();
	}

	/**
	 * Schliesse Dialog und melde andere
	 */
	private void closeAndReport() {
		SoundSetRegistry.getInstance().getCurrentSoundSet().stopLeagueSounds();

		if (dialogData.listener != null && dialogData.listener instanceof LeagueGameListener) {
			((LeagueGameListener) dialogData.listener).onClose();
		}

		// isDrawn still true means the player closed without drawing.
		if (leagueData.isDrawn) {
			Analytics.log(new AnalyticsEvent("lobby_leaguegamedialog_closewithoutdrawing"));
		} else {
			Analytics.log(new AnalyticsEvent("lobby_leaguegamedialog_closeafterdrawing"));
		}

		dismiss();
	}

	private void updateResultViews() {
		// Anzeige dem Gewinnbetrag anpassen
		if (selectedResult.kind > selectedResult.state) {
			findViewById(R.id.textControl_dialogLeagueGame_youGot3).setVisibility(View.VISIBLE);
			findViewById(R.id.textControl_dialogLeagueGame_info3a).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.textControl_dialogLeagueGame_info3a).setVisibility(View.VISIBLE);
			findViewById(R.id.textControl_dialogLeagueGame_youGot3).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		super.onShow(dialog);
		Analytics.log(new AnalyticsEvent2("lobby_leaguegamedialog"));
	}

	@Override
	public void dismiss() {
		// Stays null when setupContent never ran.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		super.dismiss();
	}

	@Override
	public void setDialogData(DialogManager.QueuedDialog data) {
		super.setDialogData(data);
		if (dialogData != null && dialogData instanceof LeagueGameData) {
			selectedResult = ((LeagueGameData) dialogData).result;
		}
	}

	public static class LeagueGameData extends DialogManager.QueuedDialog {
		boolean isDrawn;
		BankManager.LeagueGame result;

		/**
		 * New entries start with isDrawn true, meaning the draw is still open.
		 */
		@SuppressWarnings("unchecked")
		LeagueGameData(BankManager.LeagueGame result, LeagueGameListener listener) {
			super(DialogManager.DialogType.LEAGUE_GAME_DIALOG);
			this.listener = listener;
			this.result = result;
			this.isDrawn = true;
		}
	}

	public interface LeagueGameListener extends DialogManager.DialogListener {
		void onDrawn();

		void onClose();
	}
}
