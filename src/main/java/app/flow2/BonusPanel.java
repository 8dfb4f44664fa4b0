package app.flow2;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.Unit;

import app.reels.Entity;
import app.reels.ViewEventCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Hosts one AddContactDialog actor, created by show and reached through getActor; every method
 * handles a missing actor by null check.
 */
public final class BonusPanel extends Entity<AddContactDialog> {
    private final AssetManager assets;

    public static final class ClosingListener implements ViewEventCallback {
        final ViewEventCallback callback;
        final BonusPanel panel;

        ClosingListener(ViewEventCallback viewEventCallback, BonusPanel bonusPanel) {
            this.callback = viewEventCallback;
            this.panel = bonusPanel;
        }

        @Override
        public void onEvent() {
            // The outer callback runs before the dialog is finished, so it still sees the dialog
            // attached to this panel.
            this.callback.onEvent();
            // The actor is read when the event fires, not when the listener is built, so a dialog
            // replaced by a later show is the one that gets finished.
            AddContactDialog addContactDialog = (AddContactDialog) this.panel.getActor();
            if (addContactDialog != null) {
                addContactDialog.finish();
            }
        }
    }

    /**
     * Shared placeholder for onBonusClick when startBonus has to create the dialog itself.
     */
    static final class NoOpAction extends Lambda implements Function0 {
        public static final NoOpAction INSTANCE = new NoOpAction();

        NoOpAction() {
            super(0);
        }

        public final void noOp() {
        }

        @Override
        public Object invoke() {
            noOp();
            return Unit.INSTANCE;
        }
    }

    /**
     * Shared placeholder for onBonusSelected; the argument is unboxed through Number, so a
     * non-numeric value throws ClassCastException.
     */
    static final class NoOpIntAction extends Lambda implements Function1 {
        public static final NoOpIntAction INSTANCE = new NoOpIntAction();

        NoOpIntAction() {
            super(1);
        }

        public final void noOp(int i) {
        }

        @Override
        public Object invoke(Object obj) {
            noOp(((Number) obj).intValue());
            return Unit.INSTANCE;
        }
    }

    public BonusPanel(float f, float f2, float f3, float f4, AssetManager assetManager) {
        super(f, f2, f3, f4);
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        this.assets = assetManager;
    }

    // Default-argument bridge: bit 0x10 of the mask means z was omitted and defaults to true.
    public static void show$default(BonusPanel bonusPanel, int i, Function0 function0, Function0 function02, Function1 function1, boolean z, int mask, Object marker) {
        bonusPanel.show(i, function0, function02, function1, (mask & 0x10) != 0 ? true : z);
    }

    /**
     * Always replaces any existing actor with a new dialog, then runs onInit, so onInit can
     * already reach the dialog through getActor.
     */
    public final void show(int i, Function0<Unit> function0, Function0<Unit> function02, Function1<? super Integer, Unit> function1, boolean z) {
        Function0<Unit> function03 = function0;
        Intrinsics.checkNotNullParameter(function03, "onInit");
        Function0<Unit> function04 = function02;
        Intrinsics.checkNotNullParameter(function04, "onBonusClick");
        Function1<? super Integer, Unit> function12 = function1;
        Intrinsics.checkNotNullParameter(function12, "onBonusSelected");
        setActor(new AddContactDialog(this, this.assets, function02, function1, i, z));
        function03.invoke();
    }

    public final void startBonus(long j, int i, Integer[] numArr, Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(numArr, "bonusMultipliers");
        Function0<Unit> function02 = function0;
        Intrinsics.checkNotNullParameter(function02, "onInit");
        // With a dialog already shown, only the round data changes and onInit is not called.
        AddContactDialog addContactDialog2 = (AddContactDialog) getActor();
        if (addContactDialog2 != null) {
            addContactDialog2.setRound(j, i, numArr);
        } else {
            // No dialog yet: one is built with one slot per multiplier, for example three
            // multipliers give 3, with no-op click handlers and a false last flag.
            show(numArr.length, function0, NoOpAction.INSTANCE, NoOpIntAction.INSTANCE, false);
            AddContactDialog addContactDialog = (AddContactDialog) getActor();
            if (addContactDialog != null) {
                addContactDialog.setRound(j, i, numArr);
            }
        }
    }

    public final void setCallback(ViewEventCallback viewEventCallback) {
        Intrinsics.checkNotNullParameter(viewEventCallback, "callback");
        // Does nothing when no dialog is shown, so it must be called after show or startBonus to
        // take effect.
        AddContactDialog addContactDialog = (AddContactDialog) getActor();
        if (addContactDialog != null) {
            addContactDialog.setCloseListener(new ClosingListener(viewEventCallback, this));
        }
    }

    /**
     * Reset comes before finish, and each step is skipped on its own when no actor is set.
     */
    public final void close() {
        AddContactDialog addContactDialog = (AddContactDialog) getActor();
        if (addContactDialog != null) {
            addContactDialog.reset();
        }
        AddContactDialog actor = (AddContactDialog) getActor();
        if (actor != null) {
            actor.finish();
        }
    }
}
