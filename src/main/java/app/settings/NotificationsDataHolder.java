/*
 * Contract for an object that holds an InternalNotificationsData and lets callers replace it.
 */
package app.settings;

public interface NotificationsDataHolder {
    InternalNotificationsData getNotificationsData();

    void setNotificationsData(InternalNotificationsData data);
}
