/*
 * Immutable pairing of a long id with a single char code, both read through getters.
 */
package app.settings;

public class LongCharPair {
    private final long id;
    private final char code;

    public LongCharPair(long id, char code){
        this.id = id;
        this.code = code;
    }

    public final char getCode(){
        return code;
    }

    public final long getId(){
        return id;
    }
}
