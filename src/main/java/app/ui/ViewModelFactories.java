package app.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/**
 * ViewModelProvider factories built from a function that makes the view model; the provider calls
 * it once, the first time the owner asks for the model.
 */
public final class ViewModelFactories {
    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;
    public static final Companion Initializer = Companion;

    private ViewModelFactories() {
    }

    public static final class Companion {
        private Companion() {
        }

        public ViewModelProvider.Factory create(final Function0<? extends ViewModel> initializer) {
            return new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return (T) initializer.invoke();
                }
            };
        }
    }
}
