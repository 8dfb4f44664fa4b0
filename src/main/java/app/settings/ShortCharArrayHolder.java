/*
 * Mutable holder of a short, exposed as a level, and of a char array; both can be replaced through
 * setters.
 */
package app.settings;

public class ShortCharArrayHolder {
    private short value;
    private char[] array;

    public ShortCharArrayHolder(short value,char[] array){
        this.value = value;
        this.array = array;
    }

    public final short getLevel(){
        return value;
    }

    /**
     * The array is stored and returned by reference, so changes made through either side are
     * shared.
     */
    public final char[] getChars(){
        return array;
    }

    public final void setLevel(short value){
       this.value = value;
    }

    public final void setChars(char[] array){
        this.array = array;
    }
}
