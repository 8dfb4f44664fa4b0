package app.game.ui;

/**
 * Listener interface for game control view interactions.
 * Manages user interactions with game controls.
 */
public interface GameControlViewListener {
    
    /**
     * Called when hamburger menu button is clicked.
     */
    void onHamburgerClicked();
    
    /**
     * Called when table button is clicked.
     */
    void onTableClicked();
    
    /**
     * Called when free spins button is clicked.
     */
    void onFreeSpinsClicked();
    
    /**
     * Called when transfer button is clicked.
     */
    void onTransferClicked();
    
    /**
     * Called when risk button is clicked.
     */
    void onRiskClicked();
}
