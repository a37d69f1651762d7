package com.cytelio.tama;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cytelio.com.disklibrary.mode.AppConfig;
import com.telsaza.upgrade.UpgradeConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.device.StandInDevice;
import standin.device.StandInUpdateServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start (README: mvn -B test -Dtest=StartApp): starts the stand-in device, launches the app
 * from its launcher intent under Robolectric, with the host's part only (Host: the phone on the
 * device's Wi-Fi, since device discovery binds to its DhcpInfo address; the services the app starts),
 * and for each screen reached prints the texts shown and saves a screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInDevice device = StandInDevice.start(StandInDevice.DEFAULT_ADDRESS,
                Files.createTempDirectory("standin-device").toFile(), StandInDevice.CGI_PORT, StandInDevice.WEB_PORT);
        StandInUpdateServer updateServer = StandInUpdateServer.start(StandInDevice.DEFAULT_ADDRESS, StandInUpdateServer.PORT);
        // The settings server is the stand-in device on this machine; so are the upgrade's device
        // and ping targets, and its update server is the stand-in one.
        AppConfig.serverHost = StandInDevice.DEFAULT_ADDRESS;
        AppConfig.deviceUrl = "http://" + StandInDevice.DEFAULT_ADDRESS;
        Arrays.fill(AppConfig.pingHosts, StandInDevice.DEFAULT_ADDRESS);
        UpgradeConstants.OTA_SERVER_URL = updateServer.getUrl();
        try {
            ActivityController<? extends Activity> welcome = Host.launch();
            Host.startServices();
            show(welcome.get(), "welcome");
            // Discovery takes some seconds of real time; the splash stays until the disk's state shows.
            Host.await(() -> ShadowToast.getTextOfLatestToast() != null, Duration.ofSeconds(30));
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());

            Host.idle(Duration.ofSeconds(3));
            ActivityController<? extends Activity> main = Host.next(welcome);
            show(main.get(), "main-home");
            main.get().findViewById(R.id.ll_disk).performClick();
            Host.idle(Duration.ZERO);
            show(main.get(), "main-disk");
        } finally {
            Host.stopServices();
            device.stop();
            updateServer.stop();
        }
    }

    private static void show(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        System.out.print(Host.texts(decor).replaceAll("(?m)^", "   "));
        decor.jumpDrawablesToCurrentState(); // state animations (a checkbox's tick) drawn finished
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }
}
