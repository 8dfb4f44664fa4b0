package app.text;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.network.MessageDispatcher;
import app.settings.AccountDatabase;

public interface ReportingContext {
    PlayerDataManager getClock();

    AccountDatabase getStore();

    MessageDispatcher getSettings();

    long getServerTime();

    void setCrashlyticsReportData(String message);

    public static final class DefaultImpls {
        /**
         * Bit 0 of mask set means the argument was omitted and null is passed; a non-null marker signals
         * an unsupported super call.
         */
        public static /* synthetic */ void setCrashlyticsReportData$default(ReportingContext $this, String message, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCrashlyticsReportData");
            } else if ((mask & 1) != 0) {
                message = null;
            }
            $this.setCrashlyticsReportData(message);
        }
    }
}
