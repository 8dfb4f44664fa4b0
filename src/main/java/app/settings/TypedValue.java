/*
 * Immutable pairing of a BellaLix reward type with its value as text; BellaLix holds these in its
 * lists. The constructor rejects a null type or value.
 */
package app.settings;

import app.lobby.AppTypes;

import kotlin.jvm.internal.Intrinsics;

public final class TypedValue {
    private final AppTypes.BellaLixReward type;
    private final String value;

    public TypedValue(AppTypes.BellaLixReward type,String value) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(value, "value");
        this.type = type;
        this.value = value;
    }

    public final AppTypes.BellaLixReward getType(){
        return type;
    }

    public final String getValue(){
        return value;
    }
}
