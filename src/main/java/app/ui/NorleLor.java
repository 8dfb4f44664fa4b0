/*
 * Maps bank purchase gem types to an image asset path, an icon resource id and a display name, all
 * through the single shared PackageHelper instance.
 */
package app.ui;

import app.lobby.AppTypes;
import app.main.ResourceIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NorleLor {
    public static final PackageHelper instance = new PackageHelper(null);

    public static final class PackageHelper {
        private PackageHelper() {}

        /**
         * AMBER and any type without its own case fall back to the amber image; a null type is
         * rejected before the switch.
         */
        public String getPackageImagePath(AppTypes.GemType packageType) { Intrinsics.checkNotNullParameter(packageType, "packageType"); String p = "images/bank_purchase_amber.png"; switch (packageType) { case AMETHYST: return "images/bank_purchase_amethyst.png"; case TOPAZ: return "images/bank_purchase_topaz.png"; case SAPPHIRE: return "images/bank_purchase_sapphire.png"; case RUBY: return "images/bank_purchase_ruby.png"; case EMERALD: return "images/bank_purchase_emerald.png"; case DIAMOND: return "images/bank_purchase_diamond.png"; default: return p; } }
        /**
         * AMBER and any unlisted type both map to ResourceIds.u.
         */
        public int getPackageIconRes(AppTypes.GemType packageType) { Intrinsics.checkNotNullParameter(packageType, "packageType"); switch (packageType) { case AMBER: return ResourceIds.u; case AMETHYST: return ResourceIds.v; case TOPAZ: return ResourceIds.A; case SAPPHIRE: return ResourceIds.z; case RUBY: return ResourceIds.y; case EMERALD: return ResourceIds.x; case DIAMOND: return ResourceIds.w; default: return ResourceIds.u; } }
        /**
         * Looks the gem type up by its numeric id and returns that type's name, failing if the
         * name is null.
         */
        public String getPackageName(short index) { String name = AppTypes.GemType.fromValue(index).getName(); Intrinsics.checkNotNullExpressionValue(name, "fromId(index).getName()"); return name; }

        /**
         * Lets the outer class create the instance despite the private constructor; the marker
         * argument is ignored.
         */
        public PackageHelper(DefaultConstructorMarker marker) { this(); }
    }
}
