/*
 * Immutable holder for gallery filter settings (photo requirement, sex, city, country, game, an
 * availability range and a relationship code) with value-based equality. Every field is set once
 * in the constructor and read through plain getters. equals, hashCode and toString all walk the
 * same eight fields in the same order, so two instances with equal fields match and hash alike.
 */
package tournament2;

import kotlin.jvm.internal.Intrinsics;
import app.lobby.AppTypes;

public final class FilterGalleryData {

    private final boolean usersWithPhoto;
    private final AppTypes.Gender sex;
    private final String city;
    private final AppTypes.Country country;
    private final AppTypes.GameId gid;
    private final int availFrom;
    private final int availTo;
    private final short relationship;

    public FilterGalleryData(boolean usersWithPhoto,
                             AppTypes.Gender sex,
                             String city,
                             AppTypes.Country country,
                             AppTypes.GameId gid,
                             int availFrom,
                             int availTo,
                             short relationship) {
        this.usersWithPhoto = usersWithPhoto;
        this.sex = sex;
        this.city = city;
        this.country = country;
        this.gid = gid;
        this.availFrom = availFrom;
        this.availTo = availTo;
        this.relationship = relationship;
    }

    public final int getAvailFrom() {
        return this.availFrom;
    }

    public final int getAvailTo() {
        return this.availTo;
    }

    public final String getCity() {
        return this.city;
    }

    public final AppTypes.Country getCountry() {
        return this.country;
    }

    public final AppTypes.GameId getGid() {
        return this.gid;
    }

    public final short getRelationship() {
        return this.relationship;
    }

    public final AppTypes.Gender getSex() {
        return this.sex;
    }

    public final boolean getUsersWithPhoto() {
        return this.usersWithPhoto;
    }

    /**
     * Enum-typed fields are compared by identity, which is enough for enum constants. City goes
     * through Intrinsics.areEqual, so two null cities count as equal. The checks stop at the first
     * field that differs.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof FilterGalleryData)) {
            return false;
        } else {
            FilterGalleryData other = (FilterGalleryData) obj;
            if (this.usersWithPhoto != other.usersWithPhoto) {
                return false;
            } else if (this.sex != other.sex) {
                return false;
            } else if (!Intrinsics.areEqual(this.city, other.city)) {
                return false;
            } else if (this.country != other.country) {
                return false;
            } else if (this.gid != other.gid) {
                return false;
            } else if (this.availFrom != other.availFrom) {
                return false;
            } else if (this.availTo != other.availTo) {
                return false;
            } else {
                return this.relationship == other.relationship;
            }
        }
    }

    public int hashCode() {
        // The boolean seeds the hash as 1 or 0; the following if leaves that value unchanged.
        int usersWithPhotoHash = this.usersWithPhoto ? 1 : 0;
        if (usersWithPhotoHash != 0) {
            usersWithPhotoHash = 1;
        }

        // Each field is folded in as hash * 31 + fieldHash in declaration order, so swapping
        // availFrom and availTo changes the result. For example, availFrom 2 and availTo 5
        // contribute 2 * 31 + 5 = 67 at that stage, while 5 and 2 give 157. The short relationship
        // is widened and added directly.
        return ((((((usersWithPhotoHash * 31 + this.sex.hashCode()) * 31 + this.city.hashCode()) * 31 + this.country.hashCode()) * 31 + this.gid.hashCode()) * 31 + this.availFrom) * 31 + this.availTo) * 31 + this.relationship;
    }

    public String toString() {
        return "FilterGalleryData(usersWithPhoto=" + this.usersWithPhoto + "" + this.sex + ", city=" + this.city + ", country=" + this.country + "" + this.gid + ", availFrom=" + this.availFrom + ", availTo=" + this.availTo + ", relationship=" + this.relationship + ')';
    }

}
