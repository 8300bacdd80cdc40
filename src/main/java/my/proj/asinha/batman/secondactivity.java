/*
 * Shows live battery details on four text views: level and voltage, charging state and plug
 * source, time left to full charge, and average current with a charging-speed label. The receiver
 * registered in onCreate recomputes everything on each ACTION_BATTERY_CHANGED broadcast and is
 * unregistered in onDestroy. Time to full comes from a sysfs file read through shell commands, so
 * that view changes only when the file exists and holds an integer.
 */
package my.proj.asinha.batman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class secondactivity extends AppCompatActivity {

    private TextView textview1,textview2,textview3,textview4;
    private Handler handler;

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {      //Declaring a BroadcastReceiver

        @Override
        public void onReceive(Context ctxt, Intent intent) {            //attach the intent to the receiver to listen for the ACTION_BATTERY_CHANGED

            // Voltage arrives in millivolts, so 4200 is shown as 4.2 V; a missing extra gives
            // -0.001 V. The level is shown as-is, without dividing by EXTRA_SCALE.
            int volta = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            BatteryManager mBatteryManager = (BatteryManager)getSystemService(BATTERY_SERVICE);
            // The property is in microamperes; shown and compared in mA.
            double amp = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE) / 1000.0;
            textview1.setText(String.valueOf(level) + " %  @ " + volta/1000.0+ " V ");

            String strState;
            int chargeState = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            switch (chargeState) {
                // A full battery is reported as charging too; every other status, including a
                // missing one (-1), counts as not charging.
                case BatteryManager.BATTERY_STATUS_CHARGING: case BatteryManager.BATTERY_STATUS_FULL:
                    strState = "Battery Charging";
                    break;
                default:
                    strState = "Battery Not Charging";
                    break;
            }

            String chrState;
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            Process process1 = null;
            // Starts non-zero so that a failed exec or an interrupted wait skips the file read;
            // only an exit status of 0 from ls lets it run.
            int executed = 1;
            // Check whether the time-to-full file exists before reading it
            try {
                process1=Runtime.getRuntime().exec("ls /sys/class/power_supply/battery/time_to_full_now");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (process1 != null) executed = process1.waitFor();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // Frees the ls process once its exit status is known.
            if (process1 != null) process1.destroy();

            if (executed == 0){
                try {

                    String command ="cat /sys/class/power_supply/battery/time_to_full_now";
                    Process process = Runtime.getRuntime().exec(command);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    StringBuilder log=new StringBuilder();
                    String line = "";
                    // Lines are joined without separators, so the whole output must parse as a
                    // single integer.
                    while ((line = reader.readLine()) != null) {log.append(line);}
                    reader.close();
                    process.destroy();
                    line = log.toString();
                    // The value is in seconds, e.g. 5025 gives 1 hour (5025/3600), 23 minutes
                    // (1425/60) and 45 seconds (5025%60).
                    int timeToFull = Integer.valueOf(line);
                    int hours = timeToFull/3600;
                    int minutes = (timeToFull%3600)/60;
                    int seconds = timeToFull%60;
                    // A negative value shows a placeholder instead of a time.
                    if(timeToFull<0) textview3.setText(" ........ ");
                    else {textview3.setText(hours + " Hours " + minutes + " Minutes " + seconds + " Seconds\n" +
                            "remaining for full charge");}
                } catch (IOException | NumberFormatException e) {   // unreadable or non-numeric output keeps textview3
                    e.printStackTrace();
                }
            }

            // Any other plug value, including a missing extra (-1), shows "...".
            switch (chargePlug) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    chrState = "Charging via Main";
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    chrState = "Charging via USB";
                    break;
                default:
                    chrState = "...";
                    break;
            }

            textview2.setText("Battery State : "+strState + "\n" +chrState);

            String chargeType;
            // Unplugged (0) gives a blank label. Otherwise, e.g. 800 mA is Fast and 300 mA is
            // Slow; exactly 500 or 1500 mA matches no range and gives an empty label.
            if (chargePlug == 0)
                chargeType = " ";
            else if((amp)>500.0 && (amp)<1500.0)
                chargeType = " Fast Charging";
            else if ((amp)<500.0)
                chargeType = " Slow Charging";
            else if((amp)>1500.0)
                chargeType = " Ultra Fast Charging";
            else
                chargeType = "";
            textview4.setText("Current Level: " +amp+ "mA" + " \n" + chargeType);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondactivity);
        handler = new Handler();
        textview1 = findViewById(R.id.textView1);
        textview2 = findViewById(R.id.textView2);
        textview3 = findViewById(R.id.textView3);
        textview4 = findViewById(R.id.textView4);

        // ACTION_BATTERY_CHANGED is sticky, so the views fill right after registering instead of
        // waiting for the next change.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so broadcasts stop reaching views that are being
        // destroyed.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

}
