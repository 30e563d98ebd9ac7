/*
 * Turns accelerometer readings into a shake gesture. Its running state lives in fields on the
 * announcer, and a pause is sent once enough strong movements add up.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Shaking the phone pauses the announcement. */
public final class ShakeListener implements SensorEventListener {
    private static final float SHAKE_FORCE = 12f;
    private static final float SHAKE_TOTAL = 40f;
    private final SpeechAnnouncer announcer;

    public ShakeListener(SpeechAnnouncer announcer) {
        this.announcer = announcer;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The total acceleration minus gravity: a still phone reads about 9.81 and gives about 0,
        // while a reading of 25 gives about 15.2.
        announcer.shakeMagnitude = Math.abs((float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        long now = System.currentTimeMillis();
        // More than a second since the last strong reading starts the sum over.
        if (now - announcer.lastShakeTime > 1000L) {
            announcer.shakeAccumulator = 0;
        }
        if (announcer.shakeMagnitude > SHAKE_FORCE) {
            announcer.lastShakeTime = now;
            announcer.shakeAccumulator += announcer.shakeMagnitude;
            // Example: readings of 15, 15 and 15 within a second sum to 15, 30 and then 45; the
            // third passes 40, so PlayerControlTask kind 3 is sent and the sum restarts.
            if (announcer.shakeAccumulator > SHAKE_TOTAL) {
                announcer.shakeAccumulator = 0;
                announcer.getExecutor().execute(new PlayerControlTask(announcer, 3));
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
