/*
 * Immutable description of one banner: its image path, display order and time, a target link and
 * an expiry time. The value-based equals and hashCode let BannerList reject repeated banners. Both
 * strings must be non-null at construction.
 */
package tournament2;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerModel {

    private final String imgPath;
    private final int displayOrder;
    private final long displayTime;
    private final String targetLink;
    private final long expireTime;

    public BannerModel(@NotNull String imgPath,
                       int displayOrder,
                       long displayTime,
                       @NotNull String targetLink,
                       long expireTime) {
        Intrinsics.checkNotNullParameter(imgPath, "imgPath");
        Intrinsics.checkNotNullParameter(targetLink, "targetLink");

        this.imgPath = imgPath;
        this.displayOrder = displayOrder;
        this.displayTime = displayTime;
        this.targetLink = targetLink;
        this.expireTime = expireTime;
    }

    @NotNull
    public final String getImgPath() { return imgPath; }

    public final long getDisplayTime() { return displayTime; }

    @NotNull
    public final String getTargetLink() { return targetLink; }

    /**
     * Two banners are equal only when all five values match, including displayOrder and
     * expireTime, even though those two have no getters.
     */
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof BannerModel)) return false;
        BannerModel other = (BannerModel)o;
        if (!Intrinsics.areEqual(imgPath, other.imgPath)) return false;
        if (displayOrder != other.displayOrder) return false;
        if (displayTime != other.displayTime) return false;
        if (!Intrinsics.areEqual(targetLink, other.targetLink)) return false;
        return expireTime == other.expireTime;
    }

    public String toString() {
        return "BannerModel(imgPath=" + imgPath + ", displayOrder=" + displayOrder + ", displayTime="
                + displayTime + ", targetLink=" + targetLink + ", expireTime=" + expireTime + ")";
    }

    /**
     * Uses the same five fields as equals, so banners that BannerList treats as duplicates also
     * hash alike.
     */
    public int hashCode() {
        int totalValue = imgPath.hashCode() * 31 + Integer.hashCode(displayOrder);
        totalValue = totalValue * 31 + Long.hashCode(displayTime);
        totalValue = totalValue * 31 + targetLink.hashCode();
        totalValue = totalValue * 31 + Long.hashCode(expireTime);
        return totalValue;
    }
}
