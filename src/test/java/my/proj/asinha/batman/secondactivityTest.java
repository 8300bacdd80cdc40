/*
 * Robolectric tests for the status screen. Each one fakes a battery-change broadcast together with
 * an average-current reading, then checks the text the screen writes into its labels. The fixed
 * level 40 and voltage 3700 mV produce the "40 %  @ 3.7 V " line. Status and plug type choose the
 * charging text, and the current in microamps is shown in milliamps with a charge-speed word.
 */
package my.proj.asinha.batman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class secondactivityTest {

    private secondactivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(secondactivity.class).setup().get();
    }

    private void broadcast(int status, int plugged, int microamps) {
        BatteryManager manager = (BatteryManager) screen.getSystemService(Context.BATTERY_SERVICE);
        // The average current is set on the shadowed BatteryManager before sending, so the value
        // is in place when the screen handles the broadcast; 800_000 µA shows as 800.0mA.
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE, microamps);
        screen.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3700)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // Delivers the broadcast to the screen's receiver on the main looper before any label is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStatusOnBroadcast() {
        broadcast(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 800_000);
        assertEquals("40 %  @ 3.7 V ", text(R.id.textView1));
        assertEquals("Battery State : Battery Charging\nCharging via Main", text(R.id.textView2));
        assertEquals("Current Level: 800.0mA \n Fast Charging", text(R.id.textView4));
    }

    @Test
    public void chargingStateAndPlug() {
        broadcast(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_USB, 800_000);
        // A full battery on USB is expected to show the same charging text as the charging status.
        assertEquals("Battery State : Battery Charging\nCharging via USB", text(R.id.textView2));
        broadcast(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 800_000);
        assertEquals("Battery State : Battery Not Charging\n...", text(R.id.textView2));
    }

    @Test
    public void chargeTypeFollowsAverageCurrent() {
        // While discharging, the charge-speed word is empty even though a current is set; while
        // charging, 300 mA reads as slow, 800 mA as fast and 2000 mA as ultra fast.
        broadcast(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300_000);
        assertEquals("Current Level: 300.0mA \n ", text(R.id.textView4));
        broadcast(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, 300_000);
        assertEquals("Current Level: 300.0mA \n Slow Charging", text(R.id.textView4));
        broadcast(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 2_000_000);
        assertEquals("Current Level: 2000.0mA \n Ultra Fast Charging", text(R.id.textView4));
    }
}
