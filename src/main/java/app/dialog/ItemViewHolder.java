/*
 * RecyclerView holder for one list row. The constructor looks up five child views once and fails
 * at once if any is null. It exposes them through getters so an adapter can fill them on each
 * bind. setHighlighted swaps the row background between two drawables.
 */
package app.dialog;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.main.DrawableIds;
import app.main.ViewIds2;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
  private final ImageControl gameIcon;
  private final TextControl gameName;
  private final ImageControl statusIcon;
  private final ConstraintLayout container;
  private final TextControl roomName;
  /**
   * Kept as a field so that setHighlighted can change the row's own background.
   */
  private final View itemView;

  public ItemViewHolder(View pView) {
    super(pView);

    // Kotlin runtime null checks: a null view, or a child id not found in the row, fails here at
    // construction rather than on a later bind. The strings are only the error text.
    Intrinsics.checkNotNullParameter(pView, "pView");
    itemView = pView;

    View containerView = pView.findViewById(ViewIds2.lc);
    Intrinsics.checkNotNullExpressionValue(containerView, "pView.findViewById(R.id.restoreGameItem)");
    // The casts assume the layout uses these control types; a different type fails at
    // construction.
    container = (ConstraintLayout) containerView;

    View iconView = pView.findViewById(ViewIds2.F6);
    Intrinsics.checkNotNullExpressionValue(iconView, "pView.findViewById(R.id.…restoreGameItem_gameIcon)");
    gameIcon = (ImageControl) iconView;

    View nameView = pView.findViewById(ViewIds2.tj);
    Intrinsics.checkNotNullExpressionValue(nameView, "pView.findViewById(R.id.…restoreGameItem_gameName)");
    gameName = (TextControl) nameView;

    View statusView = pView.findViewById(ViewIds2.G6);
    Intrinsics.checkNotNullExpressionValue(statusView, "pView.findViewById(R.id.…l_restoreGameItem_status)");
    statusIcon = (ImageControl) statusView;

    View roomView = pView.findViewById(ViewIds2.uj);
    Intrinsics.checkNotNullExpressionValue(roomView, "pView.findViewById(R.id.…restoreGameItem_roomName)");
    roomName = (TextControl) roomView;
  }

  public final ImageControl getGameIcon() {
    return gameIcon;
  }

  public final ImageControl getStatusIcon() {
    return statusIcon;
  }

  public final ConstraintLayout getContainer() {
    return container;
  }

  public final TextControl getGameName() {
    return gameName;
  }

  public final TextControl getRoomName() {
    return roomName;
  }

  /**
   * Loads the drawable on every call, with no theme: true picks DrawableIds.A and false picks
   * DrawableIds.z.
   */
  public final void setHighlighted(boolean highlighted) {
    if (highlighted) {
      itemView.setBackground(ResourcesCompat.getDrawable(itemView.getContext().getResources(), DrawableIds.A, null));
    } else {
      itemView.setBackground(ResourcesCompat.getDrawable(itemView.getContext().getResources(), DrawableIds.z, null));
    }
  }
}
