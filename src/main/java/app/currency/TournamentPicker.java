/*
 * Base type for the singleton pickers: it holds a first and a second selected string and requires
 * subclasses to supply their option list. Both strings start empty, and the setters reject null.
 * Display options default to an empty array, and toWrapper builds a new PickerWrapper over this
 * picker on each call.
 */
package app.currency;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TournamentPicker {
    private String value = "";
    private String secondValue = "";

    public abstract String[] getOptions();

    public String[] getDisplayOptions() {
        return new String[0];
    }

    private TournamentPicker() {
    }

    public String getValue() {
        return this.value;
    }

    public String getSecondValue() {
        return this.secondValue;
    }

    public final PickerWrapper toWrapper(){
        return new PickerWrapper(this);
    }

    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final void setSecondValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.secondValue = value;
    }

    /**
     * The only constructor subclasses can reach. They pass null, and the marker is not read.
     */
    public /* synthetic */ TournamentPicker(final DefaultConstructorMarker pDefaultConstructorMarker) {
        this();
    }
}
