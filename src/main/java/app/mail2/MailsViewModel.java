/*
 * Turns a mail API's observer callbacks into LiveData events for one screen. The constructor
 * registers the view model with the API and onCleared unregisters it, so the registration lasts as
 * long as the view model does. An unread update posts a MailsChanged event, but only while
 * pendingRefresh is on. setPendingRefresh toggles that flag, and refreshMails asks the API for
 * threads.
 */
package app.mail2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.mail.MailApi;
import app.mail.MailModel;
import app.mail.MailObservers;

public final class MailsViewModel extends ViewModel implements MailModel.MailObserver
{
    private final MailApi mailsRepository;
    private final MutableLiveData<MailsEvent> events;
    /**
     * Starts false, so no event is posted until setPendingRefresh(true) has been called.
     */
    private boolean pendingRefresh;

    public MailsViewModel(MailApi mailsRepoI) {
        super();
        this.mailsRepository = mailsRepoI;
        this.events = new MutableLiveData<>();
        this.mailsRepository.addObserver(this);
    }

    @Override
    public void onUnreadUpdated() {
        // LiveData.setValue must run on the main thread. The same singleton is set each time, and
        // LiveData still delivers every set to active observers.
        if (pendingRefresh)
            events.setValue(MailsEvent.MailsChanged.INSTANCE);
    }

    @Override
    protected  void onCleared() {
        super.onCleared();
        mailsRepository.removeObserver(this);
    }

    public final  LiveData<MailsEvent> getEvents() {
        return events;
    }

    public final void refreshMails() {
        mailsRepository.requestThreads();
    }

    public final void setPendingRefresh(boolean state) {
        pendingRefresh = state;
    }

    @Override
    public void onInvitationsUpdated() {
        MailObservers.onNotificationsUpdatedDefault(this);
    }

    @Override
    public void onNotificationsUpdated() {
        MailObservers.onUnreadUpdatedDefault(this);
    }

    @Override
    public void onThreadsUpdated() {
        MailObservers.onThreadsUpdatedDefault(this);
    }

    @Override
    public void onMailsUpdated() {
        MailObservers.onMailsUpdatedDefault(this);
    }

    @Override
    public void onReset() {
        MailObservers.onInvitationsUpdatedDefault(this);
    }

    public abstract static class MailsEvent {
        private MailsEvent()
        {

        }

        public static final class MailsChanged  extends MailsEvent {
            /**
             * The event carries no data, so one shared instance is enough and observers test for
             * it with instanceof.
             */
            public static final MailsChanged INSTANCE = new MailsChanged();

            private MailsChanged()
            {
                super();
            }
        }
    }
}
