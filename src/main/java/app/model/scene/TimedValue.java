/*
 * Pairs a value of any type with a float time; value stays null until it is assigned.
 */
package app.model.scene;

public class TimedValue<T> {
    public float time;
    public T value=null;
}
