package powerhold;

import res.R;

/**
 * Layout id (R.layout) of the power_hold_control win panel.
 */
public final class PowerHoldLayouts {
    public static final int power_hold_control = R.layout.power_hold_control;
}
