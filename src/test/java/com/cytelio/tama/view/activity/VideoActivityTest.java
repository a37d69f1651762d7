/*
 * Checks the video screen on Robolectric. A 1000-byte file under T_Manager/Movies is registered
 * with ShadowMediaPlayer as a 5 s clip that prepares in 100 ms, and VideoActivity is started with
 * the file's path in the "url" extra. The test expects the file name as the title, playback after
 * 200 ms, full screen in landscape, a Back press that returns to portrait without finishing, and
 * finishing once the clip's 5 s have run out. A second test measures MeasureHelper alone in aspect
 * mode 3.
 */
package com.cytelio.tama.view.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import com.cytelio.tama.Host;
import com.cytelio.tama.R;
import com.renrera.videoplayer.widget.media.MeasureHelper;
import com.renrera.videoplayer.widget.media.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsThePhoneVideoAndFinishesAtItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File video = new File(Environment.getExternalStorageDirectory(), "T_Manager/Movies/clip.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[1000]);
        // A 5 s video, ready 100 ms after it is opened.
        DataSource url = DataSource.toDataSource(app, Uri.parse("file://" + video.getPath()));
        // The provider answers only for the exact data source of this file; any other source gets
        // null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(url) ? new ShadowMediaPlayer.MediaInfo(5000, 100) : null);

        Intent intent = new Intent(app, VideoActivity.class).putExtra("url", video.getPath());
        // Fails early if the manifest does not declare an activity that matches this intent.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = controller.get();
        // The title is expected to be the last segment of the path passed in "url".
        assertEquals("clip.mp4", activity.getTitle().toString());
        VideoView view = activity.findViewById(R.id.video_view);
        // 200 ms covers the 100 ms preparation delay, so playback should have started.
        Host.idle(Duration.ofMillis(200));
        assertTrue(view.isPlaying());

        // Turned to landscape, it plays full screen; Back goes back to portrait and stays.
        RuntimeEnvironment.setQualifiers("+land");
        // Applies the +land qualifier set above; the test keeps checking the activity object it
        // obtained before this call.
        controller.configurationChange();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // In full screen, Back only leaves full screen: the activity stays open and asks for
        // portrait.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Five more seconds reach the end of the 5000 ms clip, and the activity is then expected
        // to be finishing.
        Host.idle(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void fillsTheGivenSpaceInAspectMode3() {
        // The helper is built with a null argument, so only its measuring arithmetic is exercised.
        MeasureHelper helper = new MeasureHelper(null);
        helper.setAspectMode(3);
        // The width is EXACTLY 720 and the height AT_MOST 1280; in mode 3 the helper takes the
        // whole 720 by 1280.
        helper.doMeasure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        assertEquals(720, helper.getMeasuredWidth());
        assertEquals(1280, helper.getMeasuredHeight());
    }
}
