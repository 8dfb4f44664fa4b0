package com.garvirio.casinoGame;

import android.media.MediaPlayer;
import android.util.Pair;

import app.game.view.DraggableSprite;
import app.game.view.ReelScene;
import app.game.view.ReelText;
import app.game.view.TimedAction;
import app.main.GameApplication;
import app.text.AppUtils;
import app.text.Log2;
import app.text.SwipeGestureListener;
import app.analytics.Analytics;
import app.ui.Formatter;
import app.ui.ThreadUtils;
import app.ui.Vector2;

import org.andengine.entity.clip.ClipEntity;
import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.engine.Engine;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.input.touch.TouchEvent;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class RouletteScreen extends ReelScene implements SwipeGestureListener.Listener, BetTable.BetTableListener, TrackPickerButton.PickListener, FortuneWheel.WheelListener, BetPicker.RepeatBetListener, RTUIChipPicker.ChipPickerListener {
    private static float ZOOM_SCALE = 1.5f;

    enum ViewMode {
        WHEEL,
        BETS,
        RACE_TRACK
    }

    public interface ScreenHost extends ReelScene.RunningHandler {
        void refresh();

        boolean isLandscape();

        float getScale();

        void setWheelShown(boolean visible);

        void setRaceShown(boolean visible);

        void reportCoins(long coins);

        void toggleTopPanel();

        void stopRoll();

        void onCollectFinished();
    }

    private RouletteSounds controller;
    private WeakReference<ScreenHost> host;
    private RoundResult gameState;
    private FortuneWheel wheel;
    private Entity background;
    private BetPicker chipPicker;
    private ScoreHistoryControl historyPanel;
    private ClipEntity betTable;
    private BetTable betBoard;
    private RouletteNumberSprite zoomButton;
    private TimedAction.ProgressTimer zoomAnim;
    private TimedAction.ProgressTimer tweenAnim;
    private TimedAction.ProgressTimer jackpotAnim;
    private TrackPickerButton raceTrack;
    private ReelText jackpotLabel;
    private Rectangle jackpotShadow;
    private ReelText maxBetLabel;
    private ViewMode viewMode;
    private int zoomStage = 0;
    private Font fontMedium;
    private Font fontSmall;
    private Font fontDigits;
    private RouletteTable.BetSpot lastBet = null;
    private Font fontJackpot;

    public RouletteScreen(RouletteSounds controller, RoundResult gameState, ScreenHost host) {
        super(gameState);
        this.host = new WeakReference<>(host);
        this.gameState = gameState;
        this.controller = controller;
        viewMode = ViewMode.BETS;
    }

    private void switchView(final ViewMode newViewMode, final Runnable onComplete) {
        if (viewMode != newViewMode) {
            viewMode = newViewMode;
            final boolean isLandscape = host.get().isLandscape();
            final float reelW = getReelWidth();
            final float reelH = getReelHeight();
            switch (viewMode) {
                case BETS:
                    ThreadUtils.post(this::showBetsView);
                    if (host.get().isLandscape()) {
                        animateTo(onComplete,
                                new PositionTween(background, (getReelWidth() + reelW) * 0.5f, (getReelHeight() + reelH) * 0.5f),
                                new PositionTween(chipPicker, getReelWidth() - (getReelWidth() * 0.25f - raceTrack.getWidth() * 0.25f), chipPicker.getY()));
                        break;
                    }
                    animateTo(onComplete,
                            new PositionTween(background, (getReelWidth() + reelW) * 0.5f, (getReelHeight() + reelH) * 0.5f),
                            new PositionTween(historyPanel, getReelWidth() - getReelWidth() * 0.1f, historyPanel.getY()));
                    break;
                case WHEEL:
                    ThreadUtils.post(() -> setHostWheelMode(isLandscape));
                    animateTo(onComplete,
                            new PositionTween(background, (getReelWidth() + reelW) * 0.5f, (getReelHeight() + reelH) * 0.5f - reelH));
                    break;
                case RACE_TRACK:
                    ThreadUtils.post(() -> setHostRaceMode(isLandscape));
                    if (host.get().isLandscape()) {
                        animateTo(onComplete,
                                new PositionTween(background, (getReelWidth() + reelW) * 0.5f - reelW, (getReelHeight() + reelH) * 0.5f),
                                new PositionTween(chipPicker, getReelWidth() + (getReelWidth() * 0.25f - raceTrack.getWidth() * 0.25f), chipPicker.getY()));
                        break;
                    }
                    animateTo(onComplete,
                            new PositionTween(background, (getReelWidth() + reelW) * 0.5f - reelW, (getReelHeight() + reelH) * 0.5f),
                            new PositionTween(historyPanel, getReelWidth() + getReelWidth() * 0.1f, historyPanel.getY()));
                    break;
                default:
                    break;
            }
        }
    }

    private boolean checkBetLimits(RouletteTable.BetSpot... spots) {
        Vector<RouletteTable.BetSpot> spotsExceeded = new Vector<>();
        final boolean multiBets = spots.length > 1;
        long roundedBet = 0;
        boolean globalExceedsLimit = false;

        for (RouletteTable.BetSpot spot : spots) {
            final long chipValue = RouletteTable.EMPTY_LONG_ARRAY[chipPicker.getSelectedIndex()];
            roundedBet += chipValue;
            final long previousAmount = gameState.payoutsByType.containsKey(spot) ? gameState.payoutsByType.get(spot) : 0;
            final boolean payoutsMatched = previousAmount > RouletteLogic.getPayout(spot);
            globalExceedsLimit |= payoutsMatched;

            if (payoutsMatched || previousAmount == RouletteLogic.getPayout(spot)) {
                if (chipValue > 0) {
                    spotsExceeded.add(spot);
                }
            }
        }

        if (gameState.sumPayouts() + roundedBet > gameState.getBalance() + gameState.getWinAmount()) {
            final long coinsToReport = roundedBet;
            ThreadUtils.post(() -> reportCoinsDelta(coinsToReport));
            return false;
        } else if (!spotsExceeded.isEmpty()) {
            final String formattedAmount = Formatter.formatByType(RouletteLogic.getPayout(spotsExceeded.firstElement()), gameState.getCurrencyType());
            if (multiBets) {
                final String s = AppUtils.localize("one_field_limit_reached");
                showBetMessage(spotsExceeded.firstElement().posX, spotsExceeded.firstElement().posY, s);
                return true;
            } else {
                final String s = globalExceedsLimit ? AppUtils.localizeFormat("bet_limit_exceeded", formattedAmount) : AppUtils.localizeFormat("bet_limit_reached", formattedAmount);
                showBetMessage(spotsExceeded.firstElement().posX, spotsExceeded.firstElement().posY, s);
                return false;
            }
        } else {
            return true;
        }
    }

    private void cycleZoom() {
        setZoomStage(zoomStage + 1);
    }

    private void setZoomStage(int stage) {
        zoomStage = Math.abs(stage) % 5;
        if (zoomAnim != null) {
            zoomAnim.pause();
        }
        zoomAnim = new TimedAction.ProgressTimer(250) {
            float startX;
            float startY;
            float startScale;
            float targetX;
            float targetY;
            float targetScale;

            @Override
            protected void onRestart() {
                startX = betBoard.getX();
                startY = betBoard.getY();
                startScale = Math.min(betBoard.getScaleX(), betBoard.getScaleY());

                targetX = betTable.getWidth() * 0.5f;
                targetY = betTable.getHeight() * 0.5f;
                targetScale = zoomStage == 0 ? 1.0f : ZOOM_SCALE;
                // Stages 1-4 zoom into one quadrant of the bet table each
                switch (zoomStage) {
                    case 1:
                        targetX += betTable.getWidth() * (ZOOM_SCALE - 1) / 2;
                        targetY += betTable.getHeight() * (ZOOM_SCALE - 1) / 2;
                        break;
                    case 2:
                        targetX -= betTable.getWidth() * (ZOOM_SCALE - 1) / 2;
                        targetY += betTable.getHeight() * (ZOOM_SCALE - 1) / 2;
                        break;
                    case 3:
                        targetX -= betTable.getWidth() * (ZOOM_SCALE - 1) / 2;
                        targetY -= betTable.getHeight() * (ZOOM_SCALE - 1) / 2;
                        break;
                    case 4:
                        targetX += betTable.getWidth() * (ZOOM_SCALE - 1) / 2;
                        targetY -= betTable.getHeight() * (ZOOM_SCALE - 1) / 2;
                        break;
                }
                if (zoomStage != 0) {
                    betTable.setClippingEnabled(true);
                }
            }

            @Override
            public void onFinished() {
                if (zoomStage == 0) {
                    betTable.setClippingEnabled(false);
                }
            }

            @Override
            public void onProgress(float progress) {
                float newX = startX + (targetX - startX) * progress;
                betBoard.setX(newX);
                float newY = startY + (targetY - startY) * progress;
                betBoard.setY(newY);
                float newScale = startScale + (targetScale - startScale) * progress;
                betBoard.setScale(newScale);
            }
        };
        zoomAnim.restart();

        Analytics.logEvent("gameplay_zoom_bettable");
    }

    private void buildWideLayout(Scene inputStage) {
        final float scale = host.get().getScale();
        final float halfW = getReelWidth() * 0.5f;
        final float halfH = getReelHeight() * 0.5f;

        background = new Sprite(getReelWidth(), getReelHeight(),
                getReelWidth() * 2.0f, getReelHeight() * 2.0f,
                resourceManager.getLoadedTexture("images/rt_background.png"),
                vertexBufferObjectManager);
        final float panelWidth = getReelWidth();
        final float remaining = 1.0f - scale;
        final float mainPanelHeight = getReelHeight() * remaining;
        final Entity mainPanel = new Entity(
                getReelWidth() * 0.5f,
                getReelHeight() * remaining * 0.5f + getReelHeight(),
                panelWidth,
                mainPanelHeight);
        background.attachChild(mainPanel);

        final float wheelShadowSize = Math.min(panelWidth, mainPanelHeight) * 1.25f;
        final Entity wheelShadow = new Sprite(panelWidth * 0.5f, mainPanelHeight * 0.5f,
                wheelShadowSize, wheelShadowSize,
                resourceManager.getLoadedTexture("images/rt_wheel_shadow.png"),
                vertexBufferObjectManager);
        mainPanel.attachChild(wheelShadow);

        wheel = new FortuneWheel(wheelShadow.getX(), wheelShadow.getY() + wheelShadowSize * 0.04f, 0.92f * wheelShadowSize, vertexBufferObjectManager);
        mainPanel.attachChild(wheel);

        final float tableWidth = getReelWidth();
        final float tableHeight = getReelHeight() * (remaining - scale);
        final float tableCenterY = getReelHeight() * (remaining + scale) * 0.5f;
        final Entity tablePanel = new Entity(
                getReelWidth() * 0.5f,
                tableCenterY,
                tableWidth,
                tableHeight);

        final ITextureRegion borderTexture = resourceManager.getLoadedTexture("images/rt_bet_table.png");
        final float heightPercent = 0.90f;
        float betTableHeight = tableHeight * heightPercent;
        float betTableWidth = borderTexture.getWidth() * betTableHeight / borderTexture.getHeight();
        betTable = new ClipEntity(tableWidth * 0.4f,
                tableHeight * 0.46f,
                betTableWidth * 1.1f,
                betTableHeight);
        betTable.setClippingEnabled(false);
        tablePanel.attachChild(betTable);

        betBoard = new BetTable(
                betTableWidth * 0.5f,
                betTableHeight * 0.5f,
                betTableWidth,
                betTableHeight,
                borderTexture,
                vertexBufferObjectManager);
        betTable.attachChild(betBoard);

        jackpotLabel = new ReelText(AppUtils.localizeFormat("active_jackpot_game",
                gameState.endSymbol + 1,
                gameState.spinCount > 0 ? gameState.spinCount : ""),
                fontJackpot, vertexBufferObjectManager);
        final float edgeMargin = 0.02f * tableHeight;
        jackpotLabel.setPosition(betTable.getX(), tableHeight - jackpotLabel.getHeight() - edgeMargin);
        jackpotLabel.setColor(0xffb69f73);
        jackpotLabel.setVisible(RouletteLogic.isJackpotGame);
        tablePanel.attachChild(jackpotLabel);

        final ITiledTextureRegion zoomBtn = resourceManager.getLoadedAtlas("images/rt_zoom.png");
        final float zoomBtnRight = betTable.getX() + betTable.getWidth() * 0.5f;
        final float zoomBtnMargin = tableHeight * 0.03f;
        final float zoomBtnWidth = tableWidth - (zoomBtnRight + zoomBtnMargin);
        final float zoomBtnHeight = zoomBtn.getHeight() * zoomBtnWidth / zoomBtn.getWidth();
        zoomButton = new RouletteNumberSprite(tableWidth - zoomBtnWidth * 0.5f - edgeMargin, tableHeight - zoomBtnHeight * 0.5f - zoomBtnMargin,
                zoomBtnWidth, zoomBtnHeight,
                zoomBtn,
                vertexBufferObjectManager);
        zoomButton.setVisible(false);
        tablePanel.attachChild(zoomButton);

        final float magnifierSize = betTableWidth * 0.2f;
        final float magnifierHalf = magnifierSize * 0.5f;
        final DraggableSprite magnifier = new DraggableSprite(magnifierHalf + edgeMargin, magnifierHalf, magnifierSize, magnifierSize,
                resourceManager.getLoadedTexture("images/rt_magnifier.png"),
                vertexBufferObjectManager) {
            @Override
            protected void onTap(float worldX, float worldY) {
                super.onTap(worldX, worldY);
                cycleZoom();
            }
        };
        tablePanel.attachChild(magnifier);

        final Entity rightRightPanel = new Entity(
                halfW + getReelWidth(),
                halfH,
                getReelWidth(),
                getReelHeight());
        background.attachChild(rightRightPanel);

        final ITextureRegion raceTrackTexture = resourceManager.getLoadedTexture("images/rt_race_track.png");
        final float raceTrackHeight = getReelHeight() * 0.9f;
        final float raceTrackWidth = raceTrackTexture.getWidth() * raceTrackHeight / raceTrackTexture.getHeight();
        raceTrack = new TrackPickerButton(halfW, halfH, raceTrackWidth, raceTrackHeight,
                raceTrackTexture,
                vertexBufferObjectManager);
        rightRightPanel.attachChild(raceTrack);

        historyPanel = new ScoreHistoryControl(
                halfW + (getReelWidth() * 0.25f + raceTrackWidth * 0.25f),
                halfH,
                raceTrackWidth * 0.7f,
                raceTrackHeight * 0.6f,
                fontMedium,
                fontDigits,
                vertexBufferObjectManager);
        rightRightPanel.attachChild(historyPanel);

        final float navWidth = getReelWidth() * 0.07f;

        final TableSwitchButton betsNavi = new TableSwitchButton(getReelWidth() + navWidth,
                getReelHeight() * 0.5f,
                navWidth,
                ViewMode.BETS);
        final TableSwitchButton raceNavi = new TableSwitchButton(getReelWidth() - navWidth,
                getReelHeight() * 0.5f,
                navWidth,
                ViewMode.RACE_TRACK);

        background.attachChild(betsNavi);
        background.attachChild(raceNavi);
        final float chipPickerHeight = tableHeight - zoomButton.getHeight() - zoomBtnMargin;
        chipPicker = new BetPicker(raceTrack.getWidth() * 0.25f + getReelWidth() * 0.75f,
                tableCenterY + (chipPickerHeight - tableHeight) * 0.5f,
                chipPickerHeight,
                inputStage,
                vertexBufferObjectManager);
        background.attachChild(chipPicker);
        background.attachChild(tablePanel);

        wheel.setWheelListener(this);
        betBoard.setListener(this);
        raceTrack.setListener(this);
        chipPicker.setListener(this);

        maxBetLabel = new ReelText("max bet 125000",
                32,
                fontSmall,
                vertexBufferObjectManager);
        maxBetLabel.setAlpha(0.0f);
        jackpotShadow = new Rectangle(0.0f, 0.0f,
                maxBetLabel.getWidth(), maxBetLabel.getHeight(),
                vertexBufferObjectManager);
        jackpotShadow.setColor(0xff999999);
        jackpotShadow.setAlpha(0.0f);
        tablePanel.attachChild(jackpotShadow);
        tablePanel.attachChild(maxBetLabel);
        attachChild(background);
        inputStage.registerTouchArea(magnifier);
        inputStage.registerTouchArea(betsNavi);
        inputStage.registerTouchArea(raceNavi);
        inputStage.registerTouchArea(betBoard);
        inputStage.registerTouchArea(raceTrack);
    }

    private void buildNarrowLayout(Scene inputStage) {
        final float inset = getReelHeight() * host.get().getScale();

        background = new Sprite(getReelWidth(), getReelHeight(),
                getReelWidth() * 2.0f, getReelHeight() * 2.0f,
                resourceManager.getLoadedTexture("images/rt_background.png"),
                vertexBufferObjectManager);
        final float wheelShadowSize = Math.min(getReelWidth(), getReelHeight());
        final Entity wheelShadow = new Sprite(getReelWidth() * 0.5f, getReelHeight() * 1.5f,
                wheelShadowSize, wheelShadowSize,
                resourceManager.getLoadedTexture("images/rt_wheel_shadow.png"),
                vertexBufferObjectManager);
        background.attachChild(wheelShadow);

        wheel = new FortuneWheel(wheelShadow.getX(), wheelShadow.getY() + wheelShadowSize * 0.04f, 0.92f * wheelShadowSize, vertexBufferObjectManager);
        background.attachChild(wheel);

        final ITextureRegion borderTexture = resourceManager.getLoadedTexture("images/rt_bet_table.png");
        final float heightPercent = 0.75f;
        float betTableHeight = getReelWidth() * heightPercent;
        float betTableWidth = borderTexture.getWidth() * betTableHeight / borderTexture.getHeight();
        betTable = new ClipEntity(betTableHeight * 0.55f, getReelHeight() * 0.5f,
                betTableWidth * 1.1f,
                betTableHeight);
        betTable.setRotation(270.0f);
        betTable.setClippingEnabled(false);
        background.attachChild(betTable);

        betBoard = new BetTable(
                betTableWidth * 0.5f,
                betTableHeight * 0.5f,
                betTableWidth,
                betTableHeight,
                borderTexture,
                vertexBufferObjectManager);
        betTable.attachChild(betBoard);

        jackpotLabel = new ReelText(AppUtils.localizeFormat("active_jackpot_game",
                gameState.endSymbol + 1,
                gameState.spinCount > 0 ? gameState.spinCount : ""),
                fontJackpot, vertexBufferObjectManager);
        jackpotLabel.setPosition(getReelWidth() * 0.5f, getReelHeight() - inset - jackpotLabel.getHeight() * 2.0f);
        jackpotLabel.setColor(0xffb69f73);
        jackpotLabel.setVisible(RouletteLogic.isJackpotGame);
        background.attachChild(jackpotLabel);

        final float magWidth = getReelHeight() * 0.1f;
        final Sprite magnifier = new Sprite(
                magWidth * 0.5f,
                magWidth * 0.5f + inset,
                magWidth,
                magWidth,
                resourceManager.getLoadedTexture("images/rt_magnifier.png"),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
                if (event.isActionDown()) {
                    cycleZoom();
                }
                return true;
            }
        };
        background.attachChild(magnifier);

        final ITextureRegion raceTrackBackground = resourceManager.getLoadedTexture("images/rt_race_track.png");
        final float raceTrackHeight = getReelWidth() * 0.8f;
        final float raceTrackWidth = raceTrackBackground.getWidth() * raceTrackHeight / raceTrackBackground.getHeight();
        raceTrack = new TrackPickerButton(
                getReelWidth() * 2.0f - 0.55f * raceTrackHeight,
                getReelHeight() * 0.5f,
                raceTrackWidth,
                raceTrackHeight,
                raceTrackBackground,
                vertexBufferObjectManager);
        raceTrack.setRotation(270.0f);
        background.attachChild(raceTrack);

        final float navWidth = getReelHeight() * 0.04f;
        final TableSwitchButton betsNavi = new TableSwitchButton(getReelWidth() + navWidth,
                getReelHeight() * 0.5f,
                navWidth,
                ViewMode.BETS);
        final TableSwitchButton raceNavi = new TableSwitchButton(getReelWidth() - navWidth,
                getReelHeight() * 0.5f,
                navWidth,
                ViewMode.RACE_TRACK);

        background.attachChild(betsNavi);
        background.attachChild(raceNavi);
        chipPicker = new BetPicker(0.0f, 0.0f, 10.0f,
                inputStage,
                vertexBufferObjectManager);
        chipPicker.setVisible(false);
        background.attachChild(chipPicker);

        final float historyPanelHeight = (getReelHeight() - 2.0f * inset) * 0.8f;
        historyPanel = new ScoreHistoryControl(
                getReelWidth() * 0.9f,
                inset + 0.5f * historyPanelHeight,
                historyPanelHeight / 5.5f,
                historyPanelHeight,
                fontMedium,
                fontDigits,
                vertexBufferObjectManager);
        background.attachChild(historyPanel);

        final ITiledTextureRegion zoomBtn = resourceManager.getLoadedAtlas("images/rt_zoom.png");
        final float zoomBtnWidth = getReelWidth() * 0.15f;
        final float zoomBtnHeight = zoomBtn.getHeight() * zoomBtnWidth / zoomBtn.getWidth();
        zoomButton = new RouletteNumberSprite(getReelWidth() - 0.65f * zoomBtnWidth,
                getReelHeight() - inset - 0.6f * zoomBtnHeight,
                zoomBtnWidth, zoomBtnHeight,
                zoomBtn,
                vertexBufferObjectManager);
        zoomButton.setVisible(false);
        background.attachChild(zoomButton);

        wheel.setWheelListener(this);
        betBoard.setListener(this);
        raceTrack.setListener(this);
        chipPicker.setListener(this);

        maxBetLabel = new ReelText("max bet 125000",
                32,
                fontSmall,
                vertexBufferObjectManager);
        maxBetLabel.setAlpha(0.0f);
        jackpotShadow = new Rectangle(0.0f, 0.0f,
                maxBetLabel.getWidth(), maxBetLabel.getHeight(),
                vertexBufferObjectManager);
        jackpotShadow.setColor(0xff999999);
        jackpotShadow.setAlpha(0.0f);
        background.attachChild(jackpotShadow);

        background.attachChild(maxBetLabel);
        attachChild(background);
        inputStage.registerTouchArea(magnifier);
        inputStage.registerTouchArea(betsNavi);
        inputStage.registerTouchArea(raceNavi);
        inputStage.registerTouchArea(betBoard);
        inputStage.registerTouchArea(raceTrack);
    }

    private void showMaxBetFade() {
        if (jackpotAnim != null) {
            jackpotAnim.pause();
        }
        jackpotAnim = new TimedAction.ProgressTimer(1500) {
            @Override
            public void onProgress(float progress) {
                if (progress > 0.75f) {
                    float alpha = 1 - (progress - 0.75f) * 4;
                    jackpotShadow.setAlpha(alpha);
                    maxBetLabel.setAlpha(alpha);
                }
            }
        };
        jackpotAnim.restart();
    }

    private Integer[] splitChipsFor(long amount) {
        ArrayList<Integer> chips = new ArrayList<Integer>();
        long sum = 0;
        // Greedy split: keeps taking the largest chip value that still fits
        int i = RouletteTable.EMPTY_LONG_ARRAY.length - 1;
        while (i >= 0) {
            if (sum + RouletteTable.EMPTY_LONG_ARRAY[i] <= amount) {
                sum += RouletteTable.EMPTY_LONG_ARRAY[i];
                chips.add(Integer.valueOf(i));
                continue;
            }
            i--;
        }
        return chips.toArray(new Integer[chips.size()]);
    }

    private void reportCoinsDelta(final long coinsToReport) {
        if (host.get().isRunning()) {
            host.get().reportCoins(coinsToReport);
        }
    }


    private void hostRefresh() {
        if (host.get().isRunning()) {
            host.get().refresh();
        }
    }

    private void placeBetGroup(RouletteTable.BetSpot group) {
        RouletteTable.BetSpot[] targetBets = null;
        switch (group) {
            case SPIEL_0:
                targetBets = new RouletteTable.BetSpot[]{
                        RouletteTable.BetSpot.EDGE_0_3,
                        RouletteTable.BetSpot.EDGE_12_15,
                        RouletteTable.BetSpot.SYMBOL_26,
                        RouletteTable.BetSpot.EDGE_32_35
                };
                break;
            case SERIE_0_2_3:
                targetBets = new RouletteTable.BetSpot[]{
                        RouletteTable.BetSpot.CORNER_0_2_3,
                        RouletteTable.BetSpot.CORNER_0_2_3,
                        RouletteTable.BetSpot.EDGE_4_7,
                        RouletteTable.BetSpot.EDGE_12_15,
                        RouletteTable.BetSpot.EDGE_18_21,
                        RouletteTable.BetSpot.EDGE_19_22,
                        RouletteTable.BetSpot.CORNER_25_26_28_29,
                        RouletteTable.BetSpot.CORNER_25_26_28_29,
                        RouletteTable.BetSpot.EDGE_32_35
                };
                break;
            case ORPHELINS:
                targetBets = new RouletteTable.BetSpot[]{
                        RouletteTable.BetSpot.SYMBOL_1,
                        RouletteTable.BetSpot.EDGE_6_9,
                        RouletteTable.BetSpot.EDGE_14_17,
                        RouletteTable.BetSpot.EDGE_17_20,
                        RouletteTable.BetSpot.EDGE_31_34
                };
                break;
            case SERIE_5_8:
                targetBets = new RouletteTable.BetSpot[]{
                        RouletteTable.BetSpot.EDGE_5_8,
                        RouletteTable.BetSpot.EDGE_10_11,
                        RouletteTable.BetSpot.EDGE_13_16,
                        RouletteTable.BetSpot.EDGE_23_24,
                        RouletteTable.BetSpot.EDGE_27_30,
                        RouletteTable.BetSpot.EDGE_33_36
                };
                break;
            default:
                if (RouletteTable.BetSpot.ROLLER_0.ordinal() <= group.ordinal() && group.ordinal() <= RouletteTable.BetSpot.ROLLER_36.ordinal()) {
                    // The picked number plus its two neighbours on each side in wheel order
                    final int voisinSymbolsBase = RouletteTable.BetSpot.SYMBOL_0.ordinal();
                    final int indexOfNumber = RouletteLogic.indexOfNumber(group.ordinal() - RouletteTable.BetSpot.ROLLER_0.ordinal());
                    targetBets = new RouletteTable.BetSpot[5];
                    targetBets[0] = RouletteTable.BetSpot.values()[voisinSymbolsBase + RouletteTable.EMPTY_INTS[(indexOfNumber + RouletteTable.EMPTY_INTS.length) % RouletteTable.EMPTY_INTS.length]];
                    targetBets[1] = RouletteTable.BetSpot.values()[voisinSymbolsBase + RouletteTable.EMPTY_INTS[(indexOfNumber + RouletteTable.EMPTY_INTS.length - 1) % RouletteTable.EMPTY_INTS.length]];
                    targetBets[2] = RouletteTable.BetSpot.values()[voisinSymbolsBase + RouletteTable.EMPTY_INTS[(indexOfNumber + RouletteTable.EMPTY_INTS.length - 2) % RouletteTable.EMPTY_INTS.length]];
                    targetBets[3] = RouletteTable.BetSpot.values()[voisinSymbolsBase + RouletteTable.EMPTY_INTS[(indexOfNumber + RouletteTable.EMPTY_INTS.length + 1) % RouletteTable.EMPTY_INTS.length]];
                    targetBets[4] = RouletteTable.BetSpot.values()[voisinSymbolsBase + RouletteTable.EMPTY_INTS[(indexOfNumber + RouletteTable.EMPTY_INTS.length + 2) % RouletteTable.EMPTY_INTS.length]];
                }
                break;
        }
        if (targetBets != null) {
            onBetSelected(targetBets);
        }
    }

    private void scheduleSpinEnd() {
        TimedAction.schedule(this::finishSpin, 250L);
    }

    private void updateJackpotBoard() {
        betBoard.clearBetsExcept(gameState.startSymbol, gameState.pendingByType);
    }

    private void finishSpin() {
        if (gameState.hasBonus) {
            controller.playWinJack();
            NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, gameState.getWinAmount());
        }

        playResultSound(gameState.startSymbol, this::updateJackpotBoard);
    }

    private void hostStopRoll() {
        if (host.get().isRunning()) {
            host.get().stopRoll();
        }
    }

    private void afterRedSound(Runnable onComplete, MediaPlayer mp2) {
        if (onComplete != null) {
            onComplete.run();
        }
        zoomButton.resetFade();
    }

    private void afterBlackSound(Runnable onComplete, MediaPlayer mp2) {
        if (onComplete != null) {
            onComplete.run();
        }
        zoomButton.resetFade();
    }

    private void onColorResult(int resultNumber, Runnable onComplete, MediaPlayer mediaPlayer) {
        switch (RouletteLogic.colorOf(resultNumber)) {
            case RED:
                controller.playRed(mp2 -> afterRedSound(onComplete, mp2));
                break;
            case BLACK:
                controller.playBlack(mp2 -> afterBlackSound(onComplete, mp2));
                break;
            case GREEN:
                if (onComplete != null) {
                    onComplete.run();
                }
                zoomButton.resetFade();
                break;
        }
    }

    private void resetAfterSpin() {
        zoomButton.setVisible(true);
        setZoomStage(0);
        zoomButton.setNumber(gameState.startSymbol);
        historyPanel.addNumber(gameState.startSymbol);
        wheel.startSpin(RouletteLogic.indexOfNumber(gameState.startSymbol));
    }

    private void updateBoardState() {
        betBoard.clearBetsExcept(gameState.startSymbol, gameState.pendingByType);
    }

    private void setHostWheelMode(boolean landscape) {
        if (host.get().isRunning()) {
            host.get().setWheelShown(landscape);
            host.get().setRaceShown(false);
        }
    }

    private void showBetsView() {
        if (host.get().isRunning()) {
            host.get().setWheelShown(true);
            host.get().setRaceShown(true);
        }
    }

    private void setHostRaceMode(boolean landscape) {
        if (host.get().isRunning()) {
            host.get().setWheelShown(!landscape);
            host.get().setRaceShown(!landscape);
        }
    }

    private void animateTo(final Runnable onComplete, final PositionTween... tweens) {
        if (tweenAnim != null) {
            tweenAnim.pause();
        }
        tweenAnim = new TimedAction.ProgressTimer(250) {
            PositionTween[] targets;

            {
                targets = tweens;
            }

            @Override
            public void onFinished() {
                for (PositionTween positionTween : targets) {
                    positionTween.interpolate(1.0f);
                }
                if (onComplete != null) {
                    onComplete.run();
                }

            }

            @Override
            public void onProgress(float progress) {
                for (PositionTween positionTween : targets) {
                    positionTween.interpolate(progress);
                }
            }
        };
        tweenAnim.restart();
    }

    private void playResultSound(final int resultNumber, final Runnable onComplete) {
        controller.playNumber(resultNumber, mediaPlayer -> onColorResult(resultNumber, onComplete, mediaPlayer));
    }

    private void onBalanceUpdated(long balance) {
        if (balance > 0) {
            controller.playChips();
        }
    }

    private void applyBetsMap(HashMap<RouletteTable.BetSpot, Long> map, boolean notifyHost) {
        betBoard.restoreBets(map);
        if (notifyHost) {
            onBetsUpdated();
        }
    }

    void setSelectedChip(int index) {
        if (chipPicker != null) {
            chipPicker.setSelectedIndex(index);
        }
    }

    public void setControlsEnabled(boolean enabled) {
        if (chipPicker == null || raceTrack == null || betBoard == null) {
            return;
        }
        chipPicker.setBetEnabled(enabled);
        raceTrack.setTapEnabled(enabled);
        betBoard.setTapEnabled(enabled);
    }

    public void setController(RouletteSounds controller) {
        this.controller = controller;
    }

    private void showBetMessage(float tileX, float tileY, String message) {
        maxBetLabel.setText(message);
        float arc = 0.05f * Math.max(maxBetLabel.getWidth(), maxBetLabel.getHeight());
        jackpotShadow.setWidth(maxBetLabel.getWidth() + arc);
        jackpotShadow.setHeight(maxBetLabel.getHeight() + arc);
        float targetX, targetY;
        if (isLandscape()) {
            targetX = (betTable.getX() - betTable.getWidth() * 0.5f + betBoard.getX() + betBoard.getWidth() * (tileX - 0.5f) * betBoard.getScaleX());
            targetY = (betTable.getY() - betTable.getHeight() * 0.5f + betBoard.getY() + betBoard.getHeight() * (1 - tileY - 0.5f) * betBoard.getScaleY() + jackpotShadow.getHeight() * betBoard.getScaleY());
        } else {
            // The bet table is rotated in portrait, so the tile axes are swapped
            targetX = betTable.getX() - betTable.getHeight() * 0.5f + betBoard.getY() + betBoard.getHeight() * (tileY - 0.5f) * betBoard.getScaleY();
            targetY = betTable.getY() - betTable.getWidth() * 0.5f + betBoard.getX() + betBoard.getWidth() * (tileX - 0.5f) * betBoard.getScaleX() + jackpotShadow.getHeight() * 2 * betBoard.getScaleY();
        }
        jackpotShadow.setX(targetX);
        jackpotShadow.setY(targetY);
        maxBetLabel.setX(targetX);
        maxBetLabel.setY(targetY);
        jackpotShadow.setAlpha(1.0f);
        maxBetLabel.setAlpha(1.0f);
        showMaxBetFade();
    }

    void restoreSpin(boolean challengeFree) {
        Log2.verbose("spinWheel pRestore:%s", challengeFree);

        if (!challengeFree) {
            zoomButton.setVisible(false);
            betBoard.hideMarker();
            jackpotLabel.setVisible(false);
            switchView(ViewMode.WHEEL, this::resetAfterSpin);
        } else {
            applyBetsMap(gameState.payoutsByType, false);
            switchViewMode(ViewMode.BETS);
            jackpotLabel.setVisible(false);
            zoomButton.setVisible(true);
            zoomButton.setNumber(gameState.startSymbol);
            historyPanel.addNumber(gameState.startSymbol);

            if (gameState.hasBonus) {
                controller.playWinJack();
                NotificationCenter.postNotification(NotificationCenter.NotificationType.START_JACKPOT_CELEBRATION, gameState.getWinAmount());
            }

            playResultSound(gameState.startSymbol, this::updateBoardState);
        }
    }

    private void switchViewMode(ViewMode viewMode) {
        switchView(viewMode, null);
    }

    @Override
    public void onMarkerMoved() {
        ThreadUtils.post(this::hostStopRoll);
    }

    @Override
    public void onSwipe(SwipeGestureListener.SwipeDirection swipeDirection) {
        switch (viewMode) {
            case BETS:
                switch (swipeDirection) {
                    case LEFT:
                        switchViewMode(ViewMode.RACE_TRACK);
                        break;
                    case TOP:
                        host.get().toggleTopPanel();
                        break;
                }
                break;
            case RACE_TRACK:
                switch (swipeDirection) {
                    case RIGHT:
                        switchViewMode(ViewMode.BETS);
                        break;
                    case TOP:
                        host.get().toggleTopPanel();
                        break;
                }
                break;
        }
    }

    @Override
    public Vector2 getAnchor(int betStackChipID) {
        Vector2 betBoadPos = computeScreenPosition(betBoard);
        Vector2 chipPickerPos = computeScreenPosition(chipPicker);
        chipPickerPos.setX(chipPickerPos.getX() + chipPicker.getChipPosition(betStackChipID).getX());
        chipPickerPos.setY(chipPickerPos.getY() + chipPicker.getChipPosition(betStackChipID).getY());
        return Vector2.between(betBoadPos, chipPickerPos);
    }

    @Override
    public void onChipSelected(int chipID) {
        chipPicker.setSelectedIndex(chipID);
    }

    void refreshChips() {
        betBoard.clearChipStacks();
        onBetsUpdated();
    }

    @Override
    public void onStart() {
        if (zoomAnim != null) {
            zoomAnim.pause();
            zoomAnim = null;
        }
        if (tweenAnim != null) {
            tweenAnim.pause();
            tweenAnim = null;
        }
        if (jackpotAnim != null) {
            jackpotAnim.pause();
            jackpotAnim = null;
        }
        if (wheel != null) {
            wheel.setWheelListener(null);
        }
        betBoard.setListener(null);
        raceTrack.setListener(null);
        chipPicker.setListener(null);

        super.onStart();
    }

    public int getSelectedChipIndex() {
        return chipPicker != null ? chipPicker.getSelectedIndex() : 0;
    }

    @Override
    public void onReady() {
        onReset();
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        wheel.updateWheel(speed);
    }

    @Override
    public void onRepeatBet() {
        if (lastBet != null) {
            onBetSelected(lastBet);
        }
    }

    @Override
    public void onSelectedChipTapped() {
        if (lastBet != null) {
            onBetSelected(lastBet);
        }
    }

    @Override
    public void initialize(AssetManager assetManager, float width, float height, VertexBufferObjectManager vertexBufferObjectManager, Scene inputStage) {
        super.initialize(assetManager, width, height, vertexBufferObjectManager, inputStage);
        RouletteLogic.checkJackpotWin();
        final boolean landscape = host.get().isLandscape();
        if (landscape) {
            buildWideLayout(inputStage);
        } else {
            buildNarrowLayout(inputStage);
        }
    }

    @Override
    public void onReset() {
        if (tweenAnim != null) {
            tweenAnim.pause();
        }
        if (wheel != null) {
            wheel.stopWheel();
        }
        betBoard.resetChipStacks();
        chipPicker.setBetEnabled(true);
        zoomButton.setVisible(false);
        historyPanel.clearHistory();
        switchViewMode(ViewMode.BETS);
        updateJackpotLabel();
    }

    @Override
    public void onBetsSettled() {
        onBalanceUpdated(gameState.getBalance() + gameState.getWinAmount());
    }

    @Override
    public void loadFont(AssetManager resManager, Engine resLoadContext, float density, float resolution) {
        super.loadFont(resManager, resLoadContext, density, resolution);
        resManager.registerTexture("images/rt_background.png");
        resManager.registerTexture("images/rt_bet_table.png");
        resManager.registerTexture("images/rt_race_track.png");
        resManager.registerTexture("images/rt_wheel_shadow.png");
        resManager.registerTexture("images/rt_wheel_back.png");
        resManager.registerTexture("images/rt_wheel_numbers.png");
        resManager.registerTexture("images/rt_wheel_center_shadow.png");
        resManager.registerTexture("images/rt_wheel_shadows.png");
        resManager.registerTexture("images/rt_wheel_ball.png");
        resManager.registerTexture("images/rt_wheel_cross.png");
        resManager.registerTiledTexture("images/rt_zoom.png", 5, 8);
        resManager.registerTexture("images/rt_magnifier.png");
        resManager.registerTexture("images/rt_marker.png");
        resManager.registerTexture("images/rt_white_navi_top.png");
        resManager.registerTexture("images/rt_black_navi_left.png");
        resManager.registerTexture("images/rt_bet_table_picker.png");
        resManager.registerTexture("images/rt_chip_shadow.png");
        for (int i = 0; i < RouletteTable.EMPTY_LONG_ARRAY.length; i++) {
            resManager.registerTexture("images/rt_chip_" + RouletteTable.EMPTY_LONG_ARRAY[i] + ".png");
        }
        final boolean isTablet = GameApplication.getInstance().isTablet();
        fontMedium = resManager.loadTexture("fonts/Roboto-Bold.ttf", 11.0f, resLoadContext);
        fontSmall = resManager.loadTexture("fonts/Roboto-Bold.ttf", 6.0f, resLoadContext);
        fontJackpot = resManager.loadTexture("fonts/Roboto-Bold.ttf", (isTablet ? 11.0f : 7.0f), resLoadContext);
        fontDigits = resManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 10.0f, resLoadContext);
    }

    void decreaseSelectionByRemaining() {
        final long remainingCash = gameState.getBalance() - gameState.sumPayouts();
        chipPicker.decreaseSelection(remainingCash);
    }

    @Override
    public void onBetsUpdated() {
        ThreadUtils.post(this::hostRefresh);
    }

    void applyBetsMapSilentlyFromState(final HashMap<RouletteTable.BetSpot, Long> betMap) {
        applyBetsMap(betMap, true);
    }

    void setMaxBetLimit(int newLimit) {
        if (chipPicker != null) {
            chipPicker.setMaxBet(newLimit);
        }
    }

    @Override
    public void onCollectFinished() {
        host.get().onCollectFinished();
    }

    @Override
    public RouletteSounds getAudio() {
        return controller;
    }

    @Override
    public void onSpinFinished() {
        switchView(ViewMode.BETS, this::scheduleSpinEnd);
    }

    @Override
    public boolean isLandscape() {
        return host.get().isLandscape();
    }

    void updateJackpotLabel() {
        if (!RouletteLogic.isJackpotGame || (gameState.getStatus() == '\u0001' && gameState.getWinAmount() <= 0)) {
            jackpotLabel.setVisible(false);
        } else {
            final String title;
            final float spinValue;
            final String spinFormatted;
            if (gameState.endSymbol > 0 && gameState.spinCount > 0) {
                spinValue = gameState.spinCount / 100.0f;
                spinFormatted = Formatter.formatPercent(spinValue);
            } else {
                spinValue = 0;
                spinFormatted = "";
            }
            if (spinValue < 100.0f) {
                title = AppUtils.localizeFormat("active_jackpot_game", gameState.endSymbol + 1, spinFormatted);
                jackpotLabel.setText(title.replace("  ", " "));
            } else if (spinValue == 100.0f) {
                title = AppUtils.localizeFormat("active_jackpot_game_2", gameState.endSymbol + 1);
                jackpotLabel.setText(title.replace("  ", " "));
            } else {
                String jackpotMultiplier;
                title = AppUtils.localizeFormat("active_jackpot_game_2", gameState.endSymbol + 1);
                final float val = spinValue / 100.0f;
                if (val % 1 != 0) {
                    jackpotMultiplier = String.format("%.2f", val);
                } else {
                    jackpotMultiplier = String.format("%.0f", val);
                }
                jackpotMultiplier = jackpotMultiplier.replace(",", ".");
                jackpotLabel.setText(title.replace("  ", " ") + " x " + jackpotMultiplier);
            }
            jackpotLabel.setVisible(true);
        }
    }

    @Override
    public Vector2 getCenter() {
        return Vector2.between(computeScreenPosition(betBoard), computeScreenPosition(zoomButton));
    }

    @Override
    public void onPick(RouletteTable.BetSpot spot) {
        switchView(ViewMode.BETS, () -> placeBetGroup(spot));
    }

    @Override
    public void onBetSelected(RouletteTable.BetSpot... betSpots) {
        if (checkBetLimits(betSpots)) {
            gameState.betsByType.clear();
            final Pair<RouletteTable.BetSpot, Integer[]>[] chipSelection = new Pair[betSpots.length];
            for (int i = 0; i < betSpots.length; i++) {
                final long beforeBet = gameState.payoutsByType.containsKey(betSpots[i]) ? gameState.payoutsByType.get(betSpots[i]) : 0;
                final long bet = RouletteTable.EMPTY_LONG_ARRAY[chipPicker.getSelectedIndex()];
                final long betPlusBefore = Math.min(bet + beforeBet, RouletteLogic.getPayout(betSpots[i]));
                if (beforeBet <= RouletteLogic.getPayout(betSpots[i])) {
                    gameState.payoutsByType.put(betSpots[i], betPlusBefore);
                }
                chipSelection[i] = Pair.create(betSpots[i], splitChipsFor(betPlusBefore - beforeBet));
            }
            betBoard.placeBets(chipSelection);

            onBetsUpdated();
            if (betSpots.length == 1) {
                lastBet = betSpots[0];
            }
            Analytics.logEvent("gameplay_bet_by_bettable");
        }
    }

    @Override
    public void onUpdate() {
    }

    class PositionTween {
        private Entity target;
        private float startX;
        private float startY;
        private float endX;
        private float endY;

        PositionTween(Entity target, float endX, float endY) {
            this.target = target;
            this.startX = target.getX();
            this.startY = target.getY();
            this.endX = endX;
            this.endY = endY;
        }

        void interpolate(float progress) {
            target.setX(startX + (endX - startX) * progress);
            target.setY(startY + (endY - startY) * progress);
        }
    }

    class TableSwitchButton extends DraggableSprite {
        private RouletteScreen.ViewMode viewMode;

        TableSwitchButton(float x, float y, float size, ViewMode viewMode) {
            super(x, y, size, size,
                    RouletteScreen.this.resourceManager.getLoadedTexture("images/rt_black_navi_left.png"),
                    RouletteScreen.this.vertexBufferObjectManager);
            this.viewMode = viewMode;
            if (viewMode == ViewMode.RACE_TRACK) {
                setRotation(180.0f);
            }
        }

        @Override
        protected void onTap(float worldX, float worldY) {
            super.onTap(worldX, worldY);
            switchViewMode(viewMode);
        }
    }
}
