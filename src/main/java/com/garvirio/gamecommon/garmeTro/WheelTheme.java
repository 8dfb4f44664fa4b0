/*
 * Bundles the asset paths and colors for one spin game variant. create fills a fresh theme with
 * either the ls_ or the ps_ set of image files and the matching four palette colors. Views such as
 * PSWheel and PSWinView then read the fields they need from it.
 */
package com.garvirio.gamecommon.garmeTro;

import app.main.ResourceIds;

import app.text.ColorPalette;

import app.lobby.AppTypes;

public class WheelTheme {

    /**
     * Inner, not static, classes: each instance belongs to a WheelTheme, which is why the
     * constructor builds them rather than callers.
     */
    public class WheelImagePaths {
        /**
         * circle1 to circle3 are the wheel backgrounds that PSWheel picks by its wheel number 1, 2
         * or 3.
         */
        public String circle1;
        public String circle2;
        public String circle3;
        public String handle;
        public String magnifierBig;
        public String limb;
        public String menuIcon;
        public String backIcon;
        public String centerIcon;
        public String stopButton;
        public String stopButtonSelected;
        public String starIcon;
        public String closeIcon;
    }

    /**
     * Resolved color ints, not resource ids; PSWheel uses primary, secondary and tertiary for the
     * labels of wheels 1, 2 and 3.
     */
    public class WheelColors {
        public int primary;
        public int secondary;
        public int tertiary;
        public int accent;
    }

    public WheelImagePaths imagePaths;
    public WheelColors colors;

    /**
     * Both holders are created here, so imagePaths and colors are never null after construction,
     * though every string inside stays null until create fills it.
     */
    public WheelTheme() {
        this.imagePaths = new WheelImagePaths();
        this.colors = new WheelColors();
    }

    public static WheelTheme create(AppTypes.GameId gType) {
        WheelTheme theme = new WheelTheme();
        // Only LEGENDARY_SPIN gets the ls_ assets; any other game id, not just PREMIUM_SPIN, falls
        // into the ps_ branch.
        if (gType == AppTypes.GameId.LEGENDARY_SPIN) {
            theme.imagePaths.circle1 = "images/ls_circle_1.png";
            theme.imagePaths.circle2 = "images/ls_circle_2.png";
            theme.imagePaths.circle3 = "images/ls_circle_3.png";

            theme.imagePaths.handle = "images/ls_magnifier_handle.png";
            theme.imagePaths.magnifierBig = "images/ls_magnifier_big.png";
            theme.imagePaths.limb = "images/ls_limb.png";

            theme.imagePaths.menuIcon = "images/ls_menu_icon.png";
            theme.imagePaths.backIcon = "images/ls_back.png";
            theme.imagePaths.centerIcon = "images/ls_center.png";

            theme.imagePaths.stopButton = "images/ls_stop_button.png";
            theme.imagePaths.stopButtonSelected = "images/ls_stop_button_selected.png";
            theme.imagePaths.starIcon = "images/ls_star.png";
            theme.imagePaths.closeIcon = "images/ls_close.png";


            // Colors are looked up once, when the theme is built, and stored as ints in the theme.
            theme.colors.primary = ColorPalette.getColor2(ResourceIds.ls_wheel_color_1);
            theme.colors.secondary = ColorPalette.getColor2(ResourceIds.ls_wheel_color_2);
            theme.colors.tertiary = ColorPalette.getColor2(ResourceIds.ls_wheel_color_3);
            theme.colors.accent = ColorPalette.getColor2(ResourceIds.ls_wheel_color_4);
        }else {

            theme.imagePaths.circle1 = "images/ps_circle_1.png";
            theme.imagePaths.circle2 = "images/ps_circle_2.png";
            theme.imagePaths.circle3 = "images/ps_circle_3.png";

            theme.imagePaths.handle = "images/ps_magnifier_handle.png";
            theme.imagePaths.magnifierBig = "images/ps_magnifier_big.png";
            theme.imagePaths.limb = "images/ps_limb.png";

            theme.imagePaths.menuIcon = "images/ps_menu_icon.png";
            theme.imagePaths.backIcon = "images/ps_back.png";
            theme.imagePaths.centerIcon = "images/ps_center.png";

            theme.imagePaths.stopButton = "images/ps_stop_button.png";
            theme.imagePaths.stopButtonSelected = "images/ps_stop_button_selected.png";
            theme.imagePaths.starIcon = "images/ps_star.png";
            theme.imagePaths.closeIcon = "images/ps_close.png";


            theme.colors.primary = ColorPalette.getColor2(ResourceIds.ps_wheel_color_1);
            theme.colors.secondary = ColorPalette.getColor2(ResourceIds.ps_wheel_color_2);
            theme.colors.tertiary = ColorPalette.getColor2(ResourceIds.ps_wheel_color_3);
            theme.colors.accent = ColorPalette.getColor2(ResourceIds.ps_wheel_color_4);
        }

        return theme;
    }

}
