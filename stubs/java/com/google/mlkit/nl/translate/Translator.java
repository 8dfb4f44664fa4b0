// Stand-in for ML Kit's com.google.mlkit.nl.translate.Translator (ML Kit is not served). With no
// model on the device it cannot translate: both tasks fail.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Closeable;

public class Translator implements Closeable {
    private final TranslatorOptions options;
    private boolean closed;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forException(new IllegalStateException("No translation model for "
                + options.getSourceLanguage() + " -> " + options.getTargetLanguage()));
    }

    public Task<String> translate(String text) {
        return Tasks.forException(new IllegalStateException(closed ? "Translator closed" : "No translation model"));
    }

    @Override
    public void close() {
        closed = true;
    }
}
