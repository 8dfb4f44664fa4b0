package ultraspin;

import res.R;

/**
 * Layout id (R.layout) of the ultra_spin_panel win panel.
 */
public final class Layouts {
    public static final int ultra_spin_panel = R.layout.ultra_spin_panel;
}
