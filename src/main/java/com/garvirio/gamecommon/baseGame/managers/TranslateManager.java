/*
 * Provides on-device text translation into the app's language with ML Kit. The constructor lists
 * every supported language, starts a query for models already downloaded, and starts downloading
 * the model for the app language. identifyLanguage detects the language of a text and stores it in
 * detectedLanguage. When a usable language is found, it chains translate, which reads
 * detectedLanguage as the source and the app language as the target. Translator clients live in a
 * small LRU cache that closes them on removal, and downloadTasks keeps at most one unfinished
 * download per language code.
 */
package com.garvirio.gamecommon.baseGame.managers;

import android.util.Log;

import android.util.LruCache;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.mlkit.common.model.RemoteModelManager;

import app.text.LocaleCountry;

import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

import app.lobby.AppTypes;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

public final class TranslateManager {

    /**
     * Empty holder; the constructor taking DefaultConstructorMarker only delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Wraps a language code. Equality and hash use the code alone, while ordering uses the
     * localized display name, so a sorted list follows the names in the device's default locale.
     */
    public static final class LanguageOption
            implements Comparable<LanguageOption> {

        private final String code;
        /**
         * Built anew on each call from the default locale. For example, code "de" under an English
         * locale gives "German", so toString yields "de - German".
         */
        private String getDisplayName2() {
            String displayName = new Locale(code).getDisplayName();
            Intrinsics.checkNotNullExpressionValue(displayName, "Locale(code).displayName");
            return displayName;
        }
        public LanguageOption(String code) {
            Intrinsics.checkNotNullParameter(code, "code");
            this.code = code;
        }

        @Override
        public int compareTo(LanguageOption other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return getDisplayName2().compareTo(other.getDisplayName2());
        }

        public final String getCode() {
            return this.code;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) { return true; }
            if (!(o instanceof LanguageOption)) { return false; }
            return Intrinsics.areEqual(((LanguageOption) o).code, code);
        }

        @Override
        public int hashCode() {
            return code.hashCode();
        }

        @Override
        public String toString() {
            return code + " - " + getDisplayName2();
        }
    }

    /**
     * Holds at most three translators keyed by options (a source and target pair). A miss in get
     * creates a client through create, and adding a fourth drops the least recently used one.
     */
    public static final class TranslatorCache extends LruCache<TranslatorOptions, Translator> {
        TranslatorCache() {
            super(3);
        }

        @Override
        protected Translator create(TranslatorOptions options) {
            Intrinsics.checkNotNullParameter(options, "options");
            Translator translator = Translation.getClient(options);
            Intrinsics.checkNotNullExpressionValue(translator, "getClient(options)");
            return translator;
        }

        @Override
        protected void entryRemoved(boolean evicted, TranslatorOptions key, Translator oldValue, Translator newValue) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(oldValue, "oldValue");
            // Closes every translator that leaves the cache, whether evicted or replaced, so a
            // removed instance must not be used afterwards.
            oldValue.close();
        }
    }

    /**
     * Source language for translate; it starts as POLAND and is overwritten by each successful
     * identification.
     */
    private AppTypes.Country detectedLanguage;
    /**
     * Unfinished download tasks keyed by language code; an entry is removed when its task
     * completes.
     */
    private final HashMap<String, Task<Void>> downloadTasks;
    private final AppTypes.Country appLanguage;
    private final RemoteModelManager modelManager;
    private final TranslatorCache translators;
    public static final Companion Companion = new Companion(null);

    /**
     * Sorted language codes of downloaded models; the list stays empty until the first
     * refreshModels query succeeds.
     */
    private List<String> availableLanguages;
    /**
     * One option per language ML Kit supports, in the order the library returns them; built once
     * in the constructor.
     */
    private final List<LanguageOption> languages;

    public TranslateManager(AppTypes.Country appLang) {
        Intrinsics.checkNotNullParameter(appLang, "appLang");
        RemoteModelManager manager = RemoteModelManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(manager, "getInstance()");
        this.modelManager = manager;
        this.downloadTasks = new HashMap<>();
        this.translators = new TranslatorCache();
        this.detectedLanguage = AppTypes.Country.POLAND;
        appLanguage = appLang;
        availableLanguages = CollectionsKt.emptyList();
        Iterable iterable = TranslateLanguage.getAllLanguages();
        Intrinsics.checkNotNullExpressionValue(iterable, "getAllLanguages()");
        Iterable languageCodes = iterable;
        // collectionSizeOrDefault uses the collection size as the initial capacity, or 10 when the
        // iterable is not a Collection.
        ArrayList<LanguageOption> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(languageCodes, 10));
        for (String it : (Iterable<String>) languageCodes) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            arrayList.add(new LanguageOption(it));
        }
        languages = arrayList;
        // Both calls are asynchronous, so availableLanguages may still be empty right after
        // construction.
        refreshModels();

        String langIso = appLang.getLanguageKey();
        Intrinsics.checkNotNullExpressionValue(langIso, "appLang.langIso");
        // Downloads the app language's model up front. The app language key must be one ML Kit
        // knows, or downloadModel throws.
        downloadModel(new LanguageOption(langIso));
    }

    private final void downloadModel(LanguageOption language) {
        // fromLanguageTag yields null for an unsupported tag, and checkNotNull turns that into an
        // exception.
        String languageCode = TranslateLanguage.fromLanguageTag(language.getCode());
        Intrinsics.checkNotNull(languageCode);

        com.google.mlkit.nl.translate.TranslateRemoteModel model = buildModel(languageCode);
        // Skips the call while a download for this code is still running; a finished task left in
        // the map is simply replaced.
        if (downloadTasks.containsKey(language.getCode())) {
            Task<Void> existingTask = downloadTasks.get(language.getCode());
            if (existingTask != null && !existingTask.isComplete()) return;
        }

        // Default conditions add no network or charging requirement. On completion, success or
        // failure alike, the entry is removed and the downloaded list is refreshed.
        Task<Void> downloadTask = modelManager.download(model, new com.google.mlkit.common.model.DownloadConditions.Builder().build()).addOnCompleteListener(it -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            Intrinsics.checkNotNullParameter(language, "$language");
            Intrinsics.checkNotNullParameter(it, "it");
            downloadTasks.remove(language.getCode());
            refreshModels();
        });
        downloadTasks.put(language.getCode(), downloadTask);
    }

    private final void refreshModels() {
        // Asynchronous: availableLanguages is replaced only on success, and on failure the
        // previous list stays.
        modelManager
            .getDownloadedModels(com.google.mlkit.nl.translate.TranslateRemoteModel.class)
                .addOnSuccessListener(remoteModels -> {
                    Intrinsics.checkNotNullParameter((TranslateManager)this, "this$0");
                    Intrinsics.checkNotNullExpressionValue(remoteModels, "remoteModels");
                    // Sorts by language code; for example, downloaded models for pl, en and de
                    // give ["de", "en", "pl"].
                    Iterable iterable = CollectionsKt.sortedWith((Set)remoteModels, new Comparator() {
                        @Override
                        public final int compare(Object first, Object second) {
                            return kotlin.comparisons.ComparisonsKt.compareValues(((com.google.mlkit.nl.translate.TranslateRemoteModel)first).getLanguage(), ((com.google.mlkit.nl.translate.TranslateRemoteModel)second).getLanguage());
                        }
                    });
                    List modelLanguages = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (com.google.mlkit.nl.translate.TranslateRemoteModel model : (Iterable<com.google.mlkit.nl.translate.TranslateRemoteModel>) iterable) {
                        modelLanguages.add(model.getLanguage());
                    }
                    availableLanguages = modelLanguages;
                });

    }

    private final com.google.mlkit.nl.translate.TranslateRemoteModel buildModel(String languageCode) {
        com.google.mlkit.nl.translate.TranslateRemoteModel model = new com.google.mlkit.nl.translate.TranslateRemoteModel.Builder(languageCode).build();
        Intrinsics.checkNotNullExpressionValue(model, "Builder(languageCode).build()");
        return model;
    }

    public final Task<String> identifyLanguage(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Holds the untranslated text until the language is identified and a translation task replaces it.
        ObjectRef<Task<String>> translateResult = new ObjectRef<>();
        Task<String> textResult = Tasks.forResult(text);
        Intrinsics.checkNotNullExpressionValue(textResult, "forResult(text)");
        translateResult.element = textResult;
        // A confidence threshold of 0.1 lets low-confidence guesses through instead of reporting
        // the language as undetermined.
        com.google.mlkit.nl.languageid.LanguageIdentifier languageIdentifier = com.google.mlkit.nl.languageid.LanguageIdentification.getClient(new com.google.mlkit.nl.languageid.LanguageIdentificationOptions.Builder().setConfidenceThreshold(0.1f).build());
        Intrinsics.checkNotNullExpressionValue(languageIdentifier, "getClient(LanguageIdenti\u2026eThreshold(0.1f).build())");
        // The chain closes the identifier once identification completes either way, since each
        // call creates its own client. Its final continuation supplies the returned task.
        Task<String> requestTask = languageIdentifier
                .identifyLanguage(text)
                    .addOnSuccessListener(language -> {
                        Intrinsics.checkNotNullParameter((TranslateManager)this, "this$0");
                        Intrinsics.checkNotNullParameter((ObjectRef<Task<String>>)translateResult, "$translateResult");
                        Intrinsics.checkNotNullParameter((String)text, "$text");
                        // "und" is ML Kit's code for an undetermined language, and in that case
                        // the original text stays as the result.
                        if (!Intrinsics.areEqual(language, "und")) {
                            AppTypes.Country country = AppTypes.Country.fromLanguageCode(language);
                            // A country whose language key LocaleCountry knows becomes the source.
                            // Any other country except NONE falls back to POLAND as the source,
                            // and for NONE nothing is translated and the original text is
                            // returned.
                            if (LocaleCountry.INSTANCE.getCountryByLanguage().containsKey(country.getLanguageKey())) {
                                Intrinsics.checkNotNullExpressionValue(country, "country");
                                detectedLanguage = country;
                                translateResult.element = translate(text);
                            } else if(!country.equals(AppTypes.Country.NONE)) {
                                detectedLanguage = AppTypes.Country.POLAND;
                                translateResult.element = translate(text);
                            }
                        }
                    })
                .addOnFailureListener(it -> {
                    Intrinsics.checkNotNullParameter((Exception)it, "it");
                    // A failed identification only logs, and the chain still returns the original
                    // text as a successful result.
                    Log.d("languageIdentifier", " Language: exception Failure");
                })
                .addOnCompleteListener(done -> languageIdentifier.close())
                .continueWithTask(it -> {
                    Intrinsics.checkNotNullParameter((ObjectRef<Task<String>>)translateResult, "$translateResult");
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Ignores the identification result and returns whatever translateResult
                    // holds, so it relies on the success listener having run first on the same
                    // task.
                    return (Task<String>) translateResult.element;
                });

        Intrinsics.checkNotNullExpressionValue(requestTask, "languageIdentifier.ident\u2026slateResult\n            }");
        return requestTask;
    }

    /**
     * Translates text from detectedLanguage to appLanguage, so the caller must set
     * detectedLanguage first; an empty text returns a task holding "" at once.
     */
    private final Task<String> translate(String text) {
        AppTypes.Country currentCountry = detectedLanguage;
        AppTypes.Country appCountry = appLanguage;
        // The middle check means the text is non-empty: length 0 gives 1, which is not 0, so the
        // branch is skipped.
        if (currentCountry != null && appCountry != null && text != null && (text.length() == 0 ? 1 : 0) == 0) {
            String sourceLanguage = TranslateLanguage.fromLanguageTag(currentCountry.getLanguageKey());
            Intrinsics.checkNotNull(sourceLanguage);

            String targetLanguage = TranslateLanguage.fromLanguageTag(appCountry.getLanguageKey());
            Intrinsics.checkNotNull(targetLanguage);

            // For example, detected German with a Polish app language gives options with source de
            // and target pl, which also serve as the cache key for translators.
            TranslatorOptions options = new TranslatorOptions.Builder()
                    .setSourceLanguage(sourceLanguage)
                    .setTargetLanguage(targetLanguage)
                    .build();

            Intrinsics.checkNotNullExpressionValue(options, "Builder()\n              \u2026\n                .build()");
            // Downloads the pair's model if it is absent, then fetches the translator from the
            // cache again to translate.
            Task<String> translationTask = translators.get(options)
                    .downloadModelIfNeeded().continueWithTask(task -> {
                        Intrinsics.checkNotNullParameter(this, "this$0");
                        Intrinsics.checkNotNullParameter(options, "$options");
                        Intrinsics.checkNotNullParameter(text, "$text");
                        Intrinsics.checkNotNullParameter(task, "task");

                        if (task.isSuccessful()) {
                            return translators.get(options).translate(text);
                        }

                        // A failed download becomes a failed task carrying its exception, or a new
                        // exception naming the text when the task has none.
                        Exception exception = task.getException();
                        return Tasks.forException(exception == null ? new Exception("translation error " + text) : exception);
                    });

            Intrinsics.checkNotNullExpressionValue(translationTask, "translators[options].dow\u2026)\n            }\n        }");
            return translationTask;
        }

        Task<String> emptyResult = Tasks.forResult("");
        Intrinsics.checkNotNullExpressionValue(emptyResult, "forResult(\"\")");
        return emptyResult;
    }
}
