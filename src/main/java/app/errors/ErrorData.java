/*
 * Holds one reported error: its code, the game scene it happened in and a free-form parameter
 * string. Reporting code creates one per error, may rewrite params before passing it on, and hands
 * it to listeners. equals and hashCode both cover all three fields.
 */
package app.errors;

import app.lobby.AppTypes;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorData {
    private final AppTypes.ErrorCode error;
    private final AppTypes.GameId gameId;
    /**
     * The only mutable field; changing it also changes hashCode, so an instance must not be
     * altered while it sits in a hash-based collection.
     */
    private String params;

    public ErrorData(AppTypes.ErrorCode error, AppTypes.GameId gameId, String params) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(gameId, "gameId");
        Intrinsics.checkNotNullParameter(params, "params");
        this.error = error;
        this.gameId = gameId;
        this.params = params;
    }

    public final AppTypes.ErrorCode getError() {
        return this.error;
    }

    public final AppTypes.GameId getGameId() {
        return this.gameId;
    }

    public final String getParams() {
        return this.params;
    }

    public final void setParams(String params) {
        Intrinsics.checkNotNullParameter(params, "<set-?>");
        this.params = params;
    }

    /**
     * No-argument form: an UNKNOWN error in the LOBBY with empty params.
     */
    public ErrorData() {
        this(AppTypes.ErrorCode.UNKNOWN, AppTypes.GameId.LOBBY, "");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorData)) {
            return false;
        }
        ErrorData other = (ErrorData) o;
        // Codes and games are compared by reference, params by content.
        if (this.error != other.error) {
            return false;
        }
        if (this.gameId != other.gameId) {
            return false;
        }
        return Intrinsics.areEqual(this.params, other.params);
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31, over exactly the fields that equals
        // checks.
        return (this.error.hashCode() * 31 + this.gameId.hashCode()) * 31 + this.params.hashCode();
    }

    @Override
    public String toString() {
        return "ErrorData(error=" + this.error + ", gameId=" + this.gameId + ", params=" + this.params + ")";
    }
}
