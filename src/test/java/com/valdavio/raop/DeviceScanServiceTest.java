/*
 * Starts DeviceScanService under Robolectric with Wi-Fi shown as connected, and follows the static
 * GlobalFiled.mDeviceScan that the service sets and clears. await polls a value for up to 5 s. A
 * broadcast of the change-name action must replace the scan with a new instance. A Wi-Fi
 * disconnect must clear the field and be followed by a CHANGEDEVICE broadcast. The service is
 * destroyed in finally, after which the field must be null.
 */
package com.valdavio.raop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.globalfield.GlobalFiled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DeviceScanServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void followsTheWifiStateAndRebuildsOnAChangedName() throws Exception {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f; // 127.0.0.1, the address discovery binds to
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        setWifi(NetworkInfo.State.CONNECTED);
        ServiceController<DeviceScanService> service = Robolectric
                .buildService(DeviceScanService.class, new Intent(context, DeviceScanService.class)).create().startCommand(0, 0);
        try {
            DeviceScan scan = await(() -> GlobalFiled.mDeviceScan);
            assertNotNull(scan);

            context.sendBroadcast(new Intent(DeviceScanService.ACTION_DEVICESCANSERVICE_AIRDEVICE_CHANGENAME));
            // Idling the main looper delivers the broadcast before the field is read again.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotSame(scan, await(() -> GlobalFiled.mDeviceScan));

            setWifi(NetworkInfo.State.DISCONNECTED);
            // await returns only non-null values, so a null field is mapped to true and any other
            // value keeps it polling.
            assertEquals(Boolean.TRUE, await(() -> GlobalFiled.mDeviceScan == null ? true : null));
            // Only the last broadcast sent is checked, so the CHANGEDEVICE one must come after
            // everything else sent so far.
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            assertEquals(DeviceScanService.ACTION_DEVICESCANSERVICE_CHANGEDEVICE, sent.get(sent.size() - 1).getAction());
        } finally {
            service.destroy();
        }
        assertNull(GlobalFiled.mDeviceScan);
    }

    private static void setWifi(NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the TYPE_WIFI NetworkInfo with one in the given state, with subtype 0 and
        // available set to true.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    private static <T> T await(Callable<T> value) throws Exception {
        // Polls every 50 ms until the callable returns non-null or 5 s pass. On timeout it returns
        // null, which the callers assert against.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            T result = value.call();
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
