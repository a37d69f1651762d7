package com.cytelio.tama.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cytelio.com.disklibrary.base.BaseListAdapter;
import com.cytelio.com.disklibrary.base.BaseViewHolder;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.util.FileListBeanFactory;
import com.cytelio.tama.R;

/**
 * Adapter for the pending-transfer queue. Only the row at position 0 receives progress updates.
 */
public class WaitTransmitListAdapter extends BaseListAdapter<FileListBean> {
    Context context;
    private BaseViewHolder holder;

    public WaitTransmitListAdapter(Context context) {
        super(context, R.layout.item_wait_transmit_list);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, FileListBean fileListBean, int position) {

        // The holder of the first row is kept so setProgress can update it without a rebind; once
        // it is bound to a later row it no longer shows the first.
        if (position == 0) {
            this.holder = holder;
        } else if (this.holder == holder) {
            this.holder = null;
        }
        ImageView icon = holder.getItemView().findViewById(R.id.icon);
        ProgressBar progressBar = holder.getItemView().findViewById(R.id.progressBar);
        holder.setText(R.id.tv_name, fileListBean.getFileName());
        holder.setImageResource(R.id.icon, FileListBeanFactory.getTransmitIcon(fileListBean.getFileType()));
        holder.setTag(R.id.progressBar, fileListBean.getId());
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured at bind time. notifyDataSetChanged() then rebinds
                // so later rows get their new positions.
                getItems().remove(position);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Shows on row 0; a progress that comes while row 0 is not bound has no row to show on and is
     * dropped. At 100 or above the bar and label go back to 0% for the next item.
     */
    public void setProgress(int progress){
        if (holder == null) {
            return;
        }
        holder.setProgress(R.id.progressBar,progress);
        holder.setText(R.id.tv_progress,progress + "%");
        if(progress >= 100){
            holder.setProgress(R.id.progressBar,0);
            holder.setText(R.id.tv_progress,"0%");
        }
    }
}
