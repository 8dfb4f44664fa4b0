/*
 * Links one tile's data to its on-screen TileSprite and to the tiles around it, which are kept in
 * four neighbour lists: left, right, upper and lower. A tile can be picked when its sprite is
 * visible, nothing is above it and at least one side is open. remove and removeAnimated hide the
 * sprite and take this node out of every neighbour's lists, but leave this node's own lists
 * intact. restore later reads those lists to rebuild the links on both sides. Each time a
 * neighbour drops away, the remaining tile re-checks whether it is uncovered and, if so, shows its
 * symbol.
 */
package mahjong;

import java.util.ArrayList;
import java.util.Iterator;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import kotlin.jvm.internal.Intrinsics;

import mahjong.ui.MahjongScene;
import mahjong.ui.MahjongTileData;

/**
 * <p>
 * 说明:麻将牌对象
 */
public final class TileNode {

    /**
     * May be null; every method that uses it checks first, so a node without a sprite does nothing
     * on screen.
     */
    private  TileSprite sprite;

    /**
     * Copy made by createShadow and placed in the given group; it is null until then and null
     * again after removeShadow.
     */
    private  TileSprite shadowSprite;

    private  MahjongTileData tileData;

    /**
     * Each list holds the nodes touching this tile on that side. restore relies on this node's
     * lists still being filled after a remove.
     */
    private  ArrayList<TileNode> leftNeighbors;
    private  ArrayList<TileNode> rightNeighbors;
    private  ArrayList<TileNode> upperNeighbors;
    private  ArrayList<TileNode> lowerNeighbors;

    private  void dragSprite(TileSprite pSprite, float pX, float pY, boolean pBChar) {
        float tXOffset;
        // A target of exactly (0, 0) means no move, so the shadow stays where it is.
        if (pX == 0.0f && pY == 0.0f) {
            return;
        }
        if (pSprite != null) {
            if (pBChar) {
                // Aims half the width minus one to the right of the midpoint when pBChar is true,
                // and the same distance to the left otherwise.
                tXOffset = (pSprite.getSpriteWidth() / 2.0f) - 1;
            } else {
                tXOffset = ((-pSprite.getSpriteWidth()) / 2.0f) + 1;
            }
            // The target is the midpoint between the given point and the sprite's current spot,
            // plus that x offset. Example: width 60, sprite at (20, 40), point (100, 200), pBChar
            // true gives an offset of 29, so x = 60 + 29 = 89 and y = 120.
            float tNewY = (pY + pSprite.getY()) / 2.0f;
            pSprite.bounceTo(((pX + pSprite.getX()) / 2.0f) + tXOffset, tNewY, pBChar);
        }
    }

    public TileNode(  MahjongTileData tileData) {
        Intrinsics.checkNotNullParameter(tileData, "tileData");
        this.tileData = tileData;
        this.leftNeighbors = new ArrayList<>();
        this.rightNeighbors = new ArrayList<>();
        this.upperNeighbors = new ArrayList<>();
        this.lowerNeighbors = new ArrayList<>();
     }

    public final void show() {
        TileSprite tileSprite = this.sprite;
        if (tileSprite != null) {
            tileSprite.show();
        }
    }


    public final void deselect() {
        TileSprite tileSprite = this.sprite;
        if (tileSprite != null) {
            tileSprite.deselect();
        }
    }

    public final void restore() {
        show();
        // Each neighbour adds this node back to its own list on the opposite side. This relies on
        // a prior remove having taken the node out of those lists, because linkTo appends on every
        // call.
        Iterator<TileNode> it = this.leftNeighbors.iterator();
        while (it.hasNext()) {
            it.next().linkTo(this);
        }
        Iterator<TileNode> it2 = this.rightNeighbors.iterator();
        while (it2.hasNext()) {
            it2.next().linkTo(this);
        }
        Iterator<TileNode> it3 = this.upperNeighbors.iterator();
        while (it3.hasNext()) {
            it3.next().linkTo(this);
        }
        Iterator<TileNode> it4 = this.lowerNeighbors.iterator();
        while (it4.hasNext()) {
            it4.next().linkTo(this);
        }
        // Turns touch back on, which createShadow had turned off on the main sprite.
        TileSprite tileSprite = this.sprite;
        if (tileSprite != null) {
            tileSprite.setTouchable(Touchable.enabled);
        }
    }

    public final boolean isSelectable() {
        TileSprite tileSprite = this.sprite;
        // Needs a visible sprite, an empty upper list, and an empty left or right list. Unlike
        // isFree, any upper neighbour blocks the tile, wherever it sits.
        return tileSprite != null && tileSprite.isVisible() && this.upperNeighbors.isEmpty() && (this.leftNeighbors.isEmpty() || this.rightNeighbors.isEmpty());
    }

    public final void release() {
        // Hides the tile and unlinks it first, then detaches both sprites' animators. The shadow
        // actor stays in its group until removeShadow runs.
        remove();
        TileSprite tileSprite = this.sprite;
        if (tileSprite != null) {
            tileSprite.clearEffects();
        }
        TileSprite tileSprite2 = this.shadowSprite;
        if (tileSprite2 != null) {
            tileSprite2.clearEffects();
        }
    }

    public final ArrayList<TileNode> getLowerNeighbors() {
        return this.lowerNeighbors;
    }

    public final ArrayList<TileNode> getLeftNeighbors() {
        return this.leftNeighbors;
    }

    public final ArrayList<TileNode> getRightNeighbors() {
        return this.rightNeighbors;
    }

    public final TileSprite getSprite() {
        return this.sprite;
    }

    public final MahjongTileData getTileData() {
        return this.tileData;
    }

    public final ArrayList<TileNode> getUpperNeighbors() {
        return this.upperNeighbors;
    }

    /**
     * Needs the sprite to be set. The main sprite stops taking touches. The copy gets tile index 0
     * and no select listener, is shown selected and also ignores touches.
     */
    public final void createShadow(MahjongScene.LockableGroup pLockableGroup) {
        TileSprite tileSprite = this.sprite;
        if (tileSprite != null) {
            tileSprite.setTouchable(Touchable.disabled);
        }
        TileSprite tileSprite2 = this.sprite;
        TileSprite shadow = null;
        if (tileSprite2 != null) {
            shadow = cloneSprite(tileSprite2, pLockableGroup);
        }
        this.shadowSprite = shadow;
        if (shadow != null) {
            shadow.setTouchable(Touchable.disabled);
            shadow.select();
        }
    }

    public final void showPrompt() {
        TileSprite tileSprite = this.sprite;
        if (tileSprite != null) {
            tileSprite.showPrompt();
        }
    }
    /**
     * This node's own lists are left as they are, so restore can use them later.
     */
    public final void remove() {
        TileSprite tileSprite = this.sprite;
        if (tileSprite != null) {
            tileSprite.hide();
        }
        // unlink changes only the neighbour's lists, never the list being iterated here.
        Iterator<TileNode> it = this.leftNeighbors.iterator();
        while (it.hasNext()) {
            it.next().unlink(this);
        }
        Iterator<TileNode> it2 = this.rightNeighbors.iterator();
        while (it2.hasNext()) {
            it2.next().unlink(this);
        }
        Iterator<TileNode> it3 = this.upperNeighbors.iterator();
        while (it3.hasNext()) {
            it3.next().unlink(this);
        }
        Iterator<TileNode> it4 = this.lowerNeighbors.iterator();
        while (it4.hasNext()) {
            it4.next().unlink(this);
        }
    }

    /**
     * The shadow is deselected and sent toward the given point by dragSprite. The real sprite is
     * then hidden and the neighbours unlinked, as in remove. If createShadow never ran, the shadow
     * steps are skipped.
     */
    public final void removeAnimated(float pX, float pY, boolean pBChar) {
        TileSprite tileSprite = this.shadowSprite;
        if (tileSprite != null) {
            tileSprite.deselect();
        }
        dragSprite(this.shadowSprite, pX, pY, pBChar);
        TileSprite tileSprite2 = this.sprite;
        if (tileSprite2 != null) {
            tileSprite2.hide();
        }
        Iterator<TileNode> it = this.leftNeighbors.iterator();
        while (it.hasNext()) {
            it.next().unlink(this);
        }
        Iterator<TileNode> it2 = this.rightNeighbors.iterator();
        while (it2.hasNext()) {
            it2.next().unlink(this);
        }
        Iterator<TileNode> it3 = this.upperNeighbors.iterator();
        while (it3.hasNext()) {
            it3.next().unlink(this);
        }
        Iterator<TileNode> it4 = this.lowerNeighbors.iterator();
        while (it4.hasNext()) {
            it4.next().unlink(this);
        }
    }

    /**
     * Empties only this node's lists; the neighbours still keep their links to it.
     */
    public final void clearNeighbors() {
        this.leftNeighbors.clear();
        this.rightNeighbors.clear();
        this.upperNeighbors.clear();
        this.lowerNeighbors.clear();
    }

    /**
     * Takes the shadow actor off its parent and drops the reference, so a second call does
     * nothing.
     */
    public final void removeShadow() {
        TileSprite tileSprite = this.shadowSprite;
        if (tileSprite != null) {
            if (tileSprite != null) {
                tileSprite.deselect();
            }
            TileSprite tileSprite2 = this.shadowSprite;
            if (tileSprite2 != null) {
                tileSprite2.remove();
            }
            this.shadowSprite = null;
        }
    }

    public final void hidePrompt() {
        TileSprite tileSprite = this.sprite;
        if (tileSprite != null) {
            tileSprite.hidePrompt();
        }
    }

    public final void select() {
        TileSprite tileSprite = this.sprite;
        if (tileSprite != null) {
            tileSprite.select();
        }
    }

    public final void setPosition(float pX, float pY) {
        Actor actor = this.sprite;
        if (actor != null) {
            actor.setPosition(pX, pY);
        }
    }

    public final void setSize(float pWidth, float pHeight) {
        TileSprite tileSprite = this.sprite;
        if (tileSprite != null) {
            tileSprite.setSize(pWidth, pHeight);
        }
    }

    /**
     * The data is always stored, but the sprite changes only when the data has a symbol. The
     * symbol id goes to the sprite, and the face is shown only when isFree finds no tile directly
     * on top. A null symbol leaves the sprite's symbol and visibility as they were.
     */
    public final void setTileData( MahjongTileData pTileData) {
        Intrinsics.checkNotNullParameter(pTileData, "pTileData");
        this.tileData = pTileData;
        Short symbol = pTileData.getSymbol();
        if (symbol != null) {
            int symbolId = Integer.valueOf(symbol.shortValue()).intValue();
            TileSprite tileSprite = this.sprite;
            if (tileSprite != null) {
                tileSprite.setSymbolId(symbolId);
            }
            if (isFree()) {
                TileSprite tileSprite2 = this.sprite;
                if (tileSprite2 != null) {
                    tileSprite2.showSymbol();
                }
            }
        }
    }

    public final void setSprite(TileSprite tileSprite) {
        this.sprite = tileSprite;
    }

    // Restores on this tile the neighbour links that other still keeps to it.
    private  void linkTo(TileNode other) {
        // Each check mirrors a side: if this node is on other's left, then other is on this node's
        // right, and likewise for above and below.
        if (other.leftNeighbors.contains(this)) {
            this.rightNeighbors.add(other);
        }
        if (other.rightNeighbors.contains(this)) {
            this.leftNeighbors.add(other);
        }
        if (other.upperNeighbors.contains(this)) {
            this.lowerNeighbors.add(other);
        }
        if (other.lowerNeighbors.contains(this)) {
            this.upperNeighbors.add(other);
        }
    }

    // A tile is free when no tile lies directly on top of it.
    private  boolean isFree() {
        if (this.upperNeighbors.isEmpty()) {
            return true;
        }
        ArrayList<TileNode> arrayList = this.upperNeighbors;
        if (!arrayList.isEmpty()) {
            Iterator<TileNode> it = this.upperNeighbors.iterator();
            Object next = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next2 = it.next();
                TileNode tileNode = (TileNode) next2;
                // A covering tile must share x and y with this one and sit exactly one level
                // higher. Example: a tile at (3, 4, 0) is covered by one at (3, 4, 1), but not by
                // one at (4, 4, 1) or (3, 4, 2).
                if (tileNode.tileData.getX() == this.tileData.getX() && tileNode.tileData.getY() == this.tileData.getY() && tileNode.tileData.getZ() - 1 == this.tileData.getZ()) {
                    next = next2;
                    break;
                }
            }
            if (next == null) {
                return true;
            }
        }
        return false;
    }

    private  TileSprite cloneSprite(TileSprite tileSprite, MahjongScene.LockableGroup pLockableGroup) {
        // The copy takes tile index 0, no select listener, and the original's size, asset manager
        // and symbol id, and its symbol is shown at once.
        TileSprite tileSprite2 = new TileSprite(0, tileSprite.getSpriteWidth(), tileSprite.getSpriteHeight(), tileSprite.getAssetManager(), null, tileSprite.getSymbolId());
        tileSprite2.setPosition(tileSprite.getX(), tileSprite.getY());
        tileSprite2.showSymbol();
        // With a null group the copy is still made but is not added to any group.
        if (pLockableGroup != null) {
            pLockableGroup.addActor(tileSprite2);
        }
        return tileSprite2;
    }

    private void unlink(TileNode node) {
        this.leftNeighbors.remove(node);
        this.rightNeighbors.remove(node);
        this.upperNeighbors.remove(node);
        this.lowerNeighbors.remove(node);
        // After each neighbour leaves, the face is revealed as soon as nothing lies directly on
        // top of this tile.
        if (isFree()) {
            TileSprite tileSprite = this.sprite;
            if (tileSprite != null) {
                tileSprite.showSymbol();
            }
        }
    }
}
