/*
 * Feeds step-counter readings through the SensorManager shadow and checks that they land in
 * Config.step and in the "step_data_service" preferences. Those preferences keep one count per
 * day, keyed by that day's local midnight in epoch seconds. Each reading is the sensor's running
 * total, so only the difference between two readings adds steps. The default time zone is switched
 * to move "today" forward without waiting for midnight.
 */
package cn.weldeza.bubufa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import cn.weldeza.bubufa.activity.MainActivity;
import cn.weldeza.bubufa.util.Config;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

/** Step counting. */
public class StepTest extends AppTestBase {

    /**
     * Sends a cumulative step-counter reading to every listener registered for the counter that
     * the base class installed.
     */
    private static void sensorTotal(float total) {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
    }

    /**
     * Starting from 1200 stored steps, the reading of 5000 adds nothing and the reading of 5300
     * adds the 300 between them, giving 1500.
     */
    @Test
    public void sensorStepsAddToTodaysStoredCountAndSurviveARelaunch() {
        todaySteps(1200).commit();
        MainActivity main = launch();
        assertEquals(1200, Config.step);

        sensorTotal(5000);
        sensorTotal(5300);

        assertEquals(1500, Config.step);
        assertEquals(1500, main.getSharedPreferences("step_data_service", Context.MODE_PRIVATE).getLong(midnight(), 0));
        idleUntil(() -> "1500步".equals(text(main, R.id.step_day)));

        // Config.step is cleared before a second start, so its 1500 must come back from the
        // preferences.
        Config.step = 0;
        start(MainActivity.class, new Intent());
        assertEquals(1500, Config.step);
    }

    /**
     * Pago Pago is UTC−11 and Kiritimati UTC+14, so switching zones jumps the wall clock forward a
     * day.
     */
    @Test
    public void stepsAfterMidnightCountToTheNewDay() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Pago_Pago"));
            MainActivity main = launch();
            sensorTotal(5000);
            sensorTotal(5300);
            // Captured before the switch, this key is the Pago Pago day that received the first
            // 300 steps.
            String yesterday = midnight();
            // 25 hours east it is always a later day: the clock has passed midnight.
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
            // The reading of 5400 adds 100 over 5300, and those steps go to the new day, leaving
            // yesterday at 300.
            sensorTotal(5400);

            assertEquals(100, Config.step);
            SharedPreferences days = main.getSharedPreferences("step_data_service", Context.MODE_PRIVATE);
            assertEquals(100, days.getLong(midnight(), 0));
            assertEquals(300, days.getLong(yesterday, 0));
        } finally {
            // The default zone is global to the JVM and midnight() depends on it, so it must be
            // restored for the tests that follow.
            TimeZone.setDefault(zone);
        }
    }
}
