package holdspin;

import res.R;

/**
 * Layout id (R.layout) of the hold_spin_panel win panel.
 */
public final class Layouts {
    public static final int hold_spin_panel = R.layout.hold_spin_panel;
}
