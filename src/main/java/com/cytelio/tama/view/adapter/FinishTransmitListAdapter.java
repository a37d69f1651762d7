/*
 * Binds each finished transfer, a FileListBean, into one item_finish_transmit_list row through
 * BaseListAdapter's convert callback, filling in name, size and modified time plus an icon picked
 * by file type.
 */
package com.cytelio.tama.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cytelio.com.disklibrary.base.BaseListAdapter;
import com.cytelio.com.disklibrary.base.BaseViewHolder;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.util.FileListBeanFactory;
import com.cytelio.tama.R;

public class FinishTransmitListAdapter extends BaseListAdapter<FileListBean> {
    Context context;
    public FinishTransmitListAdapter(Context context) {
        super(context, R.layout.item_finish_transmit_list);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, FileListBean fileListBean, int position) {
        ImageView icon = holder.getItemView().findViewById(R.id.icon);
        holder.setText(R.id.tv_name,fileListBean.getFileName());
        holder.setText(R.id.tv_size,fileListBean.getFileSize());
        holder.setText(R.id.tv_date,fileListBean.getModifiedTime());
        // The completed-transfer icon comes from FileListBeanFactory, keyed only on the file type,
        // so every file of a given type gets the icon the factory returns for that type.
        holder.setImageResource(R.id.icon, FileListBeanFactory.getTransmitDoneIcon(fileListBean.getFileType()));
    }
}
