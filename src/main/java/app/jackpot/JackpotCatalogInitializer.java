/*
 * Supplies the JackpotCatalog singleton to the lazy holder in JackpotCatalog: invoke takes no
 * arguments and returns the catalog built once by SingletonHolder.
 */
package app.jackpot;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class JackpotCatalogInitializer extends Lambda<JackpotCatalog> implements Function0<JackpotCatalog> {
    public static final JackpotCatalogInitializer INSTANCE = new JackpotCatalogInitializer();

    JackpotCatalogInitializer() {
        super(0);
    }

    @Override
    public final JackpotCatalog invoke() {
        return JackpotCatalog.SingletonHolder.INSTANCE.getCatalog();
    }
}
