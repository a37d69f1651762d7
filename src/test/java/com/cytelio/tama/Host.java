package com.cytelio.tama;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytelio.com.disklibrary.DiskManager;
import com.cytelio.com.disklibrary.listener.Callbacks;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.service.MusicPlayService;
import com.cytelio.tama.view.base.TestTotoLinkApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.device.StandInDevice;

import java.lang.reflect.Field;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android does around the app, done under Robolectric: launch it, start the services and the
 * activities it asks for, let time pass.
 */
public final class Host {
    private static final List<ServiceController<?>> services = new ArrayList<>();

    private Host() {
    }

    /**
     * Mounts the phone's storage, puts the phone on the device's Wi-Fi (its address, 127.0.0.1,
     * in DhcpInfo: device discovery binds to it) and starts the activity of the app's launcher intent.
     * As Android does for an app that targets API 24 or later, a file: URI handed to another app throws;
     * as in a new process, the app's file provider forgets the storage folder of the last test.
     * Android's SecurityManager checks nothing, while the JVM's would refuse the sandbox's classes the
     * file reads that the app checks (FileUtils.listSubDirectories): the policy allows them as Android does.
     */
    public static ActivityController<? extends Activity> launch() throws ReflectiveOperationException {
        Policy.setPolicy(new Policy() {
            @Override
            public boolean implies(ProtectionDomain domain, Permission permission) {
                return true;
            }
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StrictMode.enableDeathOnFileUriExposure();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /** Starts each service the app asked to start; MusicPlayService is the one already bound. */
    public static void startServices() throws ClassNotFoundException {
        Intent intent;
        int startId = 0;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> service = Class.forName(intent.getComponent().getClassName());
            if (service == MusicPlayService.class) {
                TestTotoLinkApplication.musicService.withIntent(intent).startCommand(0, ++startId);
            } else {
                services.add(Robolectric.buildService(service.asSubclass(android.app.Service.class), intent).create().startCommand(0, ++startId));
            }
        }
    }

    /** Points the app at the stand-in device's settings server, as discovery does once it finds the device. */
    public static void pointAtDevice() {
        AppConfig.serverHost = StandInDevice.DEFAULT_ADDRESS;
        AppConfig.deviceBaseUrl = "http://" + StandInDevice.DEFAULT_ADDRESS + ":" + StandInDevice.CGI_PORT;
    }

    /** Destroys the services that startServices started, as the end of the app's process would. */
    public static void stopServices() {
        for (ServiceController<?> service : services) service.destroy();
        services.clear();
    }

    /**
     * Waits for work on other threads, running what they post to the main thread, until the
     * condition holds or the time is up; returns the condition.
     */
    public static boolean await(BooleanSupplier condition, Duration limit) throws InterruptedException {
        long end = System.nanoTime() + limit.toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(100);
            idle(Duration.ZERO);
        }
        return condition.getAsBoolean();
    }

    /** Lets the given time pass on the main thread. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** A folder's files in the order the disk library lists them, as the file screens get them. */
    public static List<FileListBean> list(String folder) throws InterruptedException {
        List<FileListBean> files = new ArrayList<>();
        DiskManager.getInstance(RuntimeEnvironment.getApplication()).listFiles(folder, new Callbacks.ProgressCallback() {
            @Override
            public void onStart(Object file) {
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object list) {
                files.addAll((List<FileListBean>) list);
            }

            @Override
            public void onError(Object error) {
            }

            @Override
            public int onProgress(long size, long total, float progress) {
                return 0;
            }
        });
        await(() -> !files.isEmpty(), Duration.ofSeconds(20));
        return files;
    }

    /** Starts the activity that the given one asked for and closes the asking one if it finished. */
    public static ActivityController<? extends Activity> next(ActivityController<? extends Activity> from)
            throws ClassNotFoundException {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        if (from.get().isFinishing()) from.pause().stop().destroy();
        return start(intent);
    }

    /**
     * Makes System.exit throw SecurityException("exit " + status) instead of ending the tests;
     * returns the SecurityManager to put back.
     */
    public static SecurityManager blockExit() {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        return previous;
    }

    /** The texts shown in the view and its children, one a line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (!view.isShown()) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, intent).setup();
        idle(Duration.ZERO);
        return controller;
    }
}
