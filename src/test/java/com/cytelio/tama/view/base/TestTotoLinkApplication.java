package com.cytelio.tama.view.base;

import android.content.ComponentName;
import android.os.Environment;

import com.cytelio.com.disklibrary.service.MusicPlayService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's host part for the application (Robolectric takes "Test" + the manifest's
 * application class in its place): Android would create MusicPlayService in this process and hand
 * its binder to the app's bindService; here the service is created first and its binder given to
 * Robolectric, which hands it on. The external cache is where Android keeps it, not in the
 * storage root.
 */
public class TestTotoLinkApplication extends TotoLinkApplication {
    public static ServiceController<MusicPlayService> musicService;

    @Override
    public void onCreate() {
        musicService = Robolectric.buildService(MusicPlayService.class).create();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, MusicPlayService.class),
                musicService.get().onBind(null));
        super.onCreate();
    }

    @Override
    public File getExternalCacheDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + getPackageName() + "/cache");
        dir.mkdirs();
        return dir;
    }
}
