/*
 * Fills home-list rows from FileListBean items through BaseListAdapter's convert callback. Every
 * bind reads the global AppConfig.listLayout flag to decide which sub-layout is visible, so a
 * change to that flag shows up only once rows are rebound. The file name and a type icon are
 * written into both sub-layouts, so the row is complete whichever one is visible. setEditMode only
 * records a flag.
 */
package com.cytelio.tama.view.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytelio.com.disklibrary.base.BaseListAdapter;
import com.cytelio.com.disklibrary.base.BaseViewHolder;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.util.DisplayUtil;
import com.cytelio.tama.R;

/**
 * Row adapter for the home file list. Each row holds a horizontal and a vertical layout, and
 * AppConfig.listLayout decides which one is shown.
 */
public class HomeListAdapter extends BaseListAdapter<FileListBean> {
    Context context;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    public boolean selectable = true;
    private boolean editMode = false;



    public HomeListAdapter(Context context) {
        super(context, R.layout.item_folder_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FileListBean fileListBean, int position) {

        ImageView icon = holder.getItemView().findViewById(R.id.icon);
        CheckBox checkBox = holder.getItemView().findViewById(R.id.check_box);
        LinearLayout llVertical = holder.getItemView().findViewById(R.id.ll_vertical);
        if(AppConfig.listLayout){
            holder.setVisible(R.id.ll_horizontal,true);
            holder.setVisible(R.id.ll_vertical,false);
        }else{
            // In grid mode the vertical block's height is set to a quarter of the screen width, so
            // a 1080 px wide screen gives 270 px. The cast requires ll_vertical to sit inside a
            // LinearLayout.
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) llVertical.getLayoutParams();
            linearParams.height = DisplayUtil.getScreenWidth(context) / 4;
            llVertical.setLayoutParams(linearParams);
            holder.setVisible(R.id.ll_horizontal,false);
            holder.setVisible(R.id.ll_vertical,true);
        }
        // Both title views get the name on every bind, so switching layouts needs only a rebind
        // and no extra data.
        holder.setText(R.id.tv_title, fileListBean.getFileName());
        holder.setText(R.id.tv_title2, fileListBean.getFileName());
        // Each of the five types sets the same icon on both image views. A type outside these five
        // sets neither view, leaving whatever images the view already showed.
        if (fileListBean.getFileType() == FileListBean.FileType.FILE) {
            holder.setImageResource(R.id.icon, R.mipmap.ic_document);
            holder.setImageResource(R.id.icon2, R.mipmap.ic_document);
        } else if (fileListBean.getFileType() == FileListBean.FileType.VIDEO) {
            holder.setImageResource(R.id.icon, R.mipmap.ic_movies);
            holder.setImageResource(R.id.icon2, R.mipmap.ic_movies);
        } else if (fileListBean.getFileType() == FileListBean.FileType.MUSIC) {
            holder.setImageResource(R.id.icon, R.mipmap.ic_music);
            holder.setImageResource(R.id.icon2, R.mipmap.ic_music);
        } else if (fileListBean.getFileType() == FileListBean.FileType.PHOTO) {
            holder.setImageResource(R.id.icon, R.mipmap.ic_photo);
            holder.setImageResource(R.id.icon2, R.mipmap.ic_photo);
        } else if (fileListBean.getFileType() == FileListBean.FileType.FOLDER) {
            holder.setImageResource(R.id.icon, R.mipmap.ic_folder);
            holder.setImageResource(R.id.icon2, R.mipmap.ic_folder);
        }
    }

    /**
     * Only stores the flag and triggers no redraw.
     */
    public void setEditMode(boolean enable) {
        editMode = enable;
    }

    public class MusicBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
