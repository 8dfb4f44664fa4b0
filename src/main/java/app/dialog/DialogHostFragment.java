/*
 * Hosts one queued dialog inside a DialogFragment: the caller stores a DialogManager.QueuedDialog
 * with setDialogInfo, optionally a DialogListener with setListener, then calls showIn with an
 * activity. onCreateDialog maps the queued entry's type to a concrete BaseDialog and hands it the
 * queued data. When no type matches, it returns a short-lived empty Dialog instead. The attached
 * activity, kept from onAttach until onDetach, gates both showing and dismissing, which only
 * proceed when it is a BaseGameActivity that reports it can show dialogs. On dismissal a close
 * sound plays unless the entry carries an ErrorDialog listener, and the DialogListener is told.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.baseGame.dialogs.CreateMahjongRoomDialog;

import app.main.ThemeResourceIds;
import app.sound.SoundSetRegistry;
import app.tournament.dialogs.FilterTournamentDialog;
import app.tournament.dialogs.TournamentCanceledDetailsDialog;
import app.tournament.dialogs.TournamentCreateDialog;
import app.tournament.dialogs.TournamentDetailsDialog;
import app.tournament.dialogs.TournamentSummaryDialog;
import app.tournament.dialogs.TournamentsHistoryDialog;
import app.ui.ThreadUtils;
import app.text.Log2;

public class DialogHostFragment
	extends DialogFragment
{
	/**
	 * Callbacks for whoever queues dialogs: onDialogShown fires from showIn before the show
	 * attempt, even when the host refuses, and onDialogDismissed fires from onDismiss after the
	 * close sound.
	 */
	public interface DialogListener
	{
		void onDialogShown(DialogHostFragment dialog);
		void onDialogDismissed(DialogHostFragment dialog);
	}

	/**
	 * Selects the dialog class in onCreateDialog and is passed to that dialog as its data; if it
	 * is not set before the dialog is created, the fallback dialog is built.
	 */
	private DialogManager.QueuedDialog dialogInfo;
	private DialogListener listener;
	/**
	 * Set in onAttach and cleared in onDetach; while it is null, dismissAllowingStateLoss does
	 * nothing.
	 */
	private FragmentActivity host;

	/**
	 * instanceof is false for null, so a detached fragment or a non-game activity fails this
	 * check.
	 */
	private boolean isHostShowable(FragmentActivity host)
	{
		return host instanceof BaseGameActivity && ((BaseGameActivity) host).canShowDialogs();
	}

	public static DialogHostFragment newInstance() {
		return new DialogHostFragment();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		host = null;
	}

	@Override
	public void dismiss()
	{
		// Routes every dismiss through the state-loss variant, so the host check applies and a
		// dismiss after the state is saved does not throw.
		dismissAllowingStateLoss();
	}

	@Override
	public void dismissAllowingStateLoss()
	{
		// With no host, or a host that cannot show dialogs, the dismissal is skipped entirely and
		// the dialog stays up.
		if (isHostShowable(host)) {
			super.dismissAllowingStateLoss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// With no queued entry or no type, the switch is skipped and the fallback at the end is
		// returned.
		if (dialogInfo != null && dialogInfo.type != null)
		{
			BaseDialog dialog = null;
			// A type not listed here leaves dialog null and reaches the warning below.
			switch (dialogInfo.type)
			{
				case ERROR_DIALOG:
					dialog = new ErrorDialog(getContext());
					break;
				case LEAGUE_GAME_DIALOG:
					dialog = new LeagueGameDialog(getContext());
					break;
				case LEAGUE_MULTIPLIER_DIALOG:
					dialog = new MultiplierDialog(getContext());
					break;
				case FREE_SPINS_START_DIALOG:
					dialog = new FreeSpinsStartDialog(getContext());
					break;
				case GAME_PASSWORD_DIALOG:
					dialog = new GamePasswordDialog(getContext());
					break;
				case DEFAULT_DIALOG:
					dialog = new DefaultDialog(getContext());
					break;
				case GIFT_DIALOG:
					dialog = new GiftDialog(getContext());
					break;
				case CREATE_PRIVATE_ROOM:
					dialog = new CreatePrivateRoomDialog(getContext());
					break;
				case TOURNAMENT_PASSWORD_DIALOG:
					dialog = new TournamentPasswordDialog(getContext());
					break;
				case ADD_FRIEND_DIALOG:
					// Friend and ignore entries share one dialog class and differ only in the
					// string key passed to it.
					dialog = new AddFriendOrIgnoreDialog(getContext(), "friend_add_v2");
					break;
				case ADD_IGNORE_DIALOG:
					dialog = new AddFriendOrIgnoreDialog(getContext(), "ignore_add");
					break;
				case PASSWORD_CHANGED_DIALOG:
					dialog = new PasswordChangedDialog(getContext());
					break;
				case VIP_REWARD_DIALOG:
					dialog = new VipRewardDialog(getContext());
					break;
				case VIP_PROMO_DIALOG:
					dialog = new VipPromoDialog(getContext());
					break;
				case VIP_VERT_REMIND_VERIFICATION_DIALOG:
					dialog = new VipVertRemindVerificationDialog(getContext());
					break;
				case VIP_LEGEND_DIALOG:
					dialog = new VipLegendDialog(getContext());
					break;
				case INFO_DIALOG:
					dialog = new MessageDialog(getContext());
					break;
				case CALL_ADMIN_DIALOG:
					dialog = new CallAdminDialog(getContext());
					break;
				case NO_CONNECTION_TIPPET:
					dialog = new NoConnectionDialog(getContext());
					break;
				case CONNECTION_LOST:
					dialog = new ConnectionLostDialog(getContext());
					break;
				case ANNIVERSARY_DIALOG:
					dialog = new AnniversaryGiftDialog(getContext());
					break;
				case SUPPORT_CONTACT_DIALOG:
					dialog = new SupportContactDialog(getContext());
					break;
				case SUMMARY_CLUB_DIALOG:
					dialog = new ClubGameSummaryDialog(getContext());
					break;
				case CHANGE_AVATAR_DIALOG:
					dialog = new ChangeAvatarDialog(getContext());
					break;
				case CHANGE_PENDING_AVATAR_DIALOG:
					dialog = new ChangePendingAvatarDialog(getContext());
					break;
				case END_OF_SUPPORT_DIALOG:
					dialog = new EndOfSupportDialog(getContext());
					break;
				case WHATS_NEW_DIALOG:
					dialog = new WhatsNewDialog(getContext());
					break;
				case CREATE_MAHJONG_ROOM_DIALOG:
					dialog = new CreateMahjongRoomDialog(getContext());
					break;
				case WARNING_DIALOG_RESERVATION_BLOCKED:
					dialog = new ReservationBlockedWarningDialog(getContext());
					break;
				case VIP_SHOP_PURCHASE_DIALOG:
					dialog = new JalsaLiaPurchaseDialog(getContext());
					break;
				case VIP_SHOP_CHANGE_ACTIVE_DIALOG:
					dialog = new JalsaLiaChangeActiveDialog(getContext());
					break;
				case VIP_SHOP_SELECT_FRIEND_DIALOG:
					dialog = new JalsaLiaSelectFriendDialog(getContext());
					break;
				case VIP_SHOP_PURCHASE_GIFT_DIALOG:
					dialog = new JalsaLiaPurchaseGiftDialog(getContext());
					break;
				case VIP_SHOP_PRODUCT_TIME_EXPIRED_DIALOG:
					dialog = new JalsaLiaProductTimeExpiredDialog(getContext());
					break;
				case VIP_SHOP_PURCHASE_GIFT_ON_CHAT_DIALOG:
					dialog = new JalsaLiaPurchaseGiftOnChatDialog(getContext());
					break;
				case VIP_SHOP_SELECT_GAME_DIALOG:
					dialog = new JalsaLiaSelectGameDialog(getContext());
					break;
				case VIP_SHOP_TAKE_PLAYERS_GIFT_DIALOG:
					dialog = new JalsaLiaTakeContentGiftDialog(getContext());
					break;
				case TOURNAMENT_DETAILS_DIALOG:
					dialog = new TournamentDetailsDialog(getContext());
					break;
				case TOURNAMENTS_HISTORY_DIALOG:
					dialog = new TournamentsHistoryDialog(getContext());
					break;
				case TOURNAMENT_CANCEL_DETAILS_DIALOG:
					dialog = new TournamentCanceledDetailsDialog(getContext());
					break;
				case TOURNAMENT_SUMMARY_DIALOG:
					dialog = new TournamentSummaryDialog(getContext());
					break;
				case TOURNAMENT_CREATE_DIALOG:
					dialog = new TournamentCreateDialog(getContext());
					break;
				case TOURNAMENT_FILTER_DIALOG:
					dialog = new FilterTournamentDialog(getContext());
					break;
				case RESTORE_GAMES_DIALOG:
					dialog = new RestoreGamesDialog(getContext());
					break;
				case BIOMETRIC_SENSOR_INFO_DIALOG:
					dialog = new BiometricSensorInfoDialog(getContext());
					break;
				case BANK_PAYMENT_DETAILS_DIALOG:
					dialog = new BankPaymentDetailsDialog(getContext());
					break;
				case GALLERY_FILTER_DIALOG:
					dialog = new FilterGalleryDialog(getContext());
					break;
				case REPORT_PLAYER:
					dialog = new ReportPlayerDialog(getContext());
					break;
				case APP_RATE_DIALOG:
					dialog = new AppRateDialog(getContext());
					break;
			}

			if (dialog != null)
			{
				// The dialog receives the whole queued entry, so its content comes from dialogInfo
				// rather than from fragment arguments.
				dialog.setDialogData(dialogInfo);
				return dialog;
			}
			else
			{
				Log2.warn("No dialog for dialog type: %i", dialogInfo.type);
			}
		}

		// Fallback: an empty dialog that dismisses itself after a short delay
		Dialog dummy = new Dialog(requireActivity(), ThemeResourceIds.res_7f13005a);
		// DialogFragment needs a Dialog here, so an empty one is returned and closed through
		// ThreadUtils.postDelayed with a delay of 100.
		ThreadUtils.postDelayed(dummy::dismiss, 100);
		return dummy;
	}

	/**
	 * Clearing the listener first keeps this dismissal from being reported to the DialogListener;
	 * the dismiss itself still depends on the host check.
	 */
	public void dismissAndClearListener() {
		this.listener = null;
		dismiss();
	}

	public DialogManager.QueuedDialog getDialogInfo() {
		return dialogInfo;
	}

	public void setDialogInfo(DialogManager.QueuedDialog dialogInfo) {
		this.dialogInfo = dialogInfo;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Only a BaseDialog reacts to the change, so the plain fallback Dialog is left alone.
		// Content is rebuilt before resizing so the new size fits the new content.
		if (getDialog() instanceof BaseDialog)
		{
			BaseDialog dialog = (BaseDialog) getDialog();
			if (dialog != null)
			{
				dialog.rebuildContent();
				dialog.resizeDialog();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);

		// A missing entry or a missing listener also plays the close sound; only an
		// ErrorDialog.ErrorDialogListener suppresses it.
		if (dialogInfo == null || dialogInfo.listener == null || !(dialogInfo.listener instanceof ErrorDialog.ErrorDialogListener))
		{
			SoundSetRegistry.getInstance().getCurrentSoundSet().playDialogClose();
		}

		if (listener != null)
		{
			listener.onDialogDismissed(this);
		}
	}

	public void setListener(DialogListener listener)
	{
		this.listener = listener;
	}

	public void showIn(FragmentActivity host)
	{
		// The listener is told before the host check, so it hears about a show that may never
		// happen.
		if (listener != null)
		{
			listener.onDialogShown(this);
		}

		if (isHostShowable(host)) {
			try {
				// A fragment transaction committed after the state is saved throws
				// IllegalStateException; it is logged here and the dialog simply does not appear.
				show(host.getSupportFragmentManager(), "DialogManager");
			} catch (IllegalStateException e) {
				Log2.errorWithCause(e, "BaseDialogFragment - show");
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A context that is not a FragmentActivity leaves host null, which later blocks dismissal.
		if (context instanceof FragmentActivity) {
			this.host = (FragmentActivity) context;
		}
	}
}
