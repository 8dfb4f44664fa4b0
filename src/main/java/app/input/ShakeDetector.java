/*
 * Turns sensor readings into shake callbacks. Each event's first three values are divided by
 * standard gravity, and the listener's onShake runs when the length of that vector goes above 2.3
 * g. Events are ignored while no listener is set, and accuracy changes do nothing.
 */
package app.input;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShakeDetector implements SensorEventListener {
    public static final Companion companion = new Companion();
    @Nullable
    private ShakeListener listener;

    public interface ShakeListener {
        void onShake();
    }

    public final void setListener(@Nullable ShakeListener listener) {
        this.listener = listener;
    }

    public void onAccuracyChanged(@NotNull Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(@NotNull SensorEvent event) {
        // Reads the field once into a local, so the null check and the onShake call both use the
        // same reference even if setListener runs in between.
        ShakeListener l = listener;
        if (l != null) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Worked example: values (20, 10, 5) become about (2.04, 1.02, 0.51) g. The length is
            // about 2.34, which is above 2.3, so onShake fires. A device lying still reads about 1
            // g and does not.
            double gX = x / SensorManager.GRAVITY_EARTH;
            double gY = y / SensorManager.GRAVITY_EARTH;
            double gZ = z / SensorManager.GRAVITY_EARTH;
            // total acceleration measured in multiples of g
            if (Math.sqrt(gX * gX + gY * gY + gZ * gZ) > 2.3d) {
                l.onShake();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
