/*
 * Binds FileListBean rows into item_select_folder views through BaseListAdapter's convert hook:
 * each row shows the bean's file name and one fixed icon, and its horizontal container's selected
 * state follows the bean's isSelected flag.
 */
package com.cytelio.com.disklibrary.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytelio.com.disklibrary.R;
import com.cytelio.com.disklibrary.base.BaseListAdapter;
import com.cytelio.com.disklibrary.base.BaseViewHolder;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.res.DrawableIds;

/**
 * 选择文件夹适配器
 */

public class SelectFolderAdapter extends BaseListAdapter<FileListBean> {

    Context context2;

    private boolean selectedFlag = false;

    public SelectFolderAdapter(Context context) {
        super(context, R.layout.item_select_folder);
        this.context2 = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FileListBean item, int position) {
        ImageView icon = holder.getItemView().findViewById(R.id.icon);
        CheckBox checkBox = holder.getItemView().findViewById(R.id.check_box);
        LinearLayout ll = holder.getItemView().findViewById(R.id.ll_horizontal);
        // Both branches are needed because row views are recycled: without the explicit false, a
        // reused view would keep the highlight of the item it showed before.
        if (item.isSelected()) {
            ll.setSelected(true);
        } else {
            ll.setSelected(false);
        }
        // Every row gets the same icon whatever the item is; each holder setter returns the
        // holder, so the calls chain.
        holder.setText(R.id.tv_title, item.getFileName())
                .setImageResource(R.id.icon, DrawableIds.ic_create);
    }
}
