/*
 * Runs and shows a batch file transfer between phone and device. A caller sets the static
 * pendingFiles queue before launch, it is handed to TransferPresenter as soon as the views exist,
 * and the presenter reports back through SelectionListener. Each finished file moves from the
 * pending list to the front of finishedFiles, and both RecyclerView adapters and both counters are
 * refreshed. A name conflict is settled by skip, overwrite or save-as; each choice restarts the
 * remaining queue from index 0, and the answer can be remembered in AppConfig.conflictChoice.
 * Leaving with files still queued, or running out of space, sets DiskManager.cancelled.
 */
package com.cytelio.tama.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cytelio.com.disklibrary.DiskManager;
import com.cytelio.com.disklibrary.base.BaseActivity;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.listener.Callbacks.ProgressCallback;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.util.Toaster;
import com.cytelio.com.disklibrary.widget.DialogManager;
import com.cytelio.tama.R;
import com.cytelio.tama.presenter.Ipresenter.TransferPresenter;
import com.cytelio.tama.view.adapter.FinishTransmitListAdapter;
import com.cytelio.tama.view.adapter.WaitTransmitListAdapter;
import com.cytelio.tama.view.callback.SelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 传输管理
 */
public class TransmissionManageActivity extends BaseActivity implements View.OnClickListener, SelectionListener {

    /**
     * Static, so the queue and the finished list outlive any one activity instance. In particular,
     * finishedFiles keeps its items across launches until the user clears it.
     */
    static List<FileListBean> pendingFiles = new ArrayList<>();
    static List<FileListBean> finishedFiles = new ArrayList<>();

    private TextView waitCountText, waitHintText, finishCountText, finishHintText;
    private TextView deleteAllText, clearText;
    private RecyclerView waitRecyclerView;
    private RecyclerView finishRecyclerView;
    private WaitTransmitListAdapter waitAdapter;
    private FinishTransmitListAdapter finishedAdapter;
    private TransferPresenter presenter;

    /**
     * Stores the caller's list itself. Later removals here therefore change the same list object
     * the caller passed in.
     */
    public static void setPendingFiles(List<FileListBean> files) {
        TransmissionManageActivity.pendingFiles = files;
    }

    /**
     * Skips the conflicting file and restarts the remaining queue from index 0. The first item's
     * type picks the direction: diskPhone uploads, anything else downloads.
     */
    private void skipAndRetry(FileListBean fileBean) {
        // Only the original pending item is removed. When the queue becomes empty, nothing is
        // restarted.
        pendingFiles.remove(fileBean);
        waitAdapter.notifyDataSetChanged();
        if (pendingFiles.size() > 0) {
            if (pendingFiles.get(0).getDiskId() == AppConfig.diskPhone) {
                presenter.moveFiles(pendingFiles, AppConfig.pickerPath, 0);
            } else {
                presenter.copyFiles(pendingFiles, AppConfig.pickerPath, 0);
            }
        }
    }

    /**
     * Overwrite: flips the copy's type relative to the first queued item and points its path at
     * the temp directory. It then deletes the existing file, and the queue restarts once the delete
     * ends; after a failed delete the conflict is asked about again.
     */
    private void overwriteAndRetry(FileListBean fileBean) {
        // The conflicting copy is moved to the opposite side from the transfer source. If the
        // first queued item is on diskPhone, the existing file is looked for on diskDevice, and
        // the other way round.
        if (pendingFiles.get(0).getDiskId() == AppConfig.diskPhone) {
            fileBean.setDiskId(AppConfig.diskDevice);
        } else {
            fileBean.setDiskId(AppConfig.diskPhone);
        }
        // The path points at the destination folder AppConfig.pickerPath joined with the file
        // name, so the delete targets the file already sitting there.
        fileBean.setFilePath(FileUtils.ensureTrailingSlash(AppConfig.pickerPath) + fileBean.getFileName());

        DiskManager.getInstance(this).deleteFile(fileBean, new ProgressCallback() {
            @Override
            public int onProgress(long progress, long max, float speed) {
                // Delete progress is ignored, and the return value is a plain 0.
                return 0;
            }

            @Override
            public void onStart(Object entity) {

            }

            @Override
            public void onSuccess(Object entity) {
                // Here the direction comes from the stored isLocalFile setting, not from the item
                // type as in skipAndRetry.
                if (SharedPrefsModel.getInstance(TransmissionManageActivity.this).isLocalFile()) {
                    presenter.moveFiles(pendingFiles, AppConfig.pickerPath, 0);
                } else {
                    presenter.copyFiles(pendingFiles, AppConfig.pickerPath, 0);
                }
            }

            @Override
            public void onError(Object entity) {
                // The existing file stays: the failure is shown, and the queue restarts with the
                // conflict asked about again.
                AppConfig.conflictChoice = -1;
                showToast(R.string.msg_operate_fail);
                onSuccess(entity);
            }
        });
    }

    /**
     * Save as: adds the current time in milliseconds before the extension so the new name differs
     * from the existing file. For example, if getFileExtension("song.mp3") returns ".mp3" and the
     * clock reads 12345, the result is "song(12345).mp3". A null extension is treated as "", so
     * the number goes at the end.
     */
    private void renameAndRetry(FileListBean fileBean) {
        String name = fileBean.getFileName();
        String suffix = FileUtils.getFileExtension(name) == null ? "" : FileUtils.getFileExtension(name);
        // The queued item itself is renamed, so the restarted transfer and the list row both use
        // the new name.
        fileBean.setFileName(name.substring(0, name.length() - suffix.length()) + "(" + System.currentTimeMillis() + ")" + suffix);

        waitAdapter.notifyDataSetChanged();
        if (SharedPrefsModel.getInstance(this).isLocalFile()) {
            presenter.moveFiles(pendingFiles, AppConfig.pickerPath, 0);
        } else {
            presenter.copyFiles(pendingFiles, AppConfig.pickerPath, 0);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_transmission_manage);

        // The presenter must exist before initListeners, because initListeners starts the
        // transfer.
        presenter = new TransferPresenter(this, this);
        initListeners();
        loadData();
    }

    /**
     * Cancel leaves the transfer running. OK raises DiskManager.cancelled before closing, so the
     * ongoing transfer is told to stop.
     */
    public void showExitDialog() {
        DialogManager.getInstance(this).showDoubleButtonDialog(this, getString(R.string.hint_info), getString(R.string.dialog_cancel_info),
                getString(R.string.btn_cancel), getString(R.string.btn_nav_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DiskManager.cancelled = true;
                        TransmissionManageActivity.this.finish();
                    }
                });
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    public void onLeftClick(View v) {
        // Leaving with files still queued asks first. With an empty queue, the screen just closes.
        if (pendingFiles.size() != 0) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    protected void initListeners() {
        setTitleBackValue(R.mipmap.ic_back2, R.string.btn_nav_back, R.string.transmission_case);

        waitCountText = findViewById(R.id.tv_wait_transmit);
        deleteAllText = findViewById(R.id.tv_delete_all);
        waitHintText = findViewById(R.id.tv_wait_hint);
        finishCountText = findViewById(R.id.tv_finish_transmit);
        clearText = findViewById(R.id.tv_clear);
        finishHintText = findViewById(R.id.tv_finish_hint);

        waitRecyclerView = findViewById(R.id.rv_wait_list);
        finishRecyclerView = findViewById(R.id.rv_finish_list);

        RecyclerView.LayoutManager waitLayoutManager = new LinearLayoutManager(TransmissionManageActivity.this);
        RecyclerView.LayoutManager finishLayoutManager = new LinearLayoutManager(TransmissionManageActivity.this);

        waitRecyclerView.setLayoutManager(waitLayoutManager);
        waitRecyclerView.setItemAnimator(new DefaultItemAnimator());
        waitAdapter = new WaitTransmitListAdapter(TransmissionManageActivity.this);
        waitRecyclerView.setAdapter(waitAdapter);

        finishRecyclerView.setLayoutManager(finishLayoutManager);
        finishRecyclerView.setItemAnimator(new DefaultItemAnimator());
        finishedAdapter = new FinishTransmitListAdapter(TransmissionManageActivity.this);
        finishRecyclerView.setAdapter(finishedAdapter);

        // Both adapters are given the shared static lists, so later changes to those lists only
        // need a notify or setItems call to show.
        waitAdapter.setItems(pendingFiles);
        finishedAdapter.setItems(finishedFiles);

        waitCountText.setText(String.format(getString(R.string.file_transfer_queue), pendingFiles.size()));
        finishCountText.setText(String.format(getString(R.string.completed_file), finishedFiles.size()));

        // Each new screen starts with no remembered conflict choice, so the first conflict of a
        // batch always asks.
        AppConfig.conflictChoice = -1;
        // pendingFiles must hold at least one item by now. The first item's diskId decides the
        // direction for the whole batch: diskPhone calls moveFiles, and anything else calls
        // copyFiles, both starting at index 0.
        if (pendingFiles.get(0).getDiskId() == AppConfig.diskPhone) {
            presenter.moveFiles(pendingFiles, AppConfig.pickerPath, 0);
        } else {
            presenter.copyFiles(pendingFiles, AppConfig.pickerPath, 0);
        }
    }

    @Override
    protected void loadData() {
        deleteAllText.setOnClickListener(this);
        clearText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Delete all stops the running transfer, empties the queue, and reuses
        // onFileTransferred(null) to refresh the counters and show the empty-queue hint.
        if (v == deleteAllText) {
            DiskManager.cancelled = true;
            pendingFiles.clear();
            waitAdapter.notifyDataSetChanged();
            onFileTransferred(null);

        } else if (v == clearText) {
            // Clearing the finished list does not touch the queue. It only resets the completed
            // count and shows its empty hint.
            finishedFiles.clear();
            finishedAdapter.notifyDataSetChanged();

            finishHintText.setVisibility(View.VISIBLE);
            finishCountText.setText(String.format(getString(R.string.completed_file), finishedFiles.size()));
        }
    }

    /**
     * With a file, this moves it from the pending list to index 0 of finishedFiles, so the newest
     * appears first. With null, it only refreshes the counters and the empty-queue state.
     */
    @Override
    public void onFileTransferred(FileListBean transFile) {
        if (transFile != null) {
            finishHintText.setVisibility(View.GONE);
            pendingFiles.remove(transFile);
            finishedFiles.add(0, transFile);
            waitAdapter.setItems(pendingFiles);
            finishedAdapter.setItems(finishedFiles);
        }
        waitCountText.setText(String.format(getString(R.string.file_transfer_queue), pendingFiles.size()));
        finishCountText.setText(String.format(getString(R.string.completed_file), finishedFiles.size()));

        // When the last file leaves the queue, a done toast shows and the list is swapped for its
        // empty hint.
        if (pendingFiles.size() == 0) {
            showToast(R.string.str_transmissioned);
            waitHintText.setVisibility(View.VISIBLE);
            waitRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConflictResolve(Object data) {
        final FileListBean fileBean = (FileListBean) data;
        // A separate bean carrying only the diskId and name is built for overwrite.
        // overwriteAndRetry changes that bean's side and path, so the queued item keeps its own
        // values. Skip and save-as act on the queued item itself.
        final FileListBean conflictFileBean = new FileListBean();
        conflictFileBean.setDiskId(fileBean.getDiskId());
        conflictFileBean.setFileName(fileBean.getFileName());

        // remembered choice: 0 skip, 1 overwrite, 2 save as
        if (AppConfig.conflictChoice == 0) {
            skipAndRetry(fileBean);
        } else if (AppConfig.conflictChoice == 1) {
            overwriteAndRetry(conflictFileBean);
        } else if (AppConfig.conflictChoice == 2) {
            renameAndRetry(fileBean);
        } else {
            // A choice is remembered in AppConfig.conflictChoice only if the dialog still reports
            // itself showing when clicked. Later conflicts then apply it without asking until
            // initListeners resets it.
            DialogManager.getInstance(this).showTripleButtonDialog(this, fileBean.getFileName(), getString(R.string.btn_skip),
                    getString(R.string.btn_cover), getString(R.string.btn_save_as),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (DialogManager.getInstance(TransmissionManageActivity.this).isTripleButtonDialogShowing()) {
                                AppConfig.conflictChoice = 0;
                            }
                            skipAndRetry(fileBean);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (DialogManager.getInstance(TransmissionManageActivity.this).isTripleButtonDialogShowing()) {
                                AppConfig.conflictChoice = 1;
                            }
                            overwriteAndRetry(conflictFileBean);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (DialogManager.getInstance(TransmissionManageActivity.this).isTripleButtonDialogShowing()) {
                                AppConfig.conflictChoice = 2;
                            }
                            renameAndRetry(fileBean);
                        }
                    });
        }
    }

    @Override
    public void onSpaceInsufficient() {
        // Running out of space can only end the batch. Its single button cancels the transfer and
        // closes the screen.
        DialogManager.getInstance(this).showSingleButtonDialog(this, getString(R.string.notification), getString(R.string.not_enough_space),
                getString(R.string.btn_nav_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DiskManager.cancelled = true;
                        TransmissionManageActivity.this.finish();
                    }
                });
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // The percentage is passed straight to the pending-list adapter.
        waitAdapter.setProgress(percentage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same rule as the title back button. The event is consumed by
        // returning true, so the default back handling never runs for that press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pendingFiles.size() > 0) {
                showExitDialog();
            } else {
                finish();
            }
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showToast(int stringId) {
        Toaster.showToast(this, stringId);
    }
}
