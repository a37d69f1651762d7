/*
 * Binds FileListBean entries into photo-browser rows that hold a list sub-layout and a grid
 * sub-layout, choosing between them on every bind from AppConfig.listLayout. Grid-mode icon sizes
 * are computed once from the screen width in the constructor, while list mode recomputes them on
 * each bind. The check box follows AppConfig.selectionMode and each item's checked state. Photos
 * load through ImageLoaderHelper either from a local file or from the device address, depending on
 * the disk id; folders and other types get fixed icons.
 */
package com.cytelio.tama.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytelio.com.disklibrary.base.BaseListAdapter;
import com.cytelio.com.disklibrary.base.BaseViewHolder;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.util.DisplayUtil;
import com.cytelio.com.disklibrary.util.FileListBeanFactory;
import com.cytelio.com.disklibrary.util.ImageLoaderHelper;
import com.cytelio.tama.R;

public class PhotoListAdapter extends BaseListAdapter<FileListBean> {
    Context context;
    int folderWidth = 0;
    int folderHeight = 0;
    int photoWidth = 0;
    int photoHeight = 0;
    public PhotoListAdapter(Context context) {
        super(context, R.layout.item_photo_list);
        this.context = context;
        // The fields start at 0, so each check passes here and the sizes stay fixed for the
        // adapter's life. On a 1080 px wide screen a folder is 216 by 180 px and a photo 240 by
        // 240 px.
        if(folderWidth == 0){
            folderWidth = DisplayUtil.getScreenWidth(context)/5;
        }
        if(folderHeight == 0){
            folderHeight = DisplayUtil.getScreenWidth(context)/6;
        }
        if( photoWidth == 0){
            photoWidth = DisplayUtil.getScreenWidth(context)*2/9;
        }
        if( photoHeight == 0){
            photoHeight = DisplayUtil.getScreenWidth(context)*2/9;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, FileListBean fileListBean, int position) {
        ImageView icon = holder.getItemView().findViewById(R.id.icon);
        ImageView icon2 = holder.getItemView().findViewById(R.id.icon2);
        CheckBox checkBox = holder.getItemView().findViewById(R.id.check_box);
        LinearLayout llVertical = holder.getItemView().findViewById(R.id.ll_vertical);
        if(AppConfig.listLayout){
            holder.setVisible(R.id.ll_horizontal,true);
            holder.setVisible(R.id.ll_vertical,false);
            holder.setText(R.id.tv_title, fileListBean.getFileName());
            // List-mode sizes are recomputed on each bind. With a 1080 px screen, files get a 180
            // px square with no margins, and folders get 180 by 154 px with 15 px top and bottom
            // margins. Both branches set the margins because the view may have been recycled from
            // a row of the other kind.
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) icon.getLayoutParams();
            if(fileListBean.getFileType() != FileListBean.FileType.FOLDER){
                holder.setText(R.id.tv_size, fileListBean.getFileSize());
                holder.setVisible(R.id.tv_size , true);
                linearParams.width = DisplayUtil.getScreenWidth(context)/6;
                linearParams.height = DisplayUtil.getScreenWidth(context)/6;
                linearParams.bottomMargin = 0;
                linearParams.topMargin = 0;
                icon.setLayoutParams(linearParams);
            }else{
                // Folders show no size, so the size text is hidden.
                holder.setVisible(R.id.tv_size , false);
                linearParams.width = DisplayUtil.getScreenWidth(context)/6;
                linearParams.height = DisplayUtil.getScreenWidth(context)/7;
                linearParams.bottomMargin = 15;
                linearParams.topMargin = 15;
                icon.setLayoutParams(linearParams);
            }
        } else{
            holder.setVisible(R.id.ll_horizontal,false);
            holder.setVisible(R.id.ll_vertical,true);
            holder.setText(R.id.tv_title2, fileListBean.getFileName());
            LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) icon2.getLayoutParams();
            // Grid mode uses the sizes precomputed in the constructor.
            if(fileListBean.getFileType() == FileListBean.FileType.FOLDER){
                linearParams.width = folderWidth;
                linearParams.height = folderHeight;
                linearParams.bottomMargin = 15;
                linearParams.topMargin = 15;
                icon2.setLayoutParams(linearParams);
            }else{
                linearParams.width = photoWidth;
                linearParams.height = photoHeight;
                icon2.setLayoutParams(linearParams);
            }
        }

        // Folders never show a check box. Other items show one only in selection mode, and its
        // state is set from isChecked() on each bind because a recycled CheckBox keeps its
        // previous state.
        if (AppConfig.selectionMode) {
            if (fileListBean.getFileType() == FileListBean.FileType.FOLDER) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                if (fileListBean.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        } else {

            checkBox.setVisibility(View.GONE);
        }


        if (fileListBean.getFileType() == FileListBean.FileType.FOLDER) {
                holder.setImageResource(R.id.icon, R.mipmap.ic_folder_default);
                holder.setImageResource(R.id.icon2, R.mipmap.ic_folder_default);
        } else if (fileListBean.getFileType() == FileListBean.FileType.PHOTO) {
            // source type 0 is a local file, anything else is loaded from the remote prefix
            if (fileListBean.getDiskId() == 0) {

                if(AppConfig.listLayout){
                    ImageLoaderHelper.getInstance().displayPhotoStretched(icon, "file://" + fileListBean.getFilePath());
                }else{
                    ImageLoaderHelper.getInstance().displayPhotoStretched(icon2, "file://" + fileListBean.getFilePath());
                }

            } else {

                if(AppConfig.listLayout){
                    // The remote address is plain concatenation of AppConfig.deviceBaseUrl and the
                    // path, with no separator added.
                    ImageLoaderHelper.getInstance().displayPhotoStretched(icon, AppConfig.deviceBaseUrl + fileListBean.getFilePath());
                }else{
                    ImageLoaderHelper.getInstance().displayPhotoStretched(icon2, AppConfig.deviceBaseUrl + fileListBean.getFilePath());
                }
            }

        } else {
            // Types other than folder and photo take the factory's default icon for their type on
            // both image views.
            holder.setImageResource(R.id.icon, FileListBeanFactory.getDefaultIcon(fileListBean.getFileType()));
            holder.setImageResource(R.id.icon2, FileListBeanFactory.getDefaultIcon(fileListBean.getFileType()));
        }

    }


    /**
     * notifyDataSetChanged() makes already-bound rows pick up the new mode.
     */
    public void setEditMode(boolean enable){
        // Check boxes in convert follow AppConfig.selectionMode, not this field.
        editMode = enable;
        notifyDataSetChanged();
    }
    private boolean editMode = false;
}
