package app.text;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.network.MessageDispatcher;
import app.settings.AccountDatabase;

public interface ReportingContext {
    PlayerDataManager getClock();

    AccountDatabase getStore();

    MessageDispatcher getSettings();

    long getServerTime();

    void setCrashlyticsReportData(String str);

    public static final class DefaultImpls {
        /**
         * Bit 0 of i set means the argument was omitted and null is passed; a non-null obj signals
         * an unsupported super call.
         */
        public static /* synthetic */ void setCrashlyticsReportData$default(ReportingContext $this, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCrashlyticsReportData");
            } else if ((i & 1) != 0) {
                str = null;
            }
            $this.setCrashlyticsReportData(str);
        }
    }
}
