package app.work;

import android.annotation.SuppressLint;
import android.content.Context;

import p2.WorkManagerImpl;

import java.util.Collections;
import java.util.List;

@SuppressLint("AddedAbstractMethod")
public abstract class WorkManager {
    protected WorkManager() {
    }

    public static WorkManager getInstance(Context context) {
        return WorkManagerImpl.j(context);
    }

    public static void initialize(Context context, androidx.work.a_2 config) {
        WorkManagerImpl.d(context, config);
    }

    public abstract Operation enqueue(List<? extends WorkRequest> list);

    /**
     * Wraps the single request in a one-element list and delegates, so subclasses implement only
     * the list overload.
     */
    public final Operation enqueue(WorkRequest workRequest) {
        return enqueue(Collections.singletonList(workRequest));
    }
}
