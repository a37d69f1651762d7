/*
 * Shows a short toast for the disk connection state carried in a broadcast. The DISK_STATUS extra
 * is read, logged, and mapped to one of three messages. Any other value, including the -1 default
 * for a missing extra, is logged only.
 */
package com.cytelio.tama.presenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.tama.R;

public class DeviceStateBroadcastReceiver extends BroadcastReceiver {

    /**
     * Holds the last received status; it is overwritten on each broadcast and used only inside
     * onReceive.
     */
    private int diskStatus;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which matches no case and so shows no toast.
        diskStatus = intent.getIntExtra("DISK_STATUS", -1);
        Logger.getSecondInstance().logMessage("DISK_STATUS:" + diskStatus);
        switch (diskStatus) {
            case 0:
                Toast.makeText(context, context.getString(R.string.device_state_unconnect), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(context, context.getString(R.string.device_state_connect_computer), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(context, context.getString(R.string.device_state_connect), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
