/*
 * Runs copy and move jobs through DiskManager and forwards each stage of their callbacks to a
 * SelectionListener view. Both methods work the same way. Each copies the caller's list into a new
 * ArrayList and passes it on with the target path and type. onStart is mapped to conflict
 * resolution, progress to an integer value and success to one transferred file. Every error is
 * mapped to insufficient space.
 */
package com.cytelio.tama.presenter.Ipresenter;

import android.content.Context;

import com.cytelio.com.disklibrary.DiskManager;
import com.cytelio.com.disklibrary.listener.Callbacks.ProgressCallback;
import com.cytelio.com.disklibrary.mode.FileDao;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.tama.view.callback.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public class TransferPresenter {
    List<FileListBean> files = new ArrayList<>();
    Context context;
    SelectionListener view;

    private final FileDao model;


    public TransferPresenter(Context context, SelectionListener view) {
        this.context = context;
        this.view = view;
        model = new FileDao(context);
    }

    public void copyFiles(List<FileListBean> list, String path, int type) {
        // Copying into sourceList means later changes to the caller's list do not alter the list
        // DiskManager received. The beans themselves are shared.
        List<FileListBean> sourceList = new ArrayList<>();
        sourceList.addAll(list);
        DiskManager.getInstance(context).copyFiles(sourceList, path, type, new ProgressCallback() {
            @Override
            public void onStart(Object bean) {
                // Whatever DiskManager passes to onStart goes to the view unchanged, as the
                // conflict to resolve.
                view.onConflictResolve(bean);
            }

            @Override
            public int onProgress(long current, long max, float progress) {
                // The float is truncated, not rounded: 42.9 becomes 42.
                view.onProgressUpdate((int) progress);
                return 0;
            }

            @Override
            public void onSuccess(Object bean) {
                // Each success carries one FileListBean, and any other type would throw
                // ClassCastException.
                view.onFileTransferred((FileListBean) bean);
            }

            @Override
            public void onError(Object error) {
                // Every error, whatever its cause, is reported to the view as insufficient space.
                view.onSpaceInsufficient();
            }
        });
    }

    /**
     * Same flow as copyFiles, with moveFiles as the DiskManager call.
     */
    public void moveFiles(List<FileListBean> list, String path, int type) {
        List<FileListBean> sourceList = new ArrayList<>();
        sourceList.addAll(list);
        DiskManager.getInstance(context).moveFiles(sourceList, path, type, new ProgressCallback() {
            @Override
            public void onStart(Object bean) {
                view.onConflictResolve(bean);
            }

            @Override
            public int onProgress(long current, long max, float progress) {
                view.onProgressUpdate((int) progress);
                return 0;
            }

            @Override
            public void onSuccess(Object bean) {
                view.onFileTransferred((FileListBean) bean);
            }

            @Override
            public void onError(Object error) {
                view.onSpaceInsufficient();
            }
        });
    }
}
