package app.text;

public class BooleanConverter {

    public static Boolean isInFuture(long timeInSeconds){
        long currentTimeInSeconds = System.currentTimeMillis() / 1000;
        return timeInSeconds != 0 && timeInSeconds > currentTimeInSeconds;
    }

    /** A flag sent as a number: any value other than 0 is true. */
    public static boolean toBoolean(int value) {
        return value != 0;
    }
}
