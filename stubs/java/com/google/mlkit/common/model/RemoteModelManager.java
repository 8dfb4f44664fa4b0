// Stand-in for ML Kit's com.google.mlkit.common.model.RemoteModelManager (ML Kit is not served).
// No model can be downloaded here: a download fails and no model is ever on the device.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager instance = new RemoteModelManager();

    public static RemoteModelManager getInstance() {
        return instance;
    }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        return Tasks.forException(new IllegalStateException("No translation models can be downloaded here"));
    }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> modelClass) {
        return Tasks.forResult(Collections.emptySet());
    }
}
