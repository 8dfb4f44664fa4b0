/*
 * A slot reel with an overlay column of symbol cells that can be shown over its back cells, either
 * fading in one after another or appearing at once. The overlay cells are created and attached in
 * onAttached, so opening before the reel is attached, or after release, reaches null cells.
 * setOpenAnimated acts only on a change of state. Each open or close bumps a shared token, and
 * every delayed animation step checks it, so a close or reopen cancels steps still pending. A spin
 * sends the back cells flying out and resets their scale.
 */
package com.garvirio.casinoGame;

import android.animation.Animator;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import app.ui.Animations;
import app.ui.ThreadUtils;

import app.game.view.SlotReel;

class JokerBonusReel extends SlotReel {
    /**
     * Guards setOpenAnimated so that repeated calls with the same value do nothing.
     */
    private boolean open;

    // Changes on every open or close so that animators from an earlier open stop acting
    private int openToken;

    // Overlay cells that fade in when the reel opens
    private SlotReel.ReelSymbol[] overlaySymbols;

    JokerBonusReel(float cellWidth, float cellHeight, int symbolCount, char[] resetSymbols,
                   VertexBufferObjectManager renderContext) {
        super(cellWidth, cellHeight, resetSymbols, symbolCount, 3, 24, 3, renderContext);
        open = false;
        // One overlay cell per visible row; entries stay null until onAttached creates them.
        overlaySymbols = new SlotReel.ReelSymbol[visibleCount];
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        setOpenAnimated(open, false, null);
    }

    /**
     * With animation, the first cell fades in over 500 ms, then after a 500 ms wait the second
     * fades in over 500 ms, and onFinished runs 500 ms later, about 2000 ms in all. Each stage
     * compares the token captured at open, so a close partway through halts the rest and skips
     * onFinished. Without animation both cells show at once and onFinished is posted.
     */
    public void setOpenAnimated(boolean open, boolean animate, final Runnable onFinished) {
        if (!this.open && open) {
            this.open = true;
            final int token = ++openToken;

            // Reveal the two overlay cells that are not over the empty cell
            final ReelSymbol first;
            final ReelSymbol second;
            // A back cell whose character is 0 leaves its overlay hidden. The checks run from slot
            // 2 down: if slot 2 is empty, show 1 then 0; if slot 1 is empty, show 2 then 0;
            // otherwise, including when only slot 0 is empty or none is, show 2 then 1.
            if (backCells[2].getCharacter() == 0) {
                first = overlaySymbols[1];
                second = overlaySymbols[0];
            } else if (backCells[1].getCharacter() == 0) {
                first = overlaySymbols[2];
                second = overlaySymbols[0];
            } else {
                first = overlaySymbols[2];
                second = overlaySymbols[1];
            }

            if (animate) {
                ThreadUtils.post(new Animations.FloatAnimator(0f, 1f) {
                    @Override
                    protected void onFloatValue(float t) {
                        if (token == openToken) first.setAlpha(t);
                    }

                    @Override
                    public void setup() {
                        setDuration(500);
                        super.setup();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (token != openToken) return;
                        ThreadUtils.postDelayed(new Animations.FloatAnimator(0f, 1f) {
                            @Override
                            protected void onFloatValue(float t) {
                                if (token == openToken) second.setAlpha(t);
                            }

                            @Override
                            public void setup() {
                                setDuration(500);
                                super.setup();
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (token == openToken && onFinished != null) {
                                    ThreadUtils.postDelayed(() -> {
                                        if (token == openToken) onFinished.run();
                                    }, 500);
                                }
                            }
                        }::start, 500);
                    }
                }::start);
            } else {
                first.setAlpha(1);
                second.setAlpha(1);
                if (onFinished != null) {
                    ThreadUtils.post(onFinished);
                }
            }
        } else if (this.open && !open) {
            this.open = false;
            // Bumping the token invalidates every pending fade and callback from the last open,
            // and all overlay cells are hidden no matter which two were shown.
            openToken++;

            for (ReelSymbol sym : overlaySymbols) {
                sym.setAlpha(0);
            }
        }
    }


    @Override
    public void onAttached() {
        super.onAttached();

        // The starting y is half a symbol, minus the part of the scroll offset inside one symbol,
        // minus the jump offset; each further cell sits one symbolSize higher. For example,
        // symbolSize 100, offset 250 and jumpOffset 0 give 50 - 50 - 0 = 0, then 100 and 200.
        float y = symbolSize / 2f - offset % symbolSize - jumpOffset;
        for (int i = 0; i < overlaySymbols.length; ++i) {
            overlaySymbols[i] = createCell((char) 0);
            overlaySymbols[i].setSize(mWidth, symbolSize);
            overlaySymbols[i].setPosition(0.5f * mWidth, y);
            overlaySymbols[i].setAnchorCenter(0.5f, 0.5f);
            // Cells start transparent; only setOpenAnimated makes them visible.
            overlaySymbols[i].setAlpha(0);
            attachChild(overlaySymbols[i]);
            y += symbolSize;
        }
    }

    @Override
    protected ReelSymbol createCell(char c) {
        // Every cell gets symbolCount, cast to char, as its id, along with the given character.
        return new SymbolSprite(this, (char) symbolCount, c, vertexManager);
    }

    @Override
    protected void notifySpin() {
        super.notifySpin();

        for (ReelSymbol sym : backCells) {
            sym.flyOut();
            sym.setScale(1);
        }
    }

    @Override
    public void release() {
        super.release();
        // Once the overlay array is dropped, setOpen must not be called on this reel again.
        overlaySymbols = null;
    }

    private static class SymbolSprite extends ReelSymbol {
        char symbolId;

        SymbolSprite(JokerBonusReel reel, char id, char symbol, VertexBufferObjectManager renderContext) {
            super(reel, AssetManager.getInstance().getLoadedAtlas("images/jbpj_symbols.png"), renderContext);
            this.symbolId = 0;
            symbolId = id;
            setCharacter(character = symbol);
        }
    }
}
