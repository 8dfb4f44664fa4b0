/*
 * Holds one notification topic's email and push settings and condenses them into a single short
 * level code. The topic id and both visibility flags are fixed at construction. Only the two
 * enabled flags can change later, through their setters. equals and hashCode compare all five
 * fields, so two options differ if any single flag differs.
 */
package com.garvirio.gamecommon.baseGame.managers;

import app.lobby.AppTypes;

public final class NotificationOptions {

    private final int notificationTopicId;

    private boolean isEmailEnabled;
    private boolean isPushEnabled;
    private boolean isEmailVisible;
    private boolean isPushVisible;

    public NotificationOptions(int notificationTopicId,
                               boolean isEmailEnabled,
                               boolean isPushEnabled,
                               boolean isEmailVisible,
                               boolean isPushVisible) {

        this.notificationTopicId = notificationTopicId;
        this.isEmailEnabled = isEmailEnabled;
        this.isPushEnabled = isPushEnabled;
        this.isEmailVisible = isEmailVisible;
        this.isPushVisible = isPushVisible;
    }

    public final int getNotificationTopicId() {
        return this.notificationTopicId;
    }

    /**
     * Maps the two enabled flags to a level and ignores visibility: both on gives ENABLED_FOR_ALL,
     * both off DISABLED_FOR_ALL, email only ONLY_EMAIL, push only ONLY_PUSH. For example,
     * isEmailEnabled=false with isPushEnabled=true fails the first two tests and the
     * isEmailEnabled test, so the result is ONLY_PUSH.
     */
    public final short getNotificationLevel() {
        return isPushEnabled && isEmailEnabled
                ? AppTypes.EmailNotificationMode.ENABLED_FOR_ALL.getValue()
                : !isPushEnabled && !isEmailEnabled
                ? AppTypes.EmailNotificationMode.DISABLED_FOR_ALL.getValue()
                : isEmailEnabled
                ? AppTypes.EmailNotificationMode.ONLY_EMAIL.getValue()
                : AppTypes.EmailNotificationMode.ONLY_PUSH.getValue();
    }

    public final boolean isEmailEnabled() {
        return this.isEmailEnabled;
    }

    public final boolean isEmailVisible() {
        return this.isEmailVisible;
    }

    public final boolean isPushEnabled() {
        return this.isPushEnabled;
    }

    public final boolean isPushVisible() {
        return this.isPushVisible;
    }

    public final void setEmailEnabled(boolean emailEnabled) {
        this.isEmailEnabled = emailEnabled;
    }

    public final void setPushEnabled(boolean pushEnabled) {
        this.isPushEnabled = pushEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificationOptions)) return false;

        NotificationOptions that = (NotificationOptions) o;

        if (notificationTopicId != that.notificationTopicId) return false;
        if (isEmailEnabled != that.isEmailEnabled) return false;
        if (isPushEnabled != that.isPushEnabled) return false;
        if (isEmailVisible != that.isEmailVisible) return false;
        return isPushVisible == that.isPushVisible;
    }

    @Override
    public int hashCode() {
        // The enabled flags feed the hash, so calling a setter changes it; do not mutate an
        // instance while it is held in a hash-based set or used as a map key. Example: topic 1
        // with all flags false gives 1 * 31^4 = 923521.
        int result = notificationTopicId;

        result = 31 * result + (isEmailEnabled ? 1 : 0);
        result = 31 * result + (isPushEnabled ? 1 : 0);
        result = 31 * result + (isEmailVisible ? 1 : 0);
        result = 31 * result + (isPushVisible ? 1 : 0);

        return result;
    }

    @Override
    public String toString() {
        return "NotificationOption(" +
                "notificationTopicId=" + notificationTopicId +
                ", isEmailEnabled=" + isEmailEnabled +
                ", isPushEnabled=" + isPushEnabled +
                ", isEmailVisible=" + isEmailVisible +
                ", isPushVisible=" + isPushVisible +
                ')';
    }
}
