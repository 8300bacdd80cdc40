package my.proj.asinha.batman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class thirdactivity extends AppCompatActivity {

    private TextView textview;
    private EditText edittext;
    private TextView textper, cycle_life;
    private TextView tvtech;

    //Defining the elements

    MediaPlayer swalarm;
    Button click;


    public BroadcastReceiver mBatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            int volt = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1 );
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0 );

            final double alpha;     //swell factor depends on the battery level
            // Swell factor is 11.5 at level 50 from either branch and rises linearly away from it:
            // level 20 gives 12.28, level 100 gives 12.7.
            if(level<51)
                alpha = 11.5 + 0.026*(50-level);
            else
                alpha = 11.5 +  0.024*(level-50);

            // Tenths of a degree, e.g. 300 is 30.0 C.
            int batemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1 );
            textview.setText(" Battery Temperature: " + batemp/10.0 + " C");

            // Each broadcast replaces the listener, so a click always uses the latest temperature
            // and level.
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){


                    String str_result = edittext.getText().toString();
                    float number;
                    try {
                        // Empty or non-numeric text throws here and shows the toast.
                        number = Float.valueOf(str_result);
                    } catch (NumberFormatException e) {
                        Toast.makeText(thirdactivity.this, "Enter a valid temperature and try again!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Non-short-circuit &, but both sides are plain comparisons so the result
                    // matches &&. Bounds are exclusive, and NaN fails both tests.
                    if ((number < 100) & (number > -5)){     //Checking if the entered temperature is valid.
                        // Worked example: batemp 300, number 25, level 50 (alpha = 11.5).
                        // 0.0666*300 = 19.98, minus (30.0-25) = 14.98, times 0.00115 = 0.0172,
                        // shown as 1.72%.
                        float swellin = (float)((float)(0.0666 * batemp - (batemp/10.0-number)) * (alpha/10000));
                        //Formula: 1) Change in volume will be due to the current temperature
                        //         2) It must also take into account an amount of induced expansion due to entered temp
                        //         3) 'alpha' is the level dependent swell factor
                        //         4) Note: An increase of temperature leads to swelling effect in the battery
                        //5. Here 'swellin' is a fraction: multiply it with 100 to get % eq.
                        textper.setText(100*swellin+"%");

                        // Only values strictly above 3% play the alarm.
                        if(100*swellin>3.0f) swalarm.start();     //plays the alarm above the swell limit
                    }
                    else    //Indicates incorrect input by the user, asks user for again
                        Toast.makeText(thirdactivity.this, "Enter a valid temperature and try again!", Toast.LENGTH_SHORT).show();
                }
            });

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thirdactivity);

        tvtech = findViewById(R.id.tvtech);   //Initialising the element
        textper = findViewById(R.id.textper);
        textview = findViewById(R.id.textView5);
        cycle_life = findViewById(R.id.textView6);
        click = findViewById(R.id.button);
        edittext = findViewById(R.id.edittext);
        swalarm = MediaPlayer.create(this, R.raw.swellalarm); //creating mediaplayer for the audio

        // Registered after click, textview and the other views are assigned, since onReceive uses
        // them.
        registerReceiver(mBatReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));    //registers receiver to battery

        // A missing file gives empty output rather than an IOException. exec only throws when the
        // command cannot be started.
        try {
            String command ="cat /sys/class/power_supply/battery/battery_cycle";
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null){
                log.append(line + "\n");
            }
            reader.close();
            process.destroy();

            // Nested, so cycle_life is set only when both commands start.
            try {
            command = "cat /sys/class/power_supply/battery/batt_after_manufactured";
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder log2 = new StringBuilder();
            String line2;
            while ((line2 = reader2.readLine()) != null){
                log2.append(line2 + "\n");
            }
            reader2.close();
            process.destroy();

            // Both outputs keep their trailing newlines, so each value sits on its own line before
            // the suffix.
            cycle_life.setText(log.toString() + log2.toString() + " cycles out of a possible 500");}
            catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }



    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBatReceiver);
        if (swalarm != null) swalarm.release();
        super.onDestroy();
    }
}
