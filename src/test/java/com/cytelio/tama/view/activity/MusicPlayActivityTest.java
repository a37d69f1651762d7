/*
 * Robolectric tests of music playback through MusicPlayService and MusicPlayActivity, with the
 * songs served from a StandInDevice. setUp writes three 1000-byte files under sda1/Music in the
 * device's folder. It also installs a MediaPlayer info provider that gives each song's URL its own
 * duration, so startedSong can tell which song the service opened from getDuration alone. Tests
 * take the service from TestTotoLinkApplication.musicService and drive it either directly or
 * through the player screen's buttons. They wait on its state with Host.await bounded by LIMIT,
 * and tearDown stops the device.
 */
package com.cytelio.tama.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.service.MusicPlayService;
import com.cytelio.com.disklibrary.util.FileListBeanFactory;
import com.cytelio.tama.Host;
import com.cytelio.tama.R;
import com.cytelio.tama.presenter.Ipresenter.PhotoPresenter;
import com.cytelio.tama.view.base.TestTotoLinkApplication;
import com.dmreader.util.FileInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.device.StandInDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Songs on the disk (the stand-in device), the n-th of them 61+n seconds long for the MediaPlayer shadow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicPlayActivityTest {
    /**
     * Upper bound for every Host.await in this class.
     */
    private static final Duration LIMIT = Duration.ofSeconds(20);
    /**
     * The folder as seen over the device's WebDAV; setUp writes its files under sda1/Music in the
     * device's folder.
     */
    private static final String MUSIC = "/webdav/sda1/Music/";
    /**
     * List order fixes each song's length: index i is 61 + i seconds long.
     */
    private static final List<String> SONGS = Arrays.asList("a.mp3", "b.mp3", "c.mp3");
    private StandInDevice device;
    private MusicPlayService service;
    private MusicPlayActivity player;

    @Before
    public void setUp() throws Exception {
        device = StandInDevice.startTemp();
        Host.pointAtDevice();
        for (String song : SONGS) {
            File file = new File(device.getFolder(), "sda1/Music/" + song);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[1000]);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (int i = 0; i < SONGS.size(); i++) {
                // The URL is rebuilt as deviceBaseUrl + "/" + MUSIC + name and passed through
                // FileInfoUtils.encodeUri. A song is recognised only if the player's data source
                // equals this exactly.
                String url = FileInfoUtils.encodeUri(AppConfig.deviceBaseUrl + "/" + MUSIC + SONGS.get(i));
                // For example, b.mp3 at index 1 gets (61 + 1) * 1000 = 62000 ms.
                if (DataSource.toDataSource(url).equals(source)) return new ShadowMediaPlayer.MediaInfo((61 + i) * 1000, 0);
            }
            // Any other source, such as a phone file, gets one second.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void playsTheTappedSongThenItsFolder() throws Exception {
        ActivityController<? extends Activity> welcome = Host.launch();
        Host.idle(Duration.ofSeconds(3));
        ActivityController<? extends Activity> main = Host.next(welcome);
        // Clearing the local-file flag makes the app browse the disk, so Host.list can read MUSIC
        // from the device.
        SharedPrefsModel.getInstance(main.get()).setLocalFile(false);
        List<FileListBean> folder = Host.list(MUSIC);
        // A search in the folder left its last song, which is tapped.
        service = TestTotoLinkApplication.musicService.get();
        // Only the tapped bean is passed, yet the menu later lists all three songs with this one
        // selected, so the player works on the song's whole folder.
        new PhotoPresenter(main.get(), null).playMusicList(service, new ArrayList<>(Collections.singletonList(folder.get(2))), 0);
        player = (MusicPlayActivity) Host.next(main).get();
        assertEquals(folder.get(2).getFileName(), startedSong());
        // The cover starts as ic_default_photo and is replaced once the song's picture has been
        // loaded.
        assertTrue(Host.await(() -> icon(R.id.image_song_cover) != R.mipmap.ic_default_photo, LIMIT));

        player.findViewById(R.id.PauseImageButton).performClick();
        assertFalse(service.isPlaying());
        assertEquals(R.mipmap.music_player_play, icon(R.id.PauseImageButton));
        // Runs the UI work posted by the pause before resuming.
        Host.idle(Duration.ZERO);
        player.findViewById(R.id.PauseImageButton).performClick();
        assertTrue(service.isPlaying());
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // The listener is called directly with fromUser true; the progress is in milliseconds.
        // 30000 is 00:30, and after the one-second idle the clock reads 00:30 or 00:31, both of
        // which match the 00:3 prefix.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        Host.idle(Duration.ofSeconds(1));
        assertTrue(text(R.id.tv_curcentTime).startsWith("00:3"));

        player.onClick_menu(null);
        // The menu's popup appears asynchronously, so the test waits for it before reading
        // list_music.
        assertTrue(Host.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, LIMIT));
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_music);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(((FileListBean) list.getAdapter().getItem(2)).isSelected());
        assertFalse(((FileListBean) list.getAdapter().getItem(0)).isSelected());

        // In the starting loop-all mode, Next from the last song (index 2) wraps to index 0, and
        // Last goes back to index 2.
        player.findViewById(R.id.NextImageButton).performClick();
        assertEquals(folder.get(0).getFileName(), startedSong());
        player.findViewById(R.id.LastImageButton).performClick();
        assertEquals(folder.get(2).getFileName(), startedSong());
        // The mode button cycles through all, one and random. In loop-one, Next replays the same
        // song; in random, Next picks a different one.
        player.findViewById(R.id.mode_loop).performClick();
        assertEquals(R.mipmap.mode_loop_one, icon(R.id.mode_loop));
        player.findViewById(R.id.NextImageButton).performClick();
        assertEquals(folder.get(2).getFileName(), startedSong());
        player.findViewById(R.id.mode_loop).performClick();
        assertEquals(R.mipmap.mode_loop_random, icon(R.id.mode_loop));
        player.findViewById(R.id.NextImageButton).performClick();
        assertNotEquals(folder.get(2).getFileName(), startedSong());
        player.findViewById(R.id.mode_loop).performClick();
        assertEquals(R.mipmap.mode_loop_all, icon(R.id.mode_loop));
        // Tapping row 1 of the popup list plays that song.
        list.performItemClick(null, 1, 1);
        assertEquals(folder.get(1).getFileName(), startedSong());

        // While music plays, the icon in Main's and Settings' titles opens the player.
        main.pause().resume();
        main.get().findViewById(R.id.pagetitle_right_iv).performClick();
        // getNextStartedActivity only reads the started intent; no player activity is built here.
        assertEquals(MusicPlayActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.get().findViewById(R.id.ll_setting).performClick();
        Activity settings = Host.next(main).get();
        settings.findViewById(R.id.pagetitle_right_iv).performClick();
        assertEquals(MusicPlayActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpluggedHeadphonesPauseAndTheEndOfTheServiceUnregisters() throws Exception {
        service = TestTotoLinkApplication.musicService.get();
        play(new File(device.getFolder(), "sda1/Music/a.mp3"));
        assertTrue(Host.await(service::isPlaying, LIMIT));
        Intent noisy = new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // An unplug broadcast must pause the service through its registered receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(noisy);
        Host.idle(Duration.ZERO);
        assertFalse(service.isPlaying());

        // Destroying the service controller must take that receiver away with it.
        TestTotoLinkApplication.musicService.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(noisy));
    }

    @Test
    public void stopsSkippingOnceEverySongWasMissing() throws Exception {
        service = TestTotoLinkApplication.musicService.get();
        // Neither file under gone exists. At most one actionNext broadcast may occur within two
        // seconds: the skip from a to b. After b fails too, playback stops instead of skipping
        // again.
        play(new File(device.getFolder(), "gone/a.mp3"), new File(device.getFolder(), "gone/b.mp3"));
        assertFalse(Host.await(() -> skips() > 1, Duration.ofSeconds(2)));
    }

    /** Hands the phone files to the service as a play list and plays the first. */
    private void play(File... songs) {
        // The service needs its list and index set before playFile, since Next and Last move
        // within that list.
        List<FileListBean> list = new ArrayList<>();
        for (File song : songs) list.add(new FileListBeanFactory(song).getFileBean());
        service.setPlayList(list);
        service.setCurrentIndex(0);
        service.playFile(list.get(0).getFilePath());
    }

    /**
     * Counts every actionNext broadcast the application has sent during this test.
     */
    private long skips() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> AppConfig.actionNext.equals(intent.getAction())).count();
    }

    /** Waits for a song to start and returns its name, known by the length the player has; the screen shows both. */
    private String startedSong() throws InterruptedException {
        // A position under one second means a freshly started song, not the previous one still
        // playing.
        assertTrue(Host.await(() -> service.isPlaying() && service.getCurrentPosition() < 1000, LIMIT));
        // For example, a duration of 63000 ms gives 63 - 61 = 2, which is c.mp3.
        int song = service.getDuration() / 1000 - 61;
        // Gives the screen a second to show the new song's labels.
        Host.idle(Duration.ofSeconds(1));
        assertEquals(SONGS.get(song), text(R.id.tv_songName));
        // The total time label is 01:0 followed by 1 + song, so a.mp3 shows 01:01 and c.mp3 shows
        // 01:03.
        assertEquals("01:0" + (1 + song), text(R.id.tv_allTime));
        return SONGS.get(song);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // The drawable's source resource id identifies which icon is shown.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
