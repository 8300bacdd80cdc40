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

@RunWith(RobolectricTestRunner.class)
public class fourthactivityTest {

    @Test
    public void plotsEachBroadcastTemperature() throws InterruptedException {
        fourthactivity screen = Robolectric.buildActivity(fourthactivity.class).setup().get();
        GraphView graph = (GraphView) screen.findViewById(R.id.graph);
        assertEquals(" Battery Temperature Variation ", graph.getTitle());
        assertEquals(10, graph.getViewport().getMinY(false), 0);
        assertEquals(50, graph.getViewport().getMaxY(false), 0);

        screen.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        // the screen's own thread posts its first point at once
        Series<?> series = graph.getSeries().get(0);
        for (int i = 0; i < 500 && series.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(31.2, series.getHighestValueY(), 1e-9);
        assertEquals(" Current Battery Temperature:  31.2 Celsius", ((TextView) screen.findViewById(R.id.textView)).getText().toString());
    }
}
