package playeroptions;

/**
 * The game screen's player controls as the tournament presenter drives them: the state views
 * for start, run and end, the run-out notice, the countdown and the control panel.
 */
public interface PlayerOptions {
    void showStartState();

    void showRunState();

    void showEndState();

    void hideControls();

    void setPanelEnabled();

    void setRunOutVisible(boolean visible);

    void setCountdownVisible(boolean visible);
}
