/*
 * Robolectric tests for the temperature screen. They send battery-change broadcasts with a
 * temperature in tenths of a degree, then check that the graph plots it in degrees and that the
 * label shows it. Points are added off the main thread and posted back, so each test polls the
 * main looper until the expected point appears. The second test also closes the screen and checks
 * that plotting stops.
 */
package my.proj.asinha.batman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class fourthactivityTest {

    @Test
    public void plotsEachBroadcastTemperature() throws InterruptedException {
        fourthactivity screen = Robolectric.buildActivity(fourthactivity.class).setup().get();
        GraphView graph = screen.findViewById(R.id.graph);
        assertEquals(" Battery Temperature Variation ", graph.getTitle());
        // The Y axis is expected to stay fixed at 10 to 50 degrees before any reading arrives.
        assertEquals(10, graph.getViewport().getMinY(false), 0);
        assertEquals(50, graph.getViewport().getMaxY(false), 0);

        // 312 tenths of a degree becomes 31.2 °C, which is matched both as the series' highest Y
        // and in the label text.
        screen.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        Series<?> series = graph.getSeries().get(0);
        idleUntil(series, 0);
        assertEquals(31.2, series.getHighestValueY(), 1e-9);
        assertEquals(" Current Battery Temperature:  31.2 Celsius", ((TextView) screen.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void onlyTheNewestReadingKeepsPlotting() throws InterruptedException {
        ActivityController<fourthactivity> controller = Robolectric.buildActivity(fourthactivity.class).setup();
        fourthactivity screen = controller.get();
        Series<?> series = ((GraphView) screen.findViewById(R.id.graph)).getSeries().get(0);
        screen.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        idleUntil(series, 0);
        screen.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 250));
        idleUntil(series, 1);
        controller.pause().stop().destroy();
        // past the 1.2 s step, neither the older reading's thread nor the closed screen's adds a point
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // A highest X of 1 means only the two points from the two broadcasts exist, at x 0 and x
        // 1.
        assertEquals(1, series.getHighestValueX(), 0);
    }

    // the screen's own thread posts each point to the main looper
    private static void idleUntil(Series<?> series, double x) throws InterruptedException {
        // Stops as soon as the series holds a point at x or beyond; otherwise it gives up after
        // 500 rounds of about 10 ms, roughly five seconds, and leaves the caller's assertion to
        // fail.
        for (int i = 0; i < 500 && (series.isEmpty() || series.getHighestValueX() < x); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
