/*
 * Picker base whose reset restores the value and second value to the first options, both empty
 * strings unless a subclass overrides them.
 */
package app.currency;

public abstract class BaseFilter extends TournamentPicker {
    public BaseFilter() {
        super(null);
    }

    public void reset() {
        setValue(getFirstOption());
        setSecondValue(getFirstDisplayOption());
    }

    protected String getFirstOption() {
        return "";
    }

    protected String getFirstDisplayOption() {
        return "";
    }
}
