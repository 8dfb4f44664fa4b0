/*
 * A club card view that inflates its own layout in the constructor and looks up its child views by
 * id. Every use of those views is null-guarded, so a layout without some of them still binds. The
 * shop button and card background post sub-menu notifications. bindUser fills the card from a
 * ChatUserState and a points count: images chosen from the lowercased VIP display name, a second
 * flag only when the user's state is hidden, either the name or the legend text, amounts, a level
 * color bar and points. updatePoints and updateTitle refresh one part without a full rebind.
 */
package com.garvirio.gamecommon.baseGame.controls.bank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.lobby.AppTypes;
import app.main.LayoutIds;
import app.main.ResourceIds;
import app.main.ViewIds2;
import app.text.ColorPalette;
import app.text2.ViewUtilsKt;
import app.ui.ChatUserState;
import app.ui.Formatter;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.VipLegendGradientTextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class VipCardControl extends ConstraintLayout {
    public Map<Integer, View> viewsById;
    private View cardBackground;
    private ImageControl vipFlag;
    private ImageControl promoFlag;
    private TextControl titleText;
    private TextControl nameText;
    private VipLegendGradientTextControl legendText;
    private TextControl amountText;
    private View colorBar;
    private TextControl balanceText;
    private TextControl pointsText;
    private View shopButton;

    /**
     * Levels 2 to 11 get their own palette color. Levels 0 and 1, and any value outside 0 to 11
     * (for example 12 or -1), get the level-1 color.
     */
    private final int colorForLevel(short level) {
        if((level == 0) || (level == 1)) {
            return ColorPalette.getColor2(ResourceIds.vip_level_1);
        } else if(level == 2) {
            return ColorPalette.getColor2(ResourceIds.vip_level_2);
        } else if(level == 3) {
            return ColorPalette.getColor2(ResourceIds.vip_level_3);
        } else if(level == 4) {
            return ColorPalette.getColor2(ResourceIds.vip_level_4);
        } else if(level == 5) {
            return ColorPalette.getColor2(ResourceIds.vip_level_5);
        } else if(level == 6) {
            return ColorPalette.getColor2(ResourceIds.vip_level_6);
        } else if(level == 7) {
            return ColorPalette.getColor2(ResourceIds.vip_level_7);
        } else if(level == 8) {
            return ColorPalette.getColor2(ResourceIds.vip_level_8);
        } else if(level == 9) {
            return ColorPalette.getColor2(ResourceIds.vip_level_9);
        } else if(level == 10) {
            return ColorPalette.getColor2(ResourceIds.vip_level_10);
        } else if(level == 11) {
            return ColorPalette.getColor2(ResourceIds.vip_level_11);
        } else {
            return ColorPalette.getColor2(ResourceIds.vip_level_1);
        }
    }

    /**
     * Asks for the VIP shop sub-menu through NotificationCenter.
     */
    private static final void showJalsaLia(View view) {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU,
                                            AppTypes.Screen.VIP_SHOP_FOR_USER);
    }

    /**
     * Asks for the club VIP status sub-menu through NotificationCenter.
     */
    private static final void showClubStatus(View view) {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU,
                                            AppTypes.Screen.CLUB_VIP_STATUS);
    }

    /**
     * The title is set first, then the name or legend, amount, color bar, balance and points.
     */
    public final void bindUser(ChatUserState user, int points) {
        Intrinsics.checkNotNullParameter(user, "user");
        AppTypes.VipLevel vip = user.getVipLevel();
        String vipName = vip.getDisplayName();
        Intrinsics.checkNotNullExpressionValue(vipName, "vip.displayName");
        String promoName = user.getPrimaryState().getDisplayName();
        Intrinsics.checkNotNullExpressionValue(promoName, "user.promoVip.displayName");
        if(cardBackground != null) {
            // Locale.ROOT keeps the lowercasing independent of the device locale, so a display
            // name of "Gold" gives images/bg_card_gold.png everywhere.
            cardBackground.setBackground(AssetManager.getInstance().getDrawableByName(
                    "images/bg_card_" + vipName.toLowerCase(Locale.ROOT) + ".png"));
        }

        if(vipFlag != null) {
            vipFlag.setImageDrawable(AssetManager.getInstance().getFileDrawable(
                    "images/club_synerel_flag_" + vipName.toLowerCase(Locale.ROOT) + ".png"));
        }

        // The promo flag appears only when the state is hidden. Otherwise it is GONE, so it also
        // takes no space.
        if(user.isStateHidden()) {
            if(promoFlag != null) {
                promoFlag.setImageDrawable(AssetManager.getInstance().getFileDrawable(
                        "images/club_synerel_flag_" + promoName.toLowerCase(Locale.ROOT) + ".png"));
                ViewUtilsKt.setVisible(promoFlag);
            }
        } else if(promoFlag != null) {
            ViewUtilsKt.setGone(promoFlag);
        }

        this.updateTitle(user);
        // Legend levels show the gradient text in place of the name. Both views switch with
        // INVISIBLE, so each keeps its layout space.
        if(vip.isLegend()) {
            if(nameText != null) {
                ViewUtilsKt.setInvisible(nameText);
            }

            if(legendText != null) {
                ViewUtilsKt.setVisible(legendText);
            }
        } else {
            if(legendText != null) {
                ViewUtilsKt.setInvisible(legendText);
            }

            if(nameText != null) {
                ViewUtilsKt.setVisible(nameText);
                nameText.setText(vipName);
                nameText.setTextColor(vip.getLevelIndex());
            }
        }

        if(amountText != null) {
            amountText.setText(Formatter.formatInteger(user.getLastUpdate()));
            amountText.setTextColor(vip.getLevelIndex());
        }

        if(colorBar != null) {
            // The bar color comes from the level value, not the display name.
            colorBar.setBackgroundColor(colorForLevel(vip.getValue()));
        }

        if(balanceText != null) {
            balanceText.setText(Formatter.formatInteger(user.getExpiresAt()));
        }

        if(pointsText != null) {
            // Same formatting as updatePoints, so a later refresh looks the same.
            pointsText.setText(Formatter.formatSpadesValue(points));
        }

    }

    public final void updatePoints(int points) {
        if(pointsText != null) {
            pointsText.setText(Formatter.formatSpadesValue(points));
        }

    }

    public final void updateTitle(ChatUserState user) {
        Intrinsics.checkNotNullParameter(user, "user");
        if(titleText != null) {
            // Shows "VIP+" when the user has a duration and "VIP" otherwise.
            titleText.setText(user.hasDuration() ? "VIP+" : "VIP");
        }

    }

    public VipCardControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        viewsById = new LinkedHashMap();
        // Inflating with attach true makes the card's views children of this layout. The lookups
        // below may return null, which later code allows for.
        View view = LayoutInflater.from(context).inflate(LayoutIds.club_card, this, true);
        cardBackground = view.findViewById(ViewIds2.view_clubCard_background);
        vipFlag = (ImageControl) view.findViewById(ViewIds2.imageControl_clubCard_vipFlag);
        promoFlag = (ImageControl) view.findViewById(ViewIds2.imageControl_clubCard_promoFlag);
        titleText = (TextControl) view.findViewById(ViewIds2.textControl_clubCard_title);
        nameText = (TextControl) view.findViewById(ViewIds2.textControl_clubCard_vipName);
        legendText = (VipLegendGradientTextControl) view.findViewById(ViewIds2.textControl_clubCard_vipLegend);
        amountText = (TextControl) view.findViewById(ViewIds2.textControl_clubCard_amount);
        colorBar = view.findViewById(ViewIds2.view_clubCard_colorBar);
        balanceText = (TextControl) view.findViewById(ViewIds2.textControl_clubCard_balance);
        pointsText = (TextControl) view.findViewById(ViewIds2.textControl_clubCard_points);
        shopButton = view.findViewById(ViewIds2.view_clubCard_shop);
        if(shopButton != null) {
            shopButton.setOnClickListener(v -> showJalsaLia(v));
        }

        if(cardBackground != null) {
            cardBackground.setOnClickListener(v -> showClubStatus(v));
        }

    }
}
