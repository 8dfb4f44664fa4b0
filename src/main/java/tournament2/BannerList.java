/*
 * Keeps an ordered, duplicate-free list of banners and turns their image paths into drawables.
 * Duplicates are judged by BannerModel value equality. Drawables are fetched from the shared
 * AssetManager each time they are asked for.
 */
package tournament2;

import android.graphics.drawable.Drawable;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class BannerList {
    public final void addBanner(@NotNull BannerModel bannerModel) {
        Intrinsics.checkNotNullParameter(bannerModel, "bannerModel");
        // contains relies on BannerModel.equals, so a second banner with the same five values is
        // ignored. Insertion order is kept for later index-based reads.
        if (!this.banners.contains(bannerModel)) {
            this.banners.add(bannerModel);
        }
    }
    public final int getCount() {
        return this.banners.size();
    }
    @NotNull
    public final Drawable[] getDrawables() {
        int size = banners.size();
        Drawable[] drawableArray = new Drawable[size];
        for (int i = 0; i < size; i++) {
            // Each image path is resolved through AssetManager on every call, in list order. The
            // array index matches the banner index. A null drawable makes the Intrinsics check
            // throw, so no null entries reach the returned array.
            Drawable drawable = AssetManager.getInstance().getDrawableByName(banners.get(i).getImgPath());
            Intrinsics.checkNotNullExpressionValue(drawable, "getInstance().getDrawableByName(models[i].imgPath)");
            drawableArray[i] = drawable;
        }

        return drawableArray;
    }
    @NotNull
    public final ArrayList<BannerModel> getBanners()
    {
        // Returns the internal list itself, not a copy. Adding to it directly skips the duplicate
        // check in addBanner.
        return banners;
    }

    @NotNull
    private final ArrayList<BannerModel> banners = new ArrayList<BannerModel>();
}
