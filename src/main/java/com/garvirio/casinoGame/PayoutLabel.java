package com.garvirio.casinoGame;

import android.os.CountDownTimer;

import app.game.view.ReelText;
import app.lobby.AppTypes;
import app.text.ColorPalette;
import ui.Formatter;
import shape.Bar;
import render.RenderContext;
import style.TextStyle;
import style.WrapMode;
import align.Alignment;
import color.FloatColor;
import font.Font;

/**
 * Row with a title on the left and an amount right-aligned at 94% of the width; colors can be
 * swapped for a highlight state.
 */
public class PayoutLabel extends Bar{
    public HandRanks.HandRank payHand;
    private Font titleFont;
    private Font valueFont;
    private ReelText titleText;
    private ReelText valueText;

    private FloatColor backColor;
    private FloatColor titleColor;
    private FloatColor valueColor;

    private boolean highlighted;

    public PayoutLabel(Font titleFont, Font valueFont, float x, float y, float width, float height, RenderContext context){
        super(x, y, width, height, context);
        this.titleFont=titleFont;
        this.valueFont=valueFont;

        backColor = FloatColor.labelBackground;
        titleColor = ColorPalette.textColorLight;
        valueColor = ColorPalette.textColorWarm;
        payHand = HandRanks.HandRank.UNDEFINDED;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        setColor(backColor);

        // Placeholder text sizes the label before the real title is set; setTitle must only be
        // called after onCreate, since titleText is null until then.
        titleText = new ReelText("aaaaaaaaaaaaaaaa", titleFont, getRenderContext());
        titleText.setPosition(0.06f*width,0.5f*height);
        titleText.setColor(titleColor);
        titleText.setAnchor(0, 0.5f);
        addChild(titleText);

        // The 16-character placeholder and the capacity of 36 size the value text before setValue
        // shrinks it to the real amount.
        valueText = new ReelText("0000000000000000", 36, valueFont, getRenderContext());
        valueText.setStyle(new TextStyle(WrapMode.NONE, 0, Alignment.LEFT, 0));
        valueText.setPosition(0.94f*width,0.5f*height);
        valueText.setColor(valueColor);
        // Anchor is left, so the X set here is only a starting point; setValue moves it to
        // right-align the text.
        valueText.setAnchor(0, 0.5f);

        addChild(valueText);

        valueText.setText("0$");
    }

    public void flash(){
        setHighlighted(false);
        // Toggles every 150 ms over 750 ms, so about five flips, then always ends un-highlighted
        // in onFinish.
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

    public void setBackColor(FloatColor c){
        this.backColor =c;
    }

    /**
     * Only stored; the texts pick up the new colors on the next setHighlighted call, not
     * immediately.
     */
    public void setTextColor(FloatColor c) {
        titleColor=c;
        valueColor=c;
    }

    public void setTitle(String t){
        titleText.setText(t);
    }

    public void setAmount(long amount, AppTypes.Currency currency){
        setValue(Formatter.formatByType(amount, currency));
    }

    public void setValue(String value){
        valueText.setText(value);
        // Right-aligns by hand: with width 200 and text 40 wide, X becomes 188 - 40 = 148, so the
        // text ends at 94% of the width.
        float offset = valueText.getWidth();
        float newOffsetX = ((width* 0.94f) - offset);
        valueText.setX(newOffsetX);
    }

    public void setHighlighted(boolean highlight){
        highlighted=highlight;
        setColor(highlighted ? ColorPalette.panelColor : backColor);
        titleText.setColor(highlighted ? ColorPalette.buttonColor : titleColor);
        valueText.setColor(highlighted ? ColorPalette.buttonColor : valueColor);
    }
}
