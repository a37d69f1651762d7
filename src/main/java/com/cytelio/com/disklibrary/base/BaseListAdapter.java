/*
 * Provides a generic RecyclerView adapter: every row is inflated from one layout resource into a
 * BaseViewHolder, and subclasses fill it in through convert. Optional click and long-click
 * listeners are attached to each row as it is bound and report the row's position.
 */
package com.cytelio.com.disklibrary.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 *
 * @param <T> 列表项类型
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores a copy of the list it is given, while setItems stores the caller's
     * list itself. After setItems, changes the caller makes to that list show up once the adapter
     * is notified.
     */
    public List<T> items = null;
    protected final Context context;

    protected final int layoutResId;

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener itemLongClickListener;


    public BaseListAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseListAdapter(Context context, int layoutResId, List<T> items) {
        this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        // The null guard covers setItems(null), which then shows zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, final int position) {
        BaseViewHolder holder = (BaseViewHolder) rvHolder;
        // The listeners capture the position at bind time. A listener set after rows are bound
        // only reaches them when they are bound again.
        convert(holder, items.get(position), position);
        if (itemClickListener != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }

        if (itemLongClickListener != null) {
            holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemLongClickListener.onItemLongClick(view, position);
                    // Returning false leaves the long press unconsumed, so the row's click
                    // listener can still fire when the finger lifts.
                    return false;
                }
            });
        }
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The same layout is used for every viewType. The parent is passed for layout params only,
        // with attachToRoot false.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseViewHolder(context, view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

}
