/*
 * Checks that a phone-state broadcast announcing a ringing call pauses the song MusicPlayService
 * is playing. The song is an empty file that Robolectric's media player shadow is told to treat as
 * 60 seconds of audio.
 */
package com.cytelio.tama.presenter.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cytelio.com.disklibrary.service.MusicPlayService;
import com.cytelio.com.disklibrary.util.FileListBeanFactory;
import com.cytelio.tama.view.base.TestTotoLinkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhoneBroadcastReceiverTest {
    @Test
    public void aRingingPhonePausesThePlayingSong() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File song = new File(Environment.getExternalStorageDirectory(), "song.mp3");
        new FileOutputStream(song).close();
        // Registers a 60000 ms duration with no preparation delay for this path, so the shadow
        // player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // This is the service instance the test application keeps, the same one Host.startServices
        // sends start commands to.
        MusicPlayService music = TestTotoLinkApplication.musicService.get();
        music.setPlayList(Collections.singletonList(new FileListBeanFactory(song).getFileBean()));
        music.setCurrentIndex(0);
        music.playFile(song.getPath());
        // Playback starts through main-looper callbacks, so the loop idles the looper every 20 ms
        // for up to 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; !music.isPlaying() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(music.isPlaying());

        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // The broadcast reaches its receiver only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(music.isPlaying());
    }
}
