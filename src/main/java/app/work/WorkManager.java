/*
 * Abstract work-scheduling entry point whose static methods hand off to WorkManagerImpl. The
 * single-request enqueue wraps the request in a one-element list and passes it to the list version
 * that subclasses implement.
 */
package app.work;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.List;

@SuppressLint("AddedAbstractMethod")
public abstract class WorkManager {
    protected WorkManager() {
    }

    public static WorkManager getInstance(Context context) {
        return WorkManagerImpl.getInstance(context);
    }

    public static void initialize(Context context, androidx.work.Configuration config) {
        WorkManagerImpl.initialize(context, config);
    }

    public abstract Operation enqueue(List<? extends WorkRequest> list);

    public final Operation enqueue(WorkRequest workRequest) {
        return enqueue(Collections.singletonList(workRequest));
    }
}
