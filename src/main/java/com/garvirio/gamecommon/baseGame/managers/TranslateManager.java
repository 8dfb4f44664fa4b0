package com.garvirio.gamecommon.baseGame.managers;

import android.util.Log;

import android.util.LruCache;

import be.l_2;
import be.o_2;

import ch.d_2;

import app.text.LocaleCountry;

import hh.c_2;
import hh.e_2;
import hh.f_2;
import hh.g_2;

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

/**
 * Identifies the language of a text and translates it into the app language with downloaded
 * models.
 */
public final class TranslateManager {

    public static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Sorted by the locale display name but equal by code, so sorting and equality can disagree.
     */
    public static final class LanguageOption
            implements Comparable<LanguageOption> {

        private final String code;
        private String getDisplayName2() {
            // The display name depends on the device's default locale, so the sort order changes
            // with it.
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
     * Keeps at most three translators; an evicted one is closed, so a reference taken before
     * eviction must not be used afterwards.
     */
    public static final class TranslatorCache extends LruCache<g_2, f_2> {
        TranslatorCache() {
            super(3);
        }

        @Override
        protected f_2 create(g_2 options) {
            Intrinsics.checkNotNullParameter(options, "options");
            f_2 translator = e_2.a(options);
            Intrinsics.checkNotNullExpressionValue(translator, "getClient(options)");
            return translator;
        }

        @Override
        protected void entryRemoved(boolean evicted, g_2 key, f_2 oldValue, f_2 newValue) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(oldValue, "oldValue");
            oldValue.close();
        }
    }

    private AppTypes.Country detectedLanguage;
    private final HashMap<String, l_2<Void>> downloadTasks;
    private final AppTypes.Country appLanguage;
    private final d_2 modelManager;
    private final TranslatorCache translators;
    public static final Companion Companion = new Companion(null);

    private List<String> availableLanguages;
    private final List<LanguageOption> languages;

    public TranslateManager(AppTypes.Country appLang) {
        Intrinsics.checkNotNullParameter(appLang, "appLang");
        d_2 manager = d_2.c();
        Intrinsics.checkNotNullExpressionValue(manager, "getInstance()");
        this.modelManager = manager;
        this.downloadTasks = new HashMap<>();
        this.translators = new TranslatorCache();
        // The default source language until identification reports another.
        this.detectedLanguage = AppTypes.Country.POLAND;
        appLanguage = appLang;
        availableLanguages = CollectionsKt.emptyList();
        Iterable iterable = c_2.b();
        Intrinsics.checkNotNullExpressionValue(iterable, "getAllLanguages()");
        Iterable languageCodes = iterable;
        ArrayList<LanguageOption> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(languageCodes, 10));
        for (String it : (Iterable<String>) languageCodes) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            arrayList.add(new LanguageOption(it));
        }
        languages = arrayList;
        refreshModels();

        String langIso = appLang.getLangIso();
        Intrinsics.checkNotNullExpressionValue(langIso, "appLang.langIso");
        // Starts fetching the model for the app language as soon as the manager is built.
        downloadModel(new LanguageOption(langIso));
    }

    private final void downloadModel(LanguageOption language) {
        String languageCode = c_2.a(language.getCode());
        // Throws if the code has no model mapping.
        Intrinsics.checkNotNull(languageCode);

        hh.d_2 model = buildModel(languageCode);
        // A pending task for the same code blocks a second download; a finished one is replaced.
        if (downloadTasks.containsKey(language.getCode())) {
            l_2<Void> existingTask = downloadTasks.get(language.getCode());
            if (existingTask != null && !existingTask.o()) return;
        }

        l_2<Void> downloadTask = modelManager.a(model, new ch.b_2.a_2().a()).b(it -> {
            Intrinsics.checkNotNullParameter((TranslateManager) this, "this$0");
            Intrinsics.checkNotNullParameter((TranslateManager.LanguageOption) language, "$language");
            Intrinsics.checkNotNullParameter((l_2<Void>) it, "it");
            // On completion, successful or not, the entry is removed and the list of local models
            // is read again.
            downloadTasks.remove(language.getCode());
            refreshModels();
        });
        downloadTasks.put(language.getCode(), downloadTask);
    }

    private final void refreshModels() {
        modelManager
            .b(hh.d_2.class)
                .f(remoteModels -> {
                    Intrinsics.checkNotNullParameter((TranslateManager)this, "this$0");
                    Intrinsics.checkNotNullExpressionValue(remoteModels, "remoteModels");
                    // Sorts the downloaded models by language code so the stored list has a stable
                    // order.
                    Iterable iterable = CollectionsKt.sortedWith((Set)remoteModels, new Comparator() {
                        @Override
                        public final int compare(Object first, Object second) {
                            return kotlin.comparisons.ComparisonsKt.compareValues(((hh.d_2)first).f(), ((hh.d_2)second).f());
                        }
                    });
                    List modelLanguages = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (hh.d_2 model : (Iterable<hh.d_2>) iterable) {
                        modelLanguages.add(model.f());
                    }
                    // Replaced asynchronously, so a read made just after construction may still
                    // see the initial empty list.
                    availableLanguages = modelLanguages;
                });

    }

    private final hh.d_2 buildModel(String languageCode) {
        hh.d_2 model = new hh.d_2.a_2(languageCode).a();
        Intrinsics.checkNotNullExpressionValue(model, "Builder(languageCode).build()");
        return model;
    }

    public final l_2<String> identifyLanguage(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Holds the untranslated text until the language is identified and a translation task replaces it.
        ObjectRef<l_2<String>> translateResult = new ObjectRef<>();
        l_2<String> textResult = o_2.f(text);
        Intrinsics.checkNotNullExpressionValue(textResult, "forResult(text)");
        translateResult.r = textResult;
        // A confidence threshold of 0.1 accepts even low-certainty guesses.
        fh.c_2 languageIdentifier = fh.a_2.a(new fh.b_2.a_2().b(0.1f).a());
        Intrinsics.checkNotNullExpressionValue(languageIdentifier, "getClient(LanguageIdenti\u2026eThreshold(0.1f).build())");
        l_2<String> requestTask = languageIdentifier
                .w0(text)
                    .f(language -> {
                        Intrinsics.checkNotNullParameter((TranslateManager)this, "this$0");
                        Intrinsics.checkNotNullParameter((ObjectRef<l_2<String>>)translateResult, "$translateResult");
                        Intrinsics.checkNotNullParameter((String)text, "$text");
                        // "und" means the language could not be determined; the original text is
                        // then returned as is.
                        if (!Intrinsics.areEqual(language, "und")) {
                            AppTypes.Country country = AppTypes.Country.fromLanguageCode(language);
                            if (LocaleCountry.INSTANCE.getCountryByLanguage().containsKey(country.getLangIso())) {
                                Intrinsics.checkNotNullExpressionValue(country, "country");
                                detectedLanguage = country;
                                translateResult.r = translate(text);
                            } else if(!country.equals(AppTypes.Country.NONE)) {
                                detectedLanguage = AppTypes.Country.POLAND;
                                translateResult.r = translate(text);
                            }
                        }
                    })
                .d(it -> {
                    Intrinsics.checkNotNullParameter((Exception)it, "it");
                    Log.d("languageIdentifier", " Language: exception Failure");
                })
                .j(it -> {
                    Intrinsics.checkNotNullParameter((ObjectRef<l_2<String>>)translateResult, "$translateResult");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return (l_2<String>) translateResult.r;
                });

        Intrinsics.checkNotNullExpressionValue(requestTask, "languageIdentifier.ident\u2026slateResult\n            }");
        return requestTask;
    }

    private final l_2<String> translate(String text) {
        AppTypes.Country currentCountry = detectedLanguage;
        AppTypes.Country appCountry = appLanguage;
        // Null countries or null/empty text skip translation and produce an empty string.
        if (currentCountry != null && appCountry != null && text != null && (text.length() == 0 ? 1 : 0) == 0) {
            String sourceLanguage = c_2.a(currentCountry.getLangIso());
            Intrinsics.checkNotNull(sourceLanguage);

            String targetLanguage = c_2.a(appCountry.getLangIso());
            Intrinsics.checkNotNull(targetLanguage);

            g_2 options = new g_2.a_2()
                    .b(sourceLanguage)
                    .c(targetLanguage)
                    .a();

            Intrinsics.checkNotNullExpressionValue(options, "Builder()\n              \u2026\n                .build()");
            l_2<String> translationTask = translators.get(options)
                    .i0().j(task -> {
                        Intrinsics.checkNotNullParameter(this, "this$0");
                        Intrinsics.checkNotNullParameter(options, "$options");
                        Intrinsics.checkNotNullParameter(text, "$text");
                        Intrinsics.checkNotNullParameter(task, "task");

                        if (task.q()) {
                            // The translator is looked up in the cache again here; if it was
                            // evicted in the meantime, the cache creates a new one.
                            return translators.get(options).K(text);
                        }

                        Exception exception = task.l();
                        return o_2.e(exception == null ? new Exception("translation error " + text) : exception);
                    });

            Intrinsics.checkNotNullExpressionValue(translationTask, "translators[options].dow\u2026)\n            }\n        }");
            return translationTask;
        }

        l_2<String> emptyResult = o_2.f("");
        Intrinsics.checkNotNullExpressionValue(emptyResult, "forResult(\"\")");
        return emptyResult;
    }
}
