/*
 * Draws roulette bets as chip stacks on a table sprite, one stack per bet spot, and animates their
 * life cycle: chips fly in from anchors, losing stacks slide off an edge, winning stacks are
 * topped up and flown to a collection point, and a marker then moves to the winning symbol.
 * Settlement is a timed chain, clearBetsExcept then addRestoredChips then flyRestoredChips then
 * onMarkerReached, where each step is scheduled after the longest animation of the step before.
 * The chipStacks map is the state these steps share, and the weakly held listener supplies
 * orientation, audio and anchor points and receives progress callbacks.
 */
package com.garvirio.casinoGame;

import android.util.Pair;

import app.game.view.TimedAction;
import app.ui.Vector2;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.sprite.Sprite;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BetTable extends ColorMapSprite {

    /**
     * Held weakly so the table does not keep the listener alive; placeBets returns early without
     * it, but the settlement chain and chip building dereference it unchecked, so setListener must
     * run first.
     */
    private WeakReference<BetTableListener> listener;
    /**
     * Keyed by bet spot so repeated bets on one spot reuse a single stack; entries are added by
     * placeBets and restoreBets and removed when a stack is collected, cleared or slid away.
     */
    private HashMap<RouletteTable.BetSpot, BetChipStack> chipStacks = new HashMap<>();
    /**
     * Built once here but attached only by moveMarker and detached by hideMarker, so the same
     * sprite is reused every round.
     */
    private Sprite marker;

    /**
     * The marker width is 16% of the shorter table side and its height keeps the texture's aspect
     * ratio; for a 500x300 table and a 64x96 texture it is 48 wide and 72 high.
     */
    BetTable(float x, float y, float width, float height, ITextureRegion table, VertexBufferObjectManager context) {
        super(x, y, width, height, table, "images/rt_bet_table_picker.png", context);

        ITextureRegion textureMarker = AssetManager.getInstance().getLoadedTexture("images/rt_marker.png");
        float width_marker = Math.min(getWidth(), getHeight()) * 0.16f;
        float height_marker = (width_marker * textureMarker.getHeight()) / textureMarker.getWidth();
        marker = new Sprite(0, 0, width_marker, height_marker, textureMarker, context);
    }

    public interface BetTableListener {

        void onBetsSettled();

        void onMarkerMoved();

        void onBetsUpdated();

        void onCollectFinished();

        void onBetSelected(RouletteTable.BetSpot... place);

        RouletteSounds getAudio();

        boolean isLandscape();
        
        Vector2 getAnchor(int value);
        
        Vector2 getCenter();
    }

    /**
     * The position is an offset from SYMBOL_0 in BetSpot declaration order, so the symbol spots
     * must be declared consecutively; the spot's fractional y is flipped against the table height
     * before use.
     */
    private void moveMarker(int position){
        RouletteTable.BetSpot spot = RouletteTable.BetSpot.values()[RouletteTable.BetSpot.SYMBOL_0.ordinal() + position];
        float sposX = spot.posX * getWidth();
        float sposY = (1 - spot.posY) * getHeight();
        // Resetting to the origin makes the marker always glide from the table corner rather than
        // from its last spot.
        marker.setX(0);
        marker.setY(0);
        if (!marker.hasParent()){
            attachChild(marker);
        }
        // The target sits a quarter marker width above the spot centre, and 160 ms per unit of
        // normalized distance sets the speed.
        animateChip(
                sposX,
                sposY - marker.getWidth() * 0.25f,
                160, marker, null
        );
    }
    
    private BetChipStack createChipStack(RouletteTable.BetSpot spot) {
        // Uses the same 16% size and flipped fractional placement as the marker, so stacks and
        // marker line up on a spot.
        float size = Math.min(getWidth(), getHeight()) * 0.16f;
        float cposX = spot.posX * getWidth();
        float cposY = (1 - spot.posY) * getHeight();
        return new BetChipStack(cposX, cposY, size);
    }

    private static int compareStacks(BetChipStack a, BetChipStack b) {
        // Orders larger y first; after sortChipStacks a stack at y 200 gets a lower z than one at
        // y 100 and is drawn beneath it.
        return ((a.getY() == b.getY()) ? 0 : ((a.getY() > b.getY()) ? -1 : 1));
    }

    /**
     * The raw entry comes from lambdas in clearBetsExcept, so its key is cast back to a spot.
     */
    private void removeStackEntry(Map.Entry pair) {
        removeBetStack((RouletteTable.BetSpot) pair.getKey());
    }

    private static void clearStackEntry(Map.Entry pair) {
        ((BetChipStack) pair.getValue()).clearChips();
    }

    private void notifyCollected() {
        if (this.listener != null && this.listener.get() != null) {
            this.listener.get().onCollectFinished();
        }
    }

    /**
     * Last step of settlement: the marker move and the onMarkerMoved callback happen together.
     */
    private void onMarkerReached(int position) {
        moveMarker(position);
        if (this.listener != null && this.listener.get() != null) {
            this.listener.get().onMarkerMoved();
        }
    }

    /**
     * Only stacks whose spot appears in newBet are flown; on arrival each one starts clearChips,
     * which later removes the stack from the map.
     */
    private void flyRestoredChips(HashMap<RouletteTable.BetSpot, Long> newBet, int position) {
        long dtotal = 0;
        for (Map.Entry pair : chipStacks.entrySet()) {
            if (newBet.containsKey(pair.getKey())) {
                Vector2 cp = listener.get().getCenter();
                // In landscape the target is the listener's centre shifted by half the table size;
                // in portrait it is a fixed point past the right edge and above the top.
                cp.set(cp.getX() + (getWidth() * 0.5f), cp.getY() + (getHeight() * 0.5f));
                long delta = moveChipsToCenter(
                        listener.get().isLandscape() ? (float) cp.getX() : getWidth() * 1.15f,
                        listener.get().isLandscape() ? (float) cp.getY() : getHeight() * -0.15f,
                        (BetChipStack) pair.getValue(),
                        () -> clearStackEntry(pair)
                );
                // The longest flight decides when collection is reported and when the marker
                // moves.
                if (delta > dtotal) {
                    dtotal = delta;
                }
            }
        }
        // With no stack flown, bets are reported settled at once; otherwise onCollectFinished
        // fires after the last flight, and the marker step is scheduled after that same delay in
        // both cases.
        if (dtotal > 0) {
            listener.get().getAudio().playWinGo();
            TimedAction.schedule(() -> notifyCollected(), dtotal);
        } else {
            if (this.listener != null && this.listener.get() != null) {
                this.listener.get().onBetsSettled();
            }
        }
        TimedAction.schedule(() -> onMarkerReached(position), dtotal);
    }
    
    /**
     * Each surviving stack receives its winning amount through addValue, whose returned stagger
     * time is 120 ms per added chip, so a stack gaining 3 chips delays the flight step by 360 ms.
     */
    private void addRestoredChips(HashMap<RouletteTable.BetSpot, Long> newBet, int position) {
        long dtotal = 0;
        for (Map.Entry<RouletteTable.BetSpot, BetChipStack> pair : chipStacks.entrySet()) {
            if (newBet.containsKey(pair.getKey())) {
                long delta = pair.getValue().addValue(newBet.get(pair.getKey()));
                if (delta > dtotal) {
                    dtotal = delta;
                }
            }
        }
        if (dtotal > 0) {
            listener.get().getAudio().playWinUp();
        }
        TimedAction.schedule(() -> flyRestoredChips(newBet, position), dtotal);
    }
    
    /**
     * The duration is proportional to distance measured in table-relative units, so moving half
     * the width with moveTime 250 takes 125 ms and a zero move takes 0 ms; the start point is
     * captured when the timer is created.
     */
    private long animateChip(final float x, final float y, long moveTime, Entity chip, Runnable onComplete) {
        double distance = new Vector2(
                (x - chip.getX()) / getWidth(),
                (y - chip.getY()) / getHeight()
        ).length();
        final long dtotal = (long) (distance * moveTime);
        new TimedAction.ProgressTimer(dtotal) {
            float _x = chip.getX(),
                    _y = chip.getY();

            @Override
            public void onProgress(float progress) {
                chip.setX(_x + progress * (x - _x));
                chip.setY(_y + progress * (y - _y));
            }

            @Override
            public void onFinished() {
                // Snapping to the exact target removes any rounding left by the last progress step
                // before onComplete runs.
                chip.setX(x);
                chip.setY(y);
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }.restart();
        // Returned so callers can schedule their next step after the animation ends.
        return dtotal;
    }

    /**
     * Per-unit speeds differ by purpose: 250 for a newly placed chip, 210 for a losing stack
     * leaving, 450 for a winning stack going to the centre.
     */
    private long moveChipsTo(float x, float y, Entity chip, Runnable onComplete) {
        return animateChip(x, y, 250, chip, onComplete);
    }

    private long moveChipsFromEdge(float x, float y, Entity chip, Runnable onComplete) {
        return animateChip(x, y, 210, chip, onComplete);
    }

    private long moveChipsToCenter(float x, float y, Entity chip, Runnable onComplete) {
        return animateChip(x, y, 450, chip, onComplete);
    }

    /**
     * A lookup by identity, so this is a no-op when the stack was already dropped, for example by
     * clearChipStacks while its clear timer was running.
     */
    private void removeChipStack(BetChipStack stack) {
        RouletteTable.BetSpot pos = findBetOf(stack);
        if (pos != null) {
            detachChild(stack);
            chipStacks.remove(pos);
        }
    }

    private void removeBetStack(RouletteTable.BetSpot bet) {
        if (chipStacks.get(bet) != null) {
            detachChild(chipStacks.get(bet));
            chipStacks.remove(bet);
        }
    }

    /**
     * Stacks get z values by sorted index and the marker gets one above all of them so it always
     * draws on top; sortChildren applies the new order immediately.
     */
    private void sortChipStacks() {
        ArrayList<BetChipStack> stacks = new ArrayList<>(chipStacks.values());
        Collections.sort(stacks, (a, b) -> compareStacks(a, b));
        for (Entity stack : stacks) {
            stack.setZIndex(stacks.indexOf(stack));
        }
        marker.setZIndex(stacks.size());
        sortChildren(true);
    }

    private RouletteTable.BetSpot findBetOf(BetChipStack chipStack) {
        for (Map.Entry pair : chipStacks.entrySet()) {
            if (pair.getValue() == chipStack) {
                return (RouletteTable.BetSpot) pair.getKey();
            }
        }
        return null;
    }

    /**
     * Each pair holds a spot and the chip indices to add; pairs with empty arrays are skipped, but
     * onBetsUpdated and the re-sort run regardless.
     */
    void placeBets(Pair<RouletteTable.BetSpot, Integer[]>... newBets) {
        hideMarker();
        // The marker is hidden before the listener check, so a new bet clears the previous result
        // even when nothing is placed.
        if (this.listener == null || this.listener.get() == null) {
            return;
        }
        boolean any = false;
        for (Pair<RouletteTable.BetSpot, Integer[]> entry : newBets) {
            if (entry.second.length > 0) {
                any = true;
                BetChipStack betChips;
                if (chipStacks.containsKey(entry.first)) {
                    betChips = chipStacks.get(entry.first);
                } else {
                    betChips = createChipStack(entry.first);
                    chipStacks.put(entry.first, betChips);
                    attachChild(betChips);
                }
                betChips.addChips(entry.second);
            }
        }
        listener.get().onBetsUpdated();
        sortChipStacks();
        // Sound depends on how many pairs were passed, not how many added chips, so two pairs with
        // one empty still play the multi-chip sound.
        if (any) {
            if (newBets.length > 1) {
                listener.get().getAudio().playChips();
            } else {
                listener.get().getAudio().playChip();
            }
        }
    }

    /**
     * detachChildren also removes the marker if it is attached; with an empty map nothing is
     * detached.
     */
    void clearChipStacks() {
        if (!chipStacks.isEmpty()) {
            chipStacks.clear();
            detachChildren();
        }
    }
    
    void hideMarker() {
        if (marker.hasParent()) {
            detachChild(marker);
        }
    }

    /**
     * Unlike clearChipStacks this runs unconditionally and hides the marker first.
     */
    void resetChipStacks() {
        hideMarker();
        chipStacks.clear();
        detachChildren();
    }

    void setListener(BetTableListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Rebuilds stacks from spot-to-total values without any flight animation, replacing whatever
     * stacks were present.
     */
    void restoreBets(HashMap<RouletteTable.BetSpot, Long> bets){
        hideMarker();
        clearChipStacks();
        for (Map.Entry<RouletteTable.BetSpot, Long> data: bets.entrySet()) {
            BetChipStack betChipStack = createChipStack(data.getKey());
            chipStacks.put(data.getKey(), betChipStack);
            attachChild(betChipStack);
            betChipStack.restoreChips(data.getValue());
        }
        sortChipStacks();
    }

    /**
     * First settlement step: stacks whose spot is absent from newBet slide toward the bottom-left
     * in landscape or past the bottom-right in portrait, and each is removed from the map only
     * when its slide ends, after this loop has finished.
     */
    void clearBetsExcept(int position, HashMap<RouletteTable.BetSpot, Long> newBet) {
        long dtotal = 0;
        for (Map.Entry pair : chipStacks.entrySet()) {
            if (!newBet.containsKey(pair.getKey())) {
                long delta = moveChipsFromEdge(
                        listener.get().isLandscape() ? 0 : getWidth() * 1.25f,
                        listener.get().isLandscape() ? getHeight() : getHeight() * 1.25f,
                        (Entity) pair.getValue(),
                        () -> removeStackEntry(pair)
                );
                if (delta > dtotal) {
                    dtotal = delta;
                }
            }
        }
        // The top-up step waits for the slowest slide, so winners grow only after losers are gone.
        TimedAction.schedule(() -> addRestoredChips(newBet, position), dtotal);
    }

    /**
     * Reports a hit spot from the base sprite's picking as a bet selection, ignoring it when no
     * listener is alive.
     */
    @Override
    protected void onSpotHit(RouletteTable.BetSpot bet) {
        if (listener != null && listener.get() != null) {
            listener.get().onBetSelected(bet);
        }
    }
    
    /**
     * Keeps chips still flying in (chips) apart from chips drawn as the stack itself
     * (pendingChips), while chipTotal holds the value those drawn chips represent.
     */
    class BetChipStack extends Entity {

        private ArrayList<ChipButton> chips = new ArrayList<>();
        private ArrayList<ChipButton> pendingChips = new ArrayList<>();
        private long chipTotal;
        private float chipSize;

        BetChipStack(float x, float y, float size) {
            super(x, y, size, size);
            this.chipSize = size;
        }

        /**
         * Greedy split of the value: each pass takes the highest-index denomination in
         * RouletteTable.EMPTY_LONG_ARRAY that still fits, so the array is expected in ascending
         * order; the result is sorted by index so smaller denominations sit lowest.
         */
        private ArrayList<ChipButton> buildChips(long value) {
            ArrayList<ChipButton> newChips = new ArrayList<>();
            while (value > 0) {
                for (int i = RouletteTable.EMPTY_LONG_ARRAY.length - 1; i >= 0; i--) {
                    if (RouletteTable.EMPTY_LONG_ARRAY[i] <= value) {
                        ChipButton chip = new ChipButton(0, 0, chipSize, i, getVertexBufferObjectManager());
                        if (!listener.get().isLandscape()) {
                            chip.setRotation(90);
                        }
                        newChips.add(chip);
                        value -= RouletteTable.EMPTY_LONG_ARRAY[i];
                        break;
                    }
                }
            }
            Collections.sort(newChips, (a, b) -> compareChipIndex(a, b));
            return newChips;
        }

        /**
         * Adds the arrived chip's denomination to the total and rebuilds the whole stack from it,
         * so several small chips may be regrouped into fewer larger ones.
         */
        private void onChipArrived(ChipButton chip, int value) {
            chips.remove(chip);
            layoutChips(chipTotal += RouletteTable.EMPTY_LONG_ARRAY[value]);
        }

        private static int compareChipIndex(ChipButton a, ChipButton b) {
            return a.getChipIndex() - b.getChipIndex();
        }

        private void layoutChips(long value) {
            pendingChips.clear();
            pendingChips.addAll(buildChips(value));
            arrangeChips();
        }

        private final BetTable getOuter() {
            return BetTable.this;
        }

        /**
         * Flying chips and the first drawn chip share z 1, and each later drawn chip is one
         * higher; in portrait the third chip (i = 2) lands at x 0.7 and y 0.4 of the stack size.
         */
        private void arrangeChips() {
            detachChildren();
            for (int i = 0; i < chips.size(); i++) {
                chips.get(i).setZIndex(1);
                attachChild(chips.get(i));
            }
            float size = Math.min(getWidth(), getHeight());
            for (int i = 0; i < pendingChips.size(); i++) {
                pendingChips.get(i).setZIndex(i + 1);
                if (listener.get().isLandscape()) {
                    pendingChips.get(i).setX((0.05F * i + 0.5F) * size);
                    pendingChips.get(i).setY((i * 0.1F + 0.5F) * size);
                } else {
                    pendingChips.get(i).setX((0.1F * i + 0.5F) * size);
                    pendingChips.get(i).setY((0.5F - i * 0.05F) * size);
                }
                attachChild(pendingChips.get(i));
            }
            sortChildren(true);
        }

        /**
         * Each bet is a chip index; the chip starts at a point derived from the stack's position
         * relative to its parent's centre and the listener's anchor for that index, so the stack
         * must already be attached, as placeBets ensures.
         */
        void addChips(Integer... bets) {

            for (Integer bet: bets) {
                
                ChipButton chip = new ChipButton(0, 0, chipSize, bet, getVertexBufferObjectManager());
                if (!listener.get().isLandscape()) {
                    chip.setRotation(90);
                }
                chip.setZIndex(0);
                Vector2 offset = listener.get().getAnchor(bet);
                Vector2 startPos = Vector2.fromPoints(
                        getX() - (getParent().getWidth() + chipSize) * 0.5f, getY() - (getParent().getHeight() + chipSize) * 0.5f,
                        offset.getX(), offset.getY()
                );
                chip.setX((float) startPos.getX());
                chip.setY((float) startPos.getY());
                chips.add(chip);
                attachChild(chip);
                // The flight target is the stack's own centre in local coordinates; the total
                // changes only when the chip arrives.
                final float relx = 0.5f * chipSize, rely = 0.5f * chipSize;

                arrangeChips();
                moveChipsTo(relx, rely, chip, () -> onChipArrived(chip, bet));
            }
        }

        /**
         * The total drops to zero at once, then one drawn chip disappears per step at 120 ms each;
         * when the timer finishes, the stack empties and asks the table to remove it.
         */
        void clearChips() {
            chipTotal = 0;
            TimedAction.StepTimer timer = new TimedAction.StepTimer(pendingChips.size(), pendingChips.size() * 120) {
                @Override
                public void onStep(long iteration) {
                    if (!pendingChips.isEmpty()) {
                        pendingChips.remove(0);
                        arrangeChips();
                    }
                }

                @Override
                public void onFinished() {
                    layoutChips(0);
                    getOuter().removeChipStack(BetChipStack.this);
                }
            };
            timer.restart();
        }

        /**
         * Sets the total and lays out the chips at once with no animation.
         */
        void restoreChips(long value){
            chipTotal = value;
            layoutChips(value);
        }

        /**
         * The total rises immediately, but new chips are appended one per 120 ms step above the
         * existing ones; 4 chips return a delay of 480 ms.
         */
        long addValue(long value) {
            chipTotal += value;
            ArrayList<ChipButton> newChips = buildChips(value);
            long delta = newChips.size() * 120;
            TimedAction.StepTimer timer = new TimedAction.StepTimer(newChips.size(), delta) {
                @Override
                public void onStep(long iteration) {
                    pendingChips.add(newChips.get((int) iteration));
                    arrangeChips();
                }
            };
            timer.restart();
            return delta;
        }
    }
}
