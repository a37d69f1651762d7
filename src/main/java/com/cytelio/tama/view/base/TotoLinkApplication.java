/*
 * Sets up the process-wide image loader, then starts and binds the music playback service when the
 * application is created. It keeps the bound service so fragments can fetch it through
 * getMusicService. Static fields give other classes a shared file list, a ready flag and a mode.
 * onCreate configures the loader first, then starts the service so it keeps running apart from the
 * binding, then binds to it. The service reference stays null until onServiceConnected runs later,
 * so early callers can receive null.
 */
package com.cytelio.tama.view.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.service.MusicPlayService;
import com.cytelio.com.disklibrary.util.Logger;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TotoLinkApplication extends Application {


    /**
     * Set only in onServiceConnected. Null until binding completes, and onServiceDisconnected
     * leaves it as it is.
     */
    private MusicPlayService musicService;

    public static List<FileListBean> fileList = new ArrayList<FileListBean>();
    public static boolean isReady = false;
    public static int currentMode = 1;



    private void initImageLoader(Context context) {
        // Must be set before the disk cache path below is built, because that path is read back
        // from AppConfig.externalCacheRoot.
        AppConfig.externalCacheRoot = context.getExternalCacheDir().getAbsolutePath() + "/";
        // Image loader setup: memory cache, disk cache under "imageCache/" and download timeouts
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(280, 400)
                .threadPoolSize(5)
                .threadPriority(5)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024) // 2 Mb
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .diskCache(new UnlimitedDiskCache(new File(AppConfig.externalCacheRoot + "imageCache/")))
                .imageDownloader(new BaseImageDownloader(context, 5000, 30000)).denyCacheImageMultipleSizesInMemory();
        ImageLoader.getInstance().init(config.build());
    }
    /**
     * Logs whether the service is still null, which is the case until onServiceConnected has run.
     * Callers get that null value directly.
     */
    public MusicPlayService getMusicService(){
        Logger.getSecondInstance().logMessage(musicService == null);
        return musicService;
    }
@Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        Intent intent = new Intent(this, MusicPlayService.class);
        this.startService(intent);
        System.out.println("intent?" + (intent == null));
        // BIND_AUTO_CREATE creates the service if it is not running yet. The connection callback
        // below fills musicService later, not before this method returns.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the service returning its own LocalBinder, which hands back the
            // service object itself.
            MusicPlayService.LocalBinder binder = (MusicPlayService.LocalBinder) service;
            musicService = binder.getService();
            // The application context is passed so the service does not hold on to any activity.
            musicService.setContext(getApplicationContext());
        }
    };

}
