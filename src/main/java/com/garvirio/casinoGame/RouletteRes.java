package com.garvirio.casinoGame;

import res.R;

/**
 * Resource ids of roulette's screen (RouletteGameView): its two layouts, the views it looks up and the pay-in
 * tippet's colour.
 */
public final class RouletteRes {

    /** The screen's layout (R.layout) by orientation. */
    public static final class LayoutType {
        public static final int portrait = R.layout.roulette_game_portrait;
        public static final int landscape = R.layout.roulette_game_landscape;
    }

    /** View ids (R.id) the screen looks up. */
    public static final class GameViewIds {
        public static final int topPanel = R.id.rouletteTopPanel;
        public static final int infoPanel = R.id.rouletteInfoPanel;
        public static final int balanceLabel = R.id.rouletteBalanceLabel;
        public static final int balanceAmount = R.id.rouletteBalanceAmount;
        public static final int tableArea = R.id.rouletteTableArea;
        public static final int bottomPanel = R.id.rouletteBottomPanel;
        public static final int menuButton = R.id.rouletteMenuButton;
        public static final int hamburgerButton = R.id.rouletteHamburgerButton;
        public static final int menuLabel = R.id.rouletteMenuLabel;
        public static final int clearButton = R.id.rouletteClearButton;
        public static final int repeatButton = R.id.rouletteRepeatButton;
        public static final int doubleButton = R.id.rouletteDoubleButton;
        public static final int startButton = R.id.rouletteStartButton;
        public static final int chipPicker = R.id.rouletteChipPicker;
        /** The AndEngine surface of the game view fragment, which the scene takes its swipes from. */
        public static final int gameContent = R.id.ae_content;
    }

    /** Colours (R.color). */
    public static final class BackgroundIds {
        public static final int tippet = R.color.roulette_tippet;
    }
}
