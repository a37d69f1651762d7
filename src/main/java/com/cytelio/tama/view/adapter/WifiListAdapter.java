/*
 * Lists scanned access points (FW_AP) for a ListView, caching a view holder on each recycled row.
 * getView marks open networks by hiding the status icon and colors the name of the network whose
 * name matches the SSID given at construction. It asks getSignalIcon to turn the RSSI text and the
 * encryption state into one of eight icons.
 */
package com.cytelio.tama.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytelio.tama.R;
import com.dm.dmsdk.model.FW_AP;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    private Context context;


    /**
     * The list is cast to List<FW_AP> without a check, so its elements must be FW_AP; a different
     * element type fails only later, when getView reads one.
     */
    @SuppressWarnings("unchecked")
    public <T> WifiListAdapter(Context context, List<T> wifiList, String connectedSsid) {
        this.context = context;
        this.wifiList = (List<FW_AP>) wifiList;
        this.connectedSsid = connectedSsid;
    }

    private String connectedSsid;
    private List<FW_AP> wifiList = null;

    public int getSignalIcon(boolean hasPassword, String rssi) {
        int[] signalRes = {
                R.mipmap.agent_wifi_ic_lock_signal_0,
                R.mipmap.agent_wifi_ic_lock_signal_1,
                R.mipmap.agent_wifi_ic_lock_signal_2,
                R.mipmap.agent_wifi_ic_lock_signal_3,
                R.mipmap.agent_wifi_ic_signal_0,
                R.mipmap.agent_wifi_ic_signal_1,
                R.mipmap.agent_wifi_ic_signal_2,
                R.mipmap.agent_wifi_ic_signal_3
        };
        // stronger signal (smaller magnitude) gives a higher index; secured networks use the lock icons
        int signalLevel = 7 - Integer.valueOf(rssi.replace("-", "")) / 40;
        // Worked example: rssi "-50" loses its minus signs to become 50, and 50 / 40 is 1, so the
        // level is 6. An open network then gets index 6 (signal_2) and a secured one gets 6 - 4 =
        // 2 (lock_signal_2). Magnitudes 0 to 159 give levels 7 down to 4, and text that is not a
        // number makes Integer.valueOf throw NumberFormatException.
        return signalRes[signalLevel - (hasPassword ? 4 : 0)];
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WifiViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wifi_list, null);
            holder = new WifiViewHolder();
            holder.nameText = convertView.findViewById(R.id.wifiName);
            holder.stateText = convertView.findViewById(R.id.wifiState);
            holder.signalIcon = convertView.findViewById(R.id.wifi_signal);
            holder.statusIcon = convertView.findViewById(R.id.wifi_status);
            convertView.setTag(holder);
        } else {
            holder = (WifiViewHolder) convertView.getTag();
        }

        FW_AP scanResult = wifiList.get(position);

        boolean hasPassword = true;
        // An encrypt value of "NONE" marks an open network: it picks the unlocked signal icons and
        // hides the status icon, which still keeps its space in the layout.
        if (scanResult.encrypt.equals("NONE")) {
            hasPassword = false;
            holder.statusIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.statusIcon.setVisibility(View.VISIBLE);
        }
        // equals returns false when connectedSsid is null, so in that case no row is highlighted.
        if (scanResult.name.equals(connectedSsid)) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.textColor));
        }
        holder.nameText.setText(scanResult.name);


        holder.signalIcon.setImageResource(getSignalIcon(hasPassword, scanResult.rssi));

        return convertView;
    }

    public class WifiViewHolder {
        public TextView nameText;
        public TextView stateText;
        public ImageView signalIcon;
        public ImageView statusIcon;
    }

}
