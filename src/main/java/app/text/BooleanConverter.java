package app.text;

public class BooleanConverter {

    public static Boolean isInFuture(long timeInSeconds){
        long currentTimeInSeconds = System.currentTimeMillis() / 1000;
        return timeInSeconds != 0 && timeInSeconds > currentTimeInSeconds;
    }
}
