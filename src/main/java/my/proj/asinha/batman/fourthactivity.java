package my.proj.asinha.batman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.Random;

public class fourthactivity extends AppCompatActivity {

    private int lastX = 0;
    private LineGraphSeries<DataPoint> series;
    private TextView textview;
    private static final Random RANDOM = new Random();
    private Thread plotter;     // plots the latest reading

    // The BroadcastReceiver mBatReceiver receives an update about the sticky ACTION_BATTERY_CHANGED intent every time it is fired
    // We are only interested in the Intent's EXTRAS that have the battery temperature details

    public BroadcastReceiver mBatReceiver = new BroadcastReceiver() {       //Declaring a BroadcastReceiver
        @Override
        public void onReceive(Context ctxt, Intent intent) {            //attach the intent to the receiver to listen for the ACTION_BATTERY_CHANGED

            // The extra is in tenths of a degree Celsius, so 312 becomes 31.2; a missing extra
            // gives -1, shown as -0.1.
            int batemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1 );  //Grabbing the battery temperature (tenths of a degree)
            final double battemp = batemp/10.0;                             //Battery temperature in Celsius


            // Every battery broadcast stops the previous thread and starts its own that plots that
            // one reading 100 times, 1.2 s apart.
            if (plotter != null) plotter.interrupt();
            plotter = new Thread(new Runnable() {                           //Runnable is the main entry point for any thread

                @Override
                public void run() {
                    for (int i = 0; i < 100; i++) {

                        //I suspect that it is better to append a datapoint on the main thread:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread, so lastX is only ever bumped there and x
                                // values stay distinct. The series keeps the newest 50 points and
                                // scrolls to the end.
                                series.appendData(new DataPoint(lastX++, battemp), true, 50);       //Append the data to the plot
                                textview.setText(" Current Battery Temperature:  " +battemp+ " Celsius");
                            }
                        });
                        // An interrupt (a newer reading, or the screen closing) ends the thread.
                        try {Thread.sleep(1200);} catch (InterruptedException e) { return; }            //catching and handling exception
                    }
                }
            });
            plotter.start();                                                // Call start on thread. It will call the Run() method of this thread object.

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourthactivity);

        textview = findViewById(R.id.textView);
        GraphView graph = findViewById(R.id.graph);                             //Initializing the graph
        series = new LineGraphSeries<>();                                       // Initializing the data series which is initially empty
        // onReceive runs on the main thread after onCreate returns, so series and textview are
        // assigned before the sticky intent is handled.
        registerReceiver(mBatReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        graph.addSeries(series);                                // add the series to the graph
        graph.setTitle(" Battery Temperature Variation ");      //Set the title of the graph
        graph.setTitleColor(Color.WHITE);                       //Set colour of the title
        graph.setTitleTextSize(50);                             //Set the title text size
        Viewport viewport = graph.getViewport();               //Getting the graph viewport
        // Fixed 10 to 50 Celsius window; readings outside it are drawn off-screen.
        viewport.setYAxisBoundsManual(true);                    //Setting the Y axis bounds manually
        viewport.setMinY(10);                                   //Set the minimum Y Axis value of the visible viewport
        viewport.setMaxY(50);                                   //Set the maximum Y Axis value of the viewport
        viewport.setScrollable(true);                           //Enabling scrolling in X axis
        graph.setBackgroundColor(Color.argb(255, 124, 196, 105));   //sets the background color for the graph
        GridLabelRenderer gridLabel = graph.getGridLabelRenderer();
        gridLabel.setVerticalAxisTitle("Battery Temp in Celsius");
        // Each x step is one appended point, 1.2 s apart.
        gridLabel.setHorizontalAxisTitle("Time Duration in Seconds");       //sets the X - Axis label
        gridLabel.setVerticalAxisTitleColor(Color.WHITE);
        gridLabel.setHorizontalAxisTitleColor(Color.WHITE);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBatReceiver);
        if (plotter != null) plotter.interrupt();
        super.onDestroy();
    }

}
