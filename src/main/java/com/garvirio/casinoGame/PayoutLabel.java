/*
 * A dark panel with a title on the left and an amount right-aligned at 94% of its width, which can
 * flash between highlighted and normal colors. The text children are built in onAttached, so
 * setTitle, setValueText, setValue and setHighlighted need the label to be attached first.
 */
package com.garvirio.casinoGame;

import android.os.CountDownTimer;

import app.game.view.ReelText;
import app.lobby.AppTypes;
import app.text.ColorPalette;
import app.ui.Formatter;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.opengl.font.Font;

public class PayoutLabel extends Rectangle{
    public HandRanks.HandRank rank;
    private Font titleFont;
    private Font valueFont;
    private ReelText titleText;
    private ReelText valueText;

    /**
     * The setters only store these colors; they appear on the next onAttached or setHighlighted
     * call.
     */
    private Color backColor;
    private Color titleColor;
    private Color valueColor;

    private boolean highlighted;

    public PayoutLabel(Font titleFont, Font valueFont, float x, float y, float width, float height, VertexBufferObjectManager context){
        super(x, y, width, height, context);
        this.titleFont=titleFont;
        this.valueFont=valueFont;

        backColor = ColorPalette.panelColorDark;
        titleColor = ColorPalette.textColorLight;
        valueColor = ColorPalette.textColorWarm;
        rank = HandRanks.HandRank.UNDEFINDED;
    }

    @Override
    public void onAttached(){
        super.onAttached();
        setColor(backColor);

        titleText = new ReelText("aaaaaaaaaaaaaaaa", titleFont, getVertexBufferObjectManager());
        // Anchored at its left middle, the title starts 6% in from the left edge and is centered
        // vertically.
        titleText.setPosition(0.06f*getWidth(),0.5f*getHeight());
        titleText.setColor(titleColor);
        titleText.setAnchorCenter(0, 0.5f);
        attachChild(titleText);

        valueText = new ReelText("0000000000000000", 36, valueFont, getVertexBufferObjectManager());
        valueText.setTextOptions(new TextOptions(AutoWrap.NONE, 0, HorizontalAlign.LEFT, 0));
        valueText.setPosition(0.94f*getWidth(),0.5f*getHeight());
        valueText.setColor(valueColor);
        valueText.setAnchorCenter(0, 0.5f);

        attachChild(valueText);

        // setText here does not right-align the value, so the initial text starts at the 94% mark
        // until setValueText runs.
        valueText.setText("0$");
    }

    /**
     * Starts unhighlighted, toggles on each 150 ms tick of a 750 ms countdown, and is set
     * unhighlighted again in onFinish.
     */
    public void playWinEffect(){
        setHighlighted(false);
        CountDownTimer ctd = new CountDownTimer(750, 150) {
            public void onTick(long millisUntilFinished) {
                setHighlighted(!highlighted);
            }
            public void onFinish() {
                setHighlighted(false);
            }
        };
        ctd.start();
    }

    public void setBackColor(Color c){
        this.backColor =c;
    }

    public void setTextColor(Color c) {
        titleColor=c;
        valueColor=c;
    }

    public void setTitleColor(Color c) {
        titleColor = c;
    }

    public void setValueColor(Color c) {
        valueColor = c;
    }

    public void setTitle(String t){
        titleText.setText(t);
    }

    public void setValue(long amount, AppTypes.Currency currency){
        setValueText(Formatter.formatByType(amount, currency));
    }

    public void setValueText(String value){
        valueText.setText(value);
        float offset = valueText.getWidth();
        // Places the left edge so that the right edge lands at 94% of the width: a 200-wide label
        // with 50-wide text puts x at 188 - 50 = 138.
        float newOffsetX = ((getWidth()* 0.94f) - offset);
        valueText.setX(newOffsetX);
    }

    public void setHighlighted(boolean highlight){
        highlighted=highlight;
        // A highlight uses fixed palette colors; turning it off restores the stored colors.
        setColor(highlighted ? ColorPalette.panelColor : backColor);
        titleText.setColor(highlighted ? ColorPalette.buttonColor : titleColor);
        valueText.setColor(highlighted ? ColorPalette.buttonColor : valueColor);
    }
}
