/*
 * Checks the splash screen launched through Host. It must create the four T_Manager folders on
 * shared storage, stay open just under 3 s, then finish, start MainActivity and leave no receiver
 * for "action.updateUI". Pressing Back within the first second and destroying the screen must stop
 * anything from being started, even after the delay has passed.
 */
package com.cytelio.tama.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.cytelio.tama.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void makesTheFoldersAndOpensMainAfterThreeSeconds() throws Exception {
        ActivityController<? extends Activity> welcome = Host.launch();
        File root = new File(Environment.getExternalStorageDirectory(), "T_Manager");
        for (String folder : new String[]{"Movies", "Music", "Photos", "Documents"}) {
            assertTrue(folder, new File(root, folder).isDirectory());
        }

        // 2900 ms and then 100 ms bracket the 3000 ms delay: the screen is still open at 2.9 s and
        // finishing at 3.0 s.
        Host.idle(Duration.ofMillis(2900));
        assertFalse(welcome.get().isFinishing());
        Host.idle(Duration.ofMillis(100));
        assertTrue(welcome.get().isFinishing());
        assertTrue(Host.next(welcome).get() instanceof MainActivity);

        // The ended splash leaves no disk-state receiver behind.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("action.updateUI")).isEmpty());
    }

    @Test
    public void backWithinThreeSecondsOpensNothing() throws Exception {
        ActivityController<? extends Activity> welcome = Host.launch();
        Host.idle(Duration.ofSeconds(1));
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        // Three more seconds carry the clock well past the point at which the start would have
        // happened.
        Host.idle(Duration.ofSeconds(3));
        // getNextStartedActivity gives null when no start intent was recorded.
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }
}
