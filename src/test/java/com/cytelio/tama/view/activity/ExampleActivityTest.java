package com.cytelio.tama.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.widget.PinchImageViewPager;
import com.cytelio.tama.Host;
import com.cytelio.tama.R;
import com.cytelio.tama.presenter.Ipresenter.PhotoPresenter;
import com.cytelio.tama.utils.ShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import standin.device.StandInDevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photos on the phone and on the disk (the stand-in device). The activity's package is
 * instrumented, so its System.currentTimeMillis() follows the idled looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.cytelio.tama.view.activity")
public class ExampleActivityTest {
    private static final Duration LIMIT = Duration.ofSeconds(20);
    private static final String PHOTOS = "/webdav/sda1/Photos/";
    private StandInDevice device;
    private ExampleActivity viewer;
    private List<FileListBean> photos;

    @Before
    public void setUp() throws Exception {
        device = StandInDevice.startTemp();
        Host.pointAtDevice();
    }

    @After
    public void tearDown() throws Exception {
        device.stop();
    }

    @Test
    public void pagesPhoneAndDiskPhotosAndSavesAndSharesOne() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File phone = new File(Environment.getExternalStorageDirectory(), "T_Manager/Photos");
        putPhotos(phone);
        putPhotos(new File(device.getFolder(), "sda1/Photos"));
        // Native graphics set up their JNI class references at the first file decode; in a sandbox
        // that a legacy-graphics test began, that aborts the JVM off the main thread, so it is done here.
        BitmapFactory.decodeFile(new File(phone, "p0.png").getPath());
        // Twitter is installed and takes shared images; Facebook is not.
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("image/*"), twitter);
        ActivityController<? extends Activity> welcome = Host.launch();
        Host.idle(Duration.ofSeconds(3));
        ActivityController<? extends Activity> main = Host.next(welcome);

        // Phone photos: the pager, the bars, the slideshow; a share sends the file itself.
        open(main, phone.getPath() + "/", 1);
        PinchImageViewPager pager = viewer.findViewById(R.id.pager);
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.linearLayout_title).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.linearLayout_bottom).getVisibility());
        pager.getChildAt(1).findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.linearLayout_title).getVisibility());

        // The slideshow moves on every 3 s once 3 s have passed since the last page, and stops at the last.
        viewer.findViewById(R.id.image_play).performClick();
        assertEquals(R.mipmap.ic_pause, icon());
        Host.idle(Duration.ofSeconds(6));
        assertShows(2);
        Host.idle(Duration.ofSeconds(9));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.mipmap.ic_play, icon());
        pager.setCurrentItem(0);
        assertShows(0);

        share(R.id.text_twitter);
        assertSent(Files.readAllBytes(new File(photos.get(0).getFilePath()).toPath()));
        share(R.id.text_facebook);
        assertEquals(viewer.getString(R.string.share) + "Facebook", ShadowToast.getTextOfLatestToast());
        viewer.onClick_back(null);
        assertTrue(viewer.isFinishing());

        // Disk photos: the size comes over HTTP; saving and sharing download the photo first.
        SharedPrefsModel.getInstance(main.get()).setLocalFile(false);
        open(main, PHOTOS, 2);
        String name = photos.get(2).getFileName();
        File saved = new File(Environment.getExternalStorageDirectory(), name);
        share(R.id.text_local);
        assertTrue(Host.await(() -> viewer.getString(R.string.save_your).equals(ShadowToast.getTextOfLatestToast()), LIMIT));
        byte[] photo = Files.readAllBytes(new File(device.getFolder(), "sda1/Photos/" + name).toPath());
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));

        saved.delete();
        share(R.id.text_twitter);
        assertTrue(Host.await(() -> saved.exists() && shadowOf(viewer).peekNextStartedActivity() != null, LIMIT));
        assertSent(photo);
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));

        share(R.id.text_other_app);
        Intent view = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith(AppConfig.deviceBaseUrl));
        assertTrue(view.getDataString(), view.getDataString().endsWith(PHOTOS + name));
        assertEquals("image/png", view.getType());
    }

    @Test
    public void sharesFromAContextOtherThanAnActivity() {
        Application app = RuntimeEnvironment.getApplication();
        ShareUtil.shareContent(app, "Share", "com.twitter.android", "a text", ShareUtil.Type.Text);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("a text", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Puts pN.png, (40+10N)*(30-10N) pixels, in the folder. */
    private static void putPhotos(File folder) throws Exception {
        folder.mkdirs();
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40 + 10 * i, 30 - 10 * i, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF2040C0 + 0x300000 * i);
            try (OutputStream out = new FileOutputStream(new File(folder, "p" + i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Opens the viewer on the photos of a folder's listing, at a position. */
    private void open(ActivityController<? extends Activity> main, String folder, int position) throws Exception {
        photos = Host.list(folder);
        new PhotoPresenter(main.get(), null).openImage(photos, position);
        viewer = (ExampleActivity) Host.next(main).get();
        assertShows(position);
    }

    /** The image sent to the app chosen in the chooser that the viewer started. */
    private Intent sent() {
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", send.getPackage());
        return send;
    }

    /** The image sent is a content: URI that the chosen app reads the bytes through. */
    private void assertSent(byte[] bytes) throws Exception {
        Uri stream = sent().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream in = viewer.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /** The title is the photo's name and the size text its height*width and size. */
    private void assertShows(int photo) throws InterruptedException {
        FileListBean bean = photos.get(photo);
        assertEquals(bean.getFileName(), ((TextView) viewer.findViewById(R.id.cententTex)).getText().toString());
        int n = bean.getFileName().charAt(1) - '0';
        String size = (30 - 10 * n) + "*" + (40 + 10 * n) + "  " + bean.getFileSize();
        assertTrue(Host.await(() -> size.equals(((TextView) viewer.findViewById(R.id.siziTex)).getText().toString()), LIMIT));
    }

    private int icon() {
        return shadowOf(((ImageView) viewer.findViewById(R.id.image_play)).getDrawable()).getCreatedFromResId();
    }

    private void share(int item) {
        viewer.onClick_share(viewer.findViewById(R.id.linearLayout_title));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }
}
