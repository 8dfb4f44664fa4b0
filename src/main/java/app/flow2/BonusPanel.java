/*
 * Keeps at most one AddContactDialog as this entity's actor and passes it the asset manager and
 * the caller's callbacks. The dialog is created either by show, with the caller's click and
 * selection callbacks, or by startBonus, with callbacks that do nothing, before startBonus passes
 * in the round data. setCallback and close act only on the dialog that exists at that moment, so
 * they do nothing until show or startBonus has run.
 */
package app.flow2;

import com.badlogic.gdx.assets.AssetManager;

import kotlin.Unit;

import app.reels.Entity;
import app.reels.ViewEventCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BonusPanel extends Entity<AddContactDialog> {
    private final AssetManager assets;

    /**
     * Runs the wrapped callback first, then finishes whatever dialog the panel holds when the
     * event fires, which may be a newer one than when the listener was made.
     */
    public static final class ClosingListener implements ViewEventCallback {
        final ViewEventCallback callback;
        final BonusPanel panel;

        ClosingListener(ViewEventCallback viewEventCallback, BonusPanel bonusPanel) {
            this.callback = viewEventCallback;
            this.panel = bonusPanel;
        }

        @Override
        public void onEvent() {
            this.callback.onEvent();
            AddContactDialog addContactDialog = this.panel.getActor();
            if (addContactDialog != null) {
                addContactDialog.finish();
            }
        }
    }

    /**
     * Shared zero-argument function that does nothing and returns Unit; startBonus passes it as
     * the bonus-click callback.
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
     * One-argument version used as the selection callback; invoke casts its argument to Number, so
     * any non-numeric argument throws ClassCastException.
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

    public BonusPanel(float x, float y, float width, float scale, AssetManager assetManager) {
        super(x, y, width, scale);
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        this.assets = assetManager;
    }

    // Default-argument bridge: bit 0x10 of the mask means isLast was omitted and defaults to true.
    public static void show$default(BonusPanel bonusPanel, int count, Function0 onInit, Function0 onBonusClick, Function1 onBonusSelected, boolean isLast, int mask, Object marker) {
        // With mask 0x10 and isLast false, show still receives true; with mask 0 the given isLast
        // passes through unchanged.
        bonusPanel.show(count, onInit, onBonusClick, onBonusSelected, (mask & 0x10) != 0 ? true : isLast);
    }

    public final void show(int count, Function0<Unit> onInit, Function0<Unit> onBonusClick, Function1<? super Integer, Unit> onBonusSelected, boolean isLast) {
        Intrinsics.checkNotNullParameter(onInit, "onInit");
        Intrinsics.checkNotNullParameter(onBonusClick, "onBonusClick");
        Intrinsics.checkNotNullParameter(onBonusSelected, "onBonusSelected");
        // Replaces any earlier dialog; onInit runs only after setActor, so it can already reach
        // the new dialog through getActor.
        setActor(new AddContactDialog(this, this.assets, onBonusClick, onBonusSelected, count, isLast));
        onInit.invoke();
    }

    public final void startBonus(long win, int chest, Integer[] bonusMultipliers, Function0<Unit> onInit) {
        Intrinsics.checkNotNullParameter(bonusMultipliers, "bonusMultipliers");
        Intrinsics.checkNotNullParameter(onInit, "onInit");
        // With a dialog already shown, only the round data is updated and onInit is not called.
        AddContactDialog shownDialog = getActor();
        if (shownDialog != null) {
            shownDialog.setRound(win, chest, bonusMultipliers);
        } else {
            // Otherwise a dialog is built with one entry per multiplier (count =
            // bonusMultipliers.length), no-op callbacks and isLast false, then given the round.
            show(bonusMultipliers.length, onInit, NoOpAction.INSTANCE, NoOpIntAction.INSTANCE, false);
            // Re-read because show has just replaced the actor.
            AddContactDialog addContactDialog = getActor();
            if (addContactDialog != null) {
                addContactDialog.setRound(win, chest, bonusMultipliers);
            }
        }
    }

    public final void setCallback(ViewEventCallback viewEventCallback) {
        Intrinsics.checkNotNullParameter(viewEventCallback, "callback");
        AddContactDialog addContactDialog = getActor();
        if (addContactDialog != null) {
            // Each call installs a fresh listener; with no dialog the callback is dropped.
            addContactDialog.setCloseListener(new ClosingListener(viewEventCallback, this));
        }
    }

    public final void close() {
        AddContactDialog addContactDialog = getActor();
        if (addContactDialog != null) {
            // Reset runs before finish so the dialog is cleared before it ends; both steps are
            // skipped when no dialog exists.
            addContactDialog.reset();
        }
        AddContactDialog actor = getActor();
        if (actor != null) {
            actor.finish();
        }
    }
}
