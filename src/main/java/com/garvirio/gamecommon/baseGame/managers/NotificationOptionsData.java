/*
 * Holds a global notification switch, a list of NotificationOptions and a changed flag, and counts
 * how many options have certain email or push flags set. Each of the four count methods walks the
 * whole list once and reads only option flags, so its result reflects any edits made through the
 * list returned by getOptions. Equality and hashing use the global switch and the list contents,
 * so objects built from equal lists with the same switch compare equal.
 */
package com.garvirio.gamecommon.baseGame.managers;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationOptionsData {

    /**
     * This is the exact list passed to the constructor and is never replaced; getOptions returns
     * this same reference, so callers can change it in place.
     */
    private final ArrayList<NotificationOptions> options;
    private boolean globalOption;
    private boolean changed;

    /**
     * The Kotlin runtime check throws on a null list; the changed flag starts false.
     */
    public NotificationOptionsData(boolean globalOption, ArrayList<NotificationOptions> arrayListOptions) {
        Intrinsics.checkNotNullParameter(arrayListOptions, "arrayListOptions");
        this.globalOption = globalOption;
        this.options = arrayListOptions;
    }

    public final ArrayList<NotificationOptions> getOptions() {
        return this.options;
    }

    public final int countEnabledAndVisible() {
        int count = 0;

        NotificationOptions option;
        // The count update sits in the loop's update clause, so it runs only after next() has
        // assigned option; an empty list gives 0. Counts options whose email flag is both visible
        // and enabled.
        for(Iterator<NotificationOptions> iterator = this.options.iterator(); iterator.hasNext(); count = option.isEmailVisible() && option.isEmailEnabled() ? count + 1 : count) {
            option = iterator.next();
        }

        return count;
    }

    public final int countEnabled() {
        int count = 0;

        NotificationOptions option;
        // Counts options whose email flag is visible, whatever its enabled state, so the result is
        // never below countEnabledAndVisible.
        for(Iterator<NotificationOptions> iterator = this.options.iterator(); iterator.hasNext(); count = option.isEmailVisible() ? count + 1 : count) {
            option = iterator.next();
        }

        return count;
    }

    public final int countSelectedAndAvailable() {
        int count = 0;

        NotificationOptions option;
        // Counts options whose push flag is both visible and enabled.
        for(Iterator<NotificationOptions> iterator = this.options.iterator(); iterator.hasNext(); count = option.isPushVisible() && option.isPushEnabled() ? count + 1 : count) {
            option = iterator.next();
        }

        return count;
    }

    public final int countSelected() {
        int count = 0;

        NotificationOptions option;
        // Counts options whose push flag is visible, whatever its enabled state.
        for(Iterator<NotificationOptions> iterator = this.options.iterator(); iterator.hasNext(); count = option.isPushVisible() ? count + 1 : count) {
            option = iterator.next();
        }

        return count;
    }

    public final boolean getGlobalOption() {
        return this.globalOption;
    }

    public final boolean getChanged() {
        return this.changed;
    }

    public final void setGlobalOption(boolean globalOption) {
        this.globalOption = globalOption;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    // The changed flag takes no part in equality or hashing.
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotificationOptionsData)) {
            return false;
        } else {
            NotificationOptionsData that = (NotificationOptionsData)other;
            if (this.globalOption != that.globalOption) {
                return false;
            } else {
                // ArrayList equality compares elements in order, so the same options in a
                // different order are unequal.
                return Intrinsics.areEqual(this.options, that.options);
            }
        }
    }

    @Override
    public int hashCode() {
        boolean global = this.globalOption;
        // Maps true to 1 and false to 0; for example, true with a list hash of 7 gives 1 * 31 + 7
        // = 38.
        int globalHash = global ? 1 : 0;
        if (global) {
            globalHash = 1;
        }

        // This uses the same fields as equals, so equal objects hash alike; editing the list
        // afterwards changes the hash.
        return globalHash * 31 + this.options.hashCode();
    }

    @Override
    public String toString() {
        return "NotificationsOptionsData(isGlobalOptionOn=" + this.globalOption + ", arrayListOptions=" + this.options + ')';
    }
}
