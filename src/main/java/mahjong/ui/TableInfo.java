/*
 * Table description for a mahjong game, built from a general club game info object and extended
 * with seat count, bets, round limit and sections. The constructor passes the club and table ids
 * to the base class and, through applyInfo, copies the eight shared descriptive values from the
 * source once. The mahjong fields start as null and sections as an empty list. They are filled
 * later through the setters and through the returned section list.
 */
package mahjong.ui;

import java.util.ArrayList;

import gamedata.ClubGameInfoBase;

public final class TableInfo extends ClubGameInfoBase {

    private final ClubGameInfoBase clubGameInfoData;
    private Short maxBet;
    private Short seatCount;
    private Short minBet;
    private ArrayList<MahjongSection> sections;
    private Short roundLimit;

    /**
     * The source must not be null, because its ids are read before anything else.
     */
    public TableInfo(ClubGameInfoBase clubGameInfoData) {
        super(clubGameInfoData.getClubId(), clubGameInfoData.getTableId());
        this.clubGameInfoData = clubGameInfoData;
        this.sections = new ArrayList<>();
        applyInfo();
    }

    /**
     * The values are copied only here; later changes to the source object are not read again.
     */
    private void applyInfo() {
        setCurrency(clubGameInfoData.getCurrency());
        setStake(clubGameInfoData.getStake());
        setPrivacy(clubGameInfoData.getPrivacy());
        setMode(clubGameInfoData.getMode());
        setLevel(clubGameInfoData.getLevel());
        setGameVariant(clubGameInfoData.getGameVariant());
        setDuration(clubGameInfoData.getDuration());
        setDescription(clubGameInfoData.getDescription());
    }

    public final void setMaxBet(Short maxBet) {
        this.maxBet = maxBet;
    }

    public final Short getSeatCount() {
        return seatCount;
    }

    public final Short getMinBet() {
        return minBet;
    }

    /**
     * Returns the list itself, so sections are added through it, since there is no setter for it.
     */
    public final ArrayList<MahjongSection> getSections() {
        return sections;
    }

    public final Short getMaxBet() {
        return maxBet;
    }

    /**
     * This class has only a setter for the round limit, no getter.
     */
    public final void setRoundLimit(Short roundLimit) {
        this.roundLimit = roundLimit;
    }

    public final void setSeatCount(Short seatCount) {
        this.seatCount = seatCount;
    }

    public final void setMinBet(Short minBet) {
        this.minBet = minBet;
    }
}
