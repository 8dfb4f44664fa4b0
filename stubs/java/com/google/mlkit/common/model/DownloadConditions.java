// Stand-in for ML Kit's com.google.mlkit.common.model.DownloadConditions (ML Kit is not served):
// the conditions for a model download; none are set by the app.
package com.google.mlkit.common.model;

public class DownloadConditions {
    private DownloadConditions() {
    }

    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
