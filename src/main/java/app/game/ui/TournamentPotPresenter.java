/*
 * Shows the tournament prize pool and the number of registered players from the latest game model.
 * onModelUpdate only stores the model, and nothing is drawn until updatePotValue runs.
 * updatePotValue reads currency, prize pool and prize info when the model is a tournament model,
 * and it always makes the container visible, even when the views keep their earlier values.
 */
package app.game.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.tournament.TournamentSummaryTable;

import app.text2.ViewUtilsKt;

import app.game.GameModel;
import app.game.TournamentGameModel;

import tournament2.TournamentSummary;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class TournamentPotPresenter implements ModelUpdateListener {
    private final AmountTextView potValueText;
    /**
     * Any GameModel is stored; models that are not tournament models are skipped when drawing.
     */
    private GameModel model;
    private final ConstraintLayout layoutContainer;
    private final TournamentSummaryTable summaryTable;

    public TournamentPotPresenter(@NotNull ConstraintLayout layoutContainer, @NotNull AmountTextView amountTextViewPotValue, @NotNull TournamentSummaryTable tournamentSummaryTable) {
        super();
        Intrinsics.checkNotNullParameter(layoutContainer, "layoutContainer");
        Intrinsics.checkNotNullParameter(amountTextViewPotValue, "amountTextViewPotValue");
        Intrinsics.checkNotNullParameter(tournamentSummaryTable, "tournamentSummaryTable");
        this.layoutContainer = layoutContainer;
        this.potValueText = amountTextViewPotValue;
        this.summaryTable = tournamentSummaryTable;
    }

    @Override
    public void onModelUpdate(@NotNull GameModel iGameModel) {
        Intrinsics.checkNotNullParameter(iGameModel, "iGameModel");
        this.model = iGameModel;
    }

    public void updatePotValue() {
        GameModel gameModel = this.model;
        if (gameModel != null && (gameModel instanceof TournamentGameModel)) {
            AmountTextView tv = this.potValueText;
            TournamentGameModel tournamentGameModel = (TournamentGameModel) gameModel;
            tv.setCurrency(tournamentGameModel.getCurrency2());
            this.potValueText.setCash(tournamentGameModel.getPrizePool());
            TournamentSummary tournamentSummary = tournamentGameModel.getPrizeInfo();
            // The player count is refreshed only when prize info is present; otherwise the table
            // keeps its previous value.
            if (tournamentSummary != null) {
                this.summaryTable.setGamers(tournamentSummary.getRegisteredPlayers());
            }
        }
        ViewUtilsKt.setVisible(this.layoutContainer);
    }
}
