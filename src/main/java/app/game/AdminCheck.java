/*
 * Kotlin one-argument function that takes a player id as any Number, unboxes it to long and always
 * answers false.
 */
package app.game;

// Treats nobody as an admin.
final class AdminCheck extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final AdminCheck INSTANCE = new AdminCheck();

    public final Boolean invoke(long playerId) {
        return Boolean.FALSE;
    }

    @Override
    public Object invoke(Object value) {
        return invoke(((Number) value).longValue());
    }

    AdminCheck() {
        super(1);
    }
}
