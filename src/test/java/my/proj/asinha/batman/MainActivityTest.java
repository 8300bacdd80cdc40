/*
 * Robolectric test that runs the launcher through its lifecycle and clicks each of its three
 * buttons in turn. It checks that every click starts the matching activity, then creates that
 * activity from the captured intent to show it can start.
 */
package my.proj.asinha.batman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.status, R.id.swelling, R.id.temperature};
        Class<?>[] screens = {secondactivity.class, thirdactivity.class, fourthactivity.class};
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the recorded intent from the queue, so each loop pass
            // sees only the intent from its own click.
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // the screen opens and inflates its layout
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
        }
    }
}
