package app.playerlist;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.main.GameController;
import app.network.MessageDispatcher;
import app.ranking.supercup.SuperCupRankingController;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies SuperCupRankingController instances to a ViewModelProvider, each built from the
 * PlayerDataManager returned by GameController's getClock() and the MessageDispatcher singleton.
 * The requested class is never consulted, so this factory must only be asked for
 * SuperCupRankingController.
 */
public final class SuperCupViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");

        PlayerDataManager accountsManager = GameController.getInstance().getClock();
        Intrinsics.checkNotNullExpressionValue(accountsManager, "getInstance().getAccountsManager()");
        MessageDispatcher networkManager = MessageDispatcher.getInstance();
        Intrinsics.checkNotNullExpressionValue(networkManager, "getInstance()");

        return (T) new SuperCupRankingController(accountsManager, networkManager);
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public ViewModel create(Class cls, CreationExtras creationExtras) {
        // The library's default two-argument create calls the one-argument create above, so the
        // extras are ignored.
        return ViewModelProvider.Factory.super.create(cls, creationExtras);
    }
}
