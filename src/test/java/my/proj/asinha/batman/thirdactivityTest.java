/*
 * Robolectric tests for the swelling screen. A broadcast supplies the battery level and
 * temperature; a typed temperature and a button click then produce a swelling percentage in a
 * label, and the screen's alarm player is checked. Percentages are read back by stripping the
 * percent sign and compared within 0.001. Invalid entries must leave the label empty and show a
 * toast.
 */
package my.proj.asinha.batman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class thirdactivityTest {

    private thirdactivity screen;

    @Before
    public void open() {
        // Robolectric's stand-in for the phone's audio must know the alarm before the screen creates its player
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://my.proj.asinha.batman/" + R.raw.swellalarm),
                new ShadowMediaPlayer.MediaInfo(800, 0));
        screen = Robolectric.buildActivity(thirdactivity.class).setup().get();
    }

    private void broadcast(int level, int temperature) {
        screen.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the text, presses the estimate button and returns whatever the result label then
     * holds, without parsing it.
     */
    private String estimate(String typed) {
        ((EditText) screen.findViewById(R.id.edittext)).setText(typed);
        screen.findViewById(R.id.button).performClick();
        return ((TextView) screen.findViewById(R.id.textper)).getText().toString();
    }

    private float percent(String typed) {
        return Float.parseFloat(estimate(typed).replace("%", ""));
    }

    @Test
    public void showsSwellingForTypedTemperature() {
        broadcast(50, 300);
        // 300 tenths of a degree shows as 30.0 C.
        assertEquals(" Battery Temperature: 30.0 C", ((TextView) screen.findViewById(R.id.textView5)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.textView6)).getText().toString().endsWith(" cycles out of a possible 500"));
        assertEquals(1.7227, percent("25"), 0.001);
        // At about 1.72 % the alarm stays silent, while the next test expects it to play at about
        // 9.66 %.
        assertFalse(screen.swalarm.isPlaying());
    }

    @Test
    public void alarmPlaysAboveThreePercent() {
        broadcast(50, 450);
        assertEquals(9.657, percent("99"), 0.001);
        assertTrue(screen.swalarm.isPlaying());
    }

    @Test
    public void badEntryShowsToastAndKeepsPercent() {
        broadcast(50, 300);
        // An empty entry and 100 are both rejected, each with its own toast, which is why exactly
        // two toasts are counted.
        assertEquals("", estimate(""));
        assertEquals("", estimate("100"));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Enter a valid temperature and try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swellFactorRisesAwayFromHalfCharge() {
        // With the same 30.0 C battery and 25 typed, levels 20 and 100 both give more than the
        // 1.7227 % seen at level 50.
        broadcast(20, 300);
        assertEquals(1.8395, percent("25"), 0.001);
        broadcast(100, 300);
        assertEquals(1.9025, percent("25"), 0.001);
    }
}
