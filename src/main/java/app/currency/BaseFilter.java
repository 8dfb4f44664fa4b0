package app.currency;

public class BaseFilter extends OptionSelector {
    public BaseFilter() {
        super(null);
    }

    /**
     * Both texts come from overridable getters. By default both become empty.
     */
    public void reset() {
        setText(getStartText());
        setSecondText(getEndText());
    }

    protected String getStartText() {
        return "";
    }

    protected String getEndText() {
        return "";
    }
}
