/*
 * Exposes masters cup data to the UI through LiveData, fed by a repository it observes. The
 * constructor registers the view model as an observer and onCleared removes it, so the
 * registration spans the view model's lifetime. refreshIfNeeded and forceRefresh ask the
 * repository to update, and onMasterCupInfo wraps each masters cup report in a CupInfoLoaded state
 * and publishes it. The remaining observer callbacks forward to the interface defaults.
 */
package app.rewards;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.SpinManager;

import app.game2.GameBonusConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.legendary.BelriTecInfo;

import tournament2.PurchasePacket;
import tournament2.TournamentListener;

public final class MasterCupViewModel extends ViewModel implements SpinManager.Observer {
   private final TournamentListener repository;
   private final MutableLiveData<CupInfoState> cupInfoLiveData;

   public MasterCupViewModel(TournamentListener repository) {
      super();
      Intrinsics.checkNotNullParameter(repository, "repository");
      this.repository = repository;
      this.cupInfoLiveData = new MutableLiveData<>();
      // Registering here means a report can arrive before any UI observes; LiveData keeps the
      // latest value, so a later observer still receives it.
      repository.addObserver(this);
   }

   private final void refresh() {
      this.repository.onUpdate();
   }

   @Override // SpinManager.Observer
   public void onMasterCupInfo(BankManager.MastersCup masterCupInfoData) {
      Intrinsics.checkNotNullParameter(masterCupInfoData, "masterCupInfoData");
      // LiveData.setValue must run on the main thread, so this callback has to be invoked there;
      // each call replaces the previous state.
      this.cupInfoLiveData.setValue(new CupInfoState.CupInfoLoaded(masterCupInfoData));
   }

   @Override // SpinManager.Observer
   public void onBelriTecInfo(BelriTecInfo info) {
      // Not handled here; delegating to ObserverDefaults keeps the interface's default behaviour,
      // as the next three callbacks also do.
      SpinManager.Observer.ObserverDefaults.onBelriTecInfo(this, info);
   }

   @Override // SpinManager.Observer
   public void onMission(GameBonusConfig config) {
      SpinManager.Observer.ObserverDefaults.onMission(this, config);
   }

   @Override // SpinManager.Observer
   public void onRankInfo(PurchasePacket packet) {
      SpinManager.Observer.ObserverDefaults.onRankInfo(this, packet);
   }

   @Override // SpinManager.Observer
   public void onRankLevelChanged(short level, long value, short newLevel, long newValue) {
      SpinManager.Observer.ObserverDefaults.onRankLevelChanged(this, level, value, newLevel, newValue);
   }

   @Override // androidx.lifecycle.ViewModel
   protected void onCleared() {
      // Unregistering before super.onCleared stops the repository from calling back into a cleared
      // view model.
      this.repository.removeObserver(this);
      super.onCleared();
   }

   /**
    * Returned as read-only LiveData so only this class can publish new states.
    */
   public final LiveData<CupInfoState> getCupInfo() {
      return this.cupInfoLiveData;
   }

   /**
    * Skips the update while the repository reports inactive; forceRefresh below calls onUpdate
    * unconditionally.
    */
   public final void refreshIfNeeded() {
      if (this.repository.isActive()) {
         this.refresh();
      }

   }

   public final void forceRefresh() {
      this.refresh();
   }

   /**
    * Only CupInfoLoaded is defined here, so each state this view model publishes carries cup data.
    */
   public abstract static class CupInfoState {
      private CupInfoState() {
      }

      public CupInfoState(DefaultConstructorMarker marker) {
         this();
      }

      public static final class CupInfoLoaded extends CupInfoState {
         private final BankManager.MastersCup masterCupInfo;

         public CupInfoLoaded(BankManager.MastersCup masterCupInfoData) {
            super(null);
            Intrinsics.checkNotNullParameter(masterCupInfoData, "masterCupInfoData");
            this.masterCupInfo = masterCupInfoData;
         }

         public final BankManager.MastersCup getMasterCupInfo() {
            return this.masterCupInfo;
         }
      }
   }
}
