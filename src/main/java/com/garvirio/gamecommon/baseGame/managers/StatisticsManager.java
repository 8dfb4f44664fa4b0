/*
 * Extends login handling so that the first statistics response also updates player data and then
 * calls notifyAccountChanged.
 */
package com.garvirio.gamecommon.baseGame.managers;

import app.text.ReportingContext;

import app.game2.FirstStatisticsResponse;

public class StatisticsManager
        extends LoginManager {

    public StatisticsManager(ReportingContext reportingContext) {
        super(reportingContext);
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse response) {
        super.onS_CMD_FIRST_STATISTICS_DATA(response);

        // Runs after super, so the base handling completes first; unread comments, unread mails
        // and friends online go to tier, score and level.
        playerData.setSocialTier(response.getUnreadComments());
        playerData.setSocialScore(response.getUnreadMails());
        playerData.setSocialLevel(response.getFriendsOnline());

        notifyAccountChanged();
    }
}
