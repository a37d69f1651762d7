/*
 * Wraps one list row and caches its child views by id, so repeated binds avoid repeated
 * findViewById calls. Its setters find a view, apply one property, and return the holder for
 * chaining.
 */
package com.cytelio.com.disklibrary.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * base_view holder
 *
 */
public class BaseViewHolder extends RecyclerView.ViewHolder{

    /**
     * Maps view ids to child views already found under rootView.
     */
    private final SparseArray<View> views;

    private final Context context;

    private View rootView;

    protected BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new SparseArray<View>();
        rootView = itemView;
    }

    protected <T extends View> T getView(int id) {
        View view = views.get(id);
        // On the first request for an id, findViewById runs and the result is cached; later
        // requests reuse it.
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }

        // The cast is unchecked, so a view of the wrong type only fails at the caller's
        // assignment. For example, setTag works only for ids that resolve to a ProgressBar.
        return (T) view;
    }
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }
    public BaseViewHolder setTag(int viewId, Object tag) {
        ProgressBar view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int value) {
        ImageView view = getView(viewId);
        view.setImageResource(value);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int value) {
        ProgressBar view = getView(viewId);
        view.setProgress(value);
        return this;
    }

    /**
     * 获取item布局
     */
    public View getItemView() {
        return rootView;
    }
}
