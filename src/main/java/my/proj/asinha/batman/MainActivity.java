/*
 * Launcher screen that wires three buttons so each one starts a different activity through an
 * explicit intent; the wiring happens once in onCreate, after the layout is inflated so the button
 * ids resolve.
 */
package my.proj.asinha.batman;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // One button per screen, each opening it
        open(R.id.status, secondactivity.class);
        open(R.id.swelling, thirdactivity.class);
        open(R.id.temperature, fourthactivity.class);
    }

    /**
     * The class parameter is final so the anonymous listener can capture it, and every click
     * starts a new instance of that screen.
     */
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
