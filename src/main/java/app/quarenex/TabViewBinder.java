/*
 * Finds every child control of a tab view once, casts each one to its control type and returns it
 * through getters, so callers can fill and wire the tab without repeating lookups. All lookups run
 * in the constructor, so it needs a view whose layout already contains every one of these ids. The
 * binder keeps no other state, and it sets no text, image, listener or adapter itself.
 */
package app.quarenex;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.GradientTextControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.InfoButton;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.resources2.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class TabViewBinder {
    /**
     * Rich text fields for rank, purchase and draw time info, typed as RichTextControl rather than
     * the plain TextControl of the result fields.
     */
    private final RichTextControl rankInfoField;
    private final RichTextControl makePurchaseInfoField;
    private final RichTextControl drawTimeInfoField;
    /**
     * Result texts for level, crazy mission, garmeTro and monthly cup; each has a requirement
     * image with the same name, but the binder stores the two independently.
     */
    private final TextControl levelResultField;
    private final TextControl crazyMissionResultField;
    private final TextControl garmeTroResultField;
    private final TextControl monthlyCupResultField;
    /**
     * Requirement images, matched to the result fields above only by name.
     */
    private final ImageControl levelReqImage;
    private final ImageControl crazyMissionReqImage;
    private final ImageControl garmeTroReqImage;
    private final ImageControl monthlyCupReqImage;


    /**
     * Amount texts for the criteria, time, purchase and gifts lots plus a sum field; nothing in
     * this class adds the four values, so the sum shows only what a caller writes there.
     */
    private final TextControl criteriaLotsAmountField;
    private final TextControl timeLotsAmountField;
    private final TextControl purchaseLotsAmountField;
    private final TextControl giftsLotsAmountField;
    private final TextControl sumAmountField;
    /**
     * Typed as GradientTextControl, so a layout that puts a plain TextControl at this id fails the
     * cast in the constructor.
     */
    private final GradientTextControl lotsAmountGradientField;

    /**
     * Info buttons for the four lot sources; the gifts button is named fromGiftsLotsInfoButton
     * while its amount field is named giftsLotsAmountField.
     */
    private final InfoButton criteriaLotsInfoButton;
    private final InfoButton timeLotsInfoButton;
    private final InfoButton purchaseLotsInfoButton;
    private final InfoButton fromGiftsLotsInfoButton;

    /**
     * Has no adapter or layout manager when the binder is built; a caller must set both before any
     * rows appear.
     */
    private final RecyclerView positionTable;

    /**
     * A separate ConstraintLayout from positionContainer; the binder changes the visibility of
     * neither.
     */
    private final ConstraintLayout positionContainerOverlay;

    private final RichTextControl positionOverlayText;

    private final ConstraintLayout positionContainer;

    /**
     * Each lookup takes the same three steps: findViewById, a Kotlin null check that throws
     * NullPointerException naming the expression when the id is missing, and a cast that throws
     * ClassCastException when the view has another type. The first failing lookup stops
     * construction, so a partly filled binder is never returned.
     */
    public TabViewBinder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // findViewById searches the whole subtree of view, so these ids may sit at any depth, not
        // only among the direct children.
        View child = view.findViewById(ResourceIds.lsTabLsRankInfoField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabLsRankInfoField)");
        rankInfoField = (RichTextControl) child;

        child = view.findViewById(ResourceIds.lsTabMakePurchaseInfoField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabMakePurchaseInfoField)");
        makePurchaseInfoField = (RichTextControl) child;

        child = view.findViewById(ResourceIds.lsTabDrawTimeInfoField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabDrawTimeInfoField)");
        drawTimeInfoField = (RichTextControl) child;

        child = view.findViewById(ResourceIds.lsTabLevelResultField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabLevelResultField)");
        levelResultField = (TextControl) child;

        child = view.findViewById(ResourceIds.lsTabCrazyMissionResultField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…bCrazyMissionResultField)");
        crazyMissionResultField = (TextControl) child;

        child = view.findViewById(ResourceIds.lsTabGarmeTroResultField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…abGarmeTroResultField)");
        garmeTroResultField = (TextControl) child;

        child = view.findViewById(ResourceIds.lsTabMonthlyCupResultField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabMonthlyCupResultField)");
        monthlyCupResultField = (TextControl) child;

        // The lookups do not depend on each other; their order only decides which missing id is
        // reported first.
        child = view.findViewById(ResourceIds.lsTabLevelReqImage);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabLevelReqImage)");
        levelReqImage = (ImageControl) child;

        child = view.findViewById(ResourceIds.lsTabCrazyMissionReqImage);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabCrazyMissionReqImage)");
        crazyMissionReqImage = (ImageControl) child;

        child = view.findViewById(ResourceIds.lsTabGarmeTroReqImage);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabGarmeTroReqImage)");
        garmeTroReqImage = (ImageControl) child;

        child = view.findViewById(ResourceIds.lsTabMonthlyCupReqImage);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabMonthlyCupReqImage)");
        monthlyCupReqImage = (ImageControl) child;

        child = view.findViewById(ResourceIds.lsTabCriteriaLotsAmountField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…bCriteriaLotsAmountField)");
        criteriaLotsAmountField = (TextControl) child;

        child = view.findViewById(ResourceIds.lsTabTimeLotsAmountField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabTimeLotsAmountField)");
        timeLotsAmountField = (TextControl) child;

        child = view.findViewById(ResourceIds.lsTabPurchaseLotsAmountField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…bPurchaseLotsAmountField)");
        purchaseLotsAmountField = (TextControl) child;

        // The gifts amount field is looked up by the FromGifts resource id, which follows the info
        // button's naming rather than its own field name.
        child = view.findViewById(ResourceIds.lsTabFromGiftsLotsAmountField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…FromGiftsLotsAmountField)");
        giftsLotsAmountField = (TextControl) child;

        child = view.findViewById(ResourceIds.lsTabSumAmountField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabSumAmountField)");
        sumAmountField = (TextControl) child;

        child = view.findViewById(ResourceIds.lsTabLotsAmountGradientField);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…bLotsAmountGradientField)");
        lotsAmountGradientField = (GradientTextControl) child;

        child = view.findViewById(ResourceIds.lsTabCriteriaLotsInfoButton);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…abCriteriaLotsInfoButton)");
        criteriaLotsInfoButton = (InfoButton) child;

        child = view.findViewById(ResourceIds.lsTabTimeLotsInfoButton);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabTimeLotsInfoButton)");
        timeLotsInfoButton = (InfoButton) child;

        child = view.findViewById(ResourceIds.lsTabPurchaseLotsInfoButton);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…abPurchaseLotsInfoButton)");
        purchaseLotsInfoButton = (InfoButton) child;

        child = view.findViewById(ResourceIds.lsTabFromGiftsLotsInfoButton);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…bFromGiftsLotsInfoButton)");
        fromGiftsLotsInfoButton = (InfoButton) child;

        child = view.findViewById(ResourceIds.lsTabRvPositionTable);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabRvPositionTable)");
        positionTable = (RecyclerView) child;

        child = view.findViewById(ResourceIds.lsTabPositionContainerOverlay);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.l…PositionContainerOverlay)");
        positionContainerOverlay = (ConstraintLayout) child;

        child = view.findViewById(ResourceIds.lsTabPositionOverlayText);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabPositionOverlayText)");
        positionOverlayText = (RichTextControl) child;

        // Last lookup; positionContainer and positionContainerOverlay come from different ids, so
        // the layout must define both.
        child = view.findViewById(ResourceIds.lsTabPositionContainer);
        Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.lsTabPositionContainer)");
        positionContainer = (ConstraintLayout) child;
    }

    /**
     * Every getter returns the instance found once in the constructor, so repeated calls are cheap
     * and every caller shares the same control objects.
     */
    public final TextControl getCrazyMissionResultField() {
        return crazyMissionResultField;
    }

    public final ImageControl getCrazyMissionReqImage() {
        return crazyMissionReqImage;
    }

    /**
     * Because the button fields are final, handling that a caller attaches through these getters
     * stays on the same button for the binder's lifetime.
     */
    public final InfoButton getFromGiftsLotsInfoButton() {
        return fromGiftsLotsInfoButton;
    }

    public final InfoButton getCriteriaLotsInfoButton() {
        return criteriaLotsInfoButton;
    }

    public final InfoButton getPurchaseLotsInfoButton() {
        return purchaseLotsInfoButton;
    }

    public final InfoButton getTimeLotsInfoButton() {
        return timeLotsInfoButton;
    }

    public final RichTextControl getDrawTimeInfoField() {
        return drawTimeInfoField;
    }

    public final TextControl getLevelResultField() {
        return levelResultField;
    }

    public final ImageControl getLevelReqImage() {
        return levelReqImage;
    }

    public final RichTextControl getMakePurchaseInfoField() {
        return makePurchaseInfoField;
    }

    public final TextControl getMonthlyCupResultField() {
        return monthlyCupResultField;
    }

    public final ImageControl getMonthlyCupReqImage() {
        return monthlyCupReqImage;
    }

    /**
     * The two containers and the overlay text are returned with their visibility unchanged; any
     * switching between them is done by the caller.
     */
    public final ConstraintLayout getPositionContainer() {
        return positionContainer;
    }

    public final ConstraintLayout getPositionContainerOverlay() {
        return positionContainerOverlay;
    }

    public final RichTextControl getPositionOverlayText() {
        return positionOverlayText;
    }

    /**
     * Has no adapter unless a caller has already set one through this same reference.
     */
    public final RecyclerView getPositionTable() {
        return positionTable;
    }

    public final TextControl getGarmeTroResultField() {
        return garmeTroResultField;
    }

    public final ImageControl getGarmeTroReqImage() {
        return garmeTroReqImage;
    }

    public final RichTextControl getRankInfoField() {
        return rankInfoField;
    }

    /**
     * Returns the GradientTextControl type, so callers need no cast.
     */
    public final GradientTextControl getLotsAmountGradientField() {
        return lotsAmountGradientField;
    }

    public final TextControl getCriteriaLotsAmountField() {
        return criteriaLotsAmountField;
    }

    /**
     * The value shown in this field is not computed from the four amount fields by this class.
     */
    public final TextControl getSumAmountField() {
        return sumAmountField;
    }

    public final TextControl getGiftsLotsAmountField() {
        return giftsLotsAmountField;
    }

    public final TextControl getTimeLotsAmountField() {
        return timeLotsAmountField;
    }

    public final TextControl getPurchaseLotsAmountField() {
        return purchaseLotsAmountField;
    }
}
