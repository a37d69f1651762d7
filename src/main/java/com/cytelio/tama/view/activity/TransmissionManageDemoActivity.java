/*
 * Drives a transfer queue screen. initListeners binds two RecyclerViews to the static waitingList
 * and finishedList and starts the presenter on the whole queue at once, moving when the head
 * item's disk id is AppConfig.diskPhone and copying otherwise. The presenter reports back through
 * the SelectionListener methods: onProgressUpdate feeds the waiting adapter, onFileTransferred
 * shifts a finished item to the top of finishedList, and onConflictResolve picks skip, overwrite
 * or save-as from AppConfig.conflictChoice or from a three-button dialog. Each conflict path that
 * goes on with the transfer restarts the presenter on the remaining queue from index 0. Leaving
 * with items queued asks first and then sets DiskManager.cancelled.
 */
package com.cytelio.tama.view.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cytelio.com.disklibrary.DiskManager;
import com.cytelio.com.disklibrary.base.BaseActivity;
import com.cytelio.com.disklibrary.listener.Callbacks;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.widget.DialogManager;
import com.cytelio.tama.R;
import com.cytelio.tama.presenter.Ipresenter.TransferPresenter;
import com.cytelio.tama.view.adapter.FinishTransmitListAdapter;
import com.cytelio.tama.view.adapter.WaitTransmitListAdapter;
import com.cytelio.tama.view.callback.SelectionListener;
import com.google.android.gms.common.api.c;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Transfer screen with two lists, the waiting queue and the finished list. A conflict on a queued
 * item is handled by skip (removeFromQueue), overwrite (resumeTransfer) or save-as
 * (renameAndRequeue). The choice can be remembered in AppConfig.conflictChoice.
 */
public class TransmissionManageDemoActivity extends BaseActivity implements View.OnClickListener,SelectionListener{ 

    private TextView waitTitleView;
    private TextView deleteAllButton;
    private TextView waitHintView;
    private TextView finishTitleView;
    private TextView clearButton;
    private TextView finishHintView;

    private RecyclerView waitRecyclerView;
    private RecyclerView finishRecyclerView;
    private WaitTransmitListAdapter waitingAdapter;
    private FinishTransmitListAdapter finishedAdapter;
    private TransferPresenter presenter;

    /**
     * Static and package-visible, so their contents outlive this activity instance and are shared
     * by every instance of it. finishedList is ordered newest first because onFileTransferred
     * inserts at index 0.
     */
    static List<FileListBean> waitingList = new ArrayList<FileListBean>();//文件队列
    static List<FileListBean> finishedList = new ArrayList<FileListBean>();//完成队列

    private c apiClient;

    /**
     * Skip: drops the conflicting item and, if anything is left, restarts the presenter from index
     * 0 on the rest. With an empty queue nothing restarts. Move or copy is chosen from the new
     * head's disk id, the same rule initListeners uses, not from the isLocalFile preference that
     * the other two conflict paths read.
     */
    private void removeFromQueue(FileListBean item){
        waitingList.remove(item);
        waitingAdapter.notifyDataSetChanged();
        if( waitingList.size() > 0 ) {
            if (waitingList.get(0).getDiskId() == AppConfig.diskPhone) {
                presenter.moveFiles(waitingList, AppConfig.pickerPath, 0);
            } else {
                presenter.copyFiles(waitingList, AppConfig.pickerPath, 0);
            }
        }
    }

    /**
     * Overwrite: flips the copy's sort type against the queue head (diskPhone and diskDevice
     * swap). It then deletes the file described by the copy and restarts the queue. Requires a
     * non-empty waitingList, because get(0) throws otherwise.
     */
    private void resumeTransfer(FileListBean copy){
        // Example: a head on diskPhone gives the copy diskDevice, and any other head id gives it
        // diskPhone.
        if(waitingList.get(0).getDiskId()== AppConfig.diskPhone)
            copy.setDiskId(AppConfig.diskDevice);
        else
            copy.setDiskId(AppConfig.diskPhone);
        // The temp dir always gets a trailing slash, so pickerPath "/tmp" and name "a.mp4" give
        // "/tmp/a.mp4".
        copy.setFilePath(FileUtils.ensureTrailingSlash(AppConfig.pickerPath) + copy.getFileName());
        // The copy is deleted, not the queued item, so the queued item's disk id and path stay as
        // they were.
        DiskManager.getInstance(this).deleteFile(copy, new Callbacks.ProgressCallback() {
            @Override
            public void onStart(Object data) {

            }
            @Override
            public void onSuccess(Object data) {
                // The queue restarts only after the delete succeeds. onError does nothing, so a
                // failed delete leaves the queue stopped. Here move or copy follows the
                // isLocalFile preference.
                if( SharedPrefsModel.getInstance(TransmissionManageDemoActivity.this).isLocalFile() ) {
                    presenter.moveFiles(waitingList, AppConfig.pickerPath, 0);
                } else {
                    presenter.copyFiles(waitingList,AppConfig.pickerPath, 0);
                }
            }

            @Override
            public void onError(Object error) {
            }

            @Override
            public int onProgress(long bytesRead, long contentLength, float progress) {
                return 0;
            }
        });
    }

    /**
     * Save-as renames the queued item itself, so the requeued item carries the new name.
     * String.replace removes every occurrence of the extension, and a millisecond timestamp in
     * parentheses then goes before it. If the extension comes back as ".mp4", "a.mp4" becomes
     * "a(T).mp4", where T is System.currentTimeMillis(). The queue restarts from index 0, with
     * move or copy chosen by isLocalFile.
     */
    private void renameAndRequeue(FileListBean item){
        String suffix = FileUtils.getFileExtension(item.getFileName());
        String newName = item.getFileName().replace(suffix, "") + "(" + System.currentTimeMillis() + ")" + suffix;
        item.setFileName(newName);
        waitingAdapter.notifyDataSetChanged();
        if( SharedPrefsModel.getInstance(this).isLocalFile() ) {
            presenter.moveFiles(waitingList, AppConfig.pickerPath, 0);
        } else {
            presenter.copyFiles(waitingList,AppConfig.pickerPath, 0);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_transmission_manage);
        // The presenter is created first because initListeners starts the transfer through it.
        // initListeners must also run before loadData, which attaches click listeners to views
        // that initListeners looks up.
        presenter = new TransferPresenter(this,this);
        initListeners();
        loadData();
    }

    /**
     * The item leaves waitingList and goes to the top of finishedList, and then both adapters are
     * given the lists again. A null argument skips the move and only refreshes the counts and the
     * empty-queue state, which onClick relies on after delete-all. Example: 3 waiting and 0
     * finished become 2 and 1 in the titles.
     */
    @Override
    public void onFileTransferred(FileListBean fileListBean){
        if (fileListBean != null)
        {
            waitingList.remove(fileListBean);
            finishedList.add(0, fileListBean);
            waitingAdapter.setItems(waitingList);
            finishedAdapter.setItems(finishedList);
        }
        waitTitleView.setText(String.format(getString(R.string.file_transfer_queue), waitingList.size()));
        finishTitleView.setText(String.format(getString(R.string.completed_file), finishedList.size()));
        if( waitingList.size() == 0 ){
            waitHintView.setVisibility(View.VISIBLE);
            waitRecyclerView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onConflictResolve(Object object){
        // The object is cast without a check, so it must be a FileListBean. The copy carries only
        // the disk id and name, so resumeTransfer can rewrite its disk id and path without
        // touching the queued item.
        final FileListBean item = (FileListBean)object;
        final FileListBean copy = new FileListBean();
        copy.setDiskId(item.getDiskId());
        copy.setFileName(item.getFileName());
        // The values 0, 1 and 2 replay a remembered choice with no dialog. Any other value,
        // including the -1 that initListeners sets, asks the user.
        if(AppConfig.conflictChoice == 0){
            removeFromQueue(item);
        }else if(AppConfig.conflictChoice == 1){
            resumeTransfer(copy);
        }else if(AppConfig.conflictChoice == 2){
            renameAndRequeue(item);
        }else{

            DialogManager.getInstance(this).showTripleButtonDialog(this, item.getFileName(), getString(R.string.btn_skip),
                    getString(R.string.btn_cover), getString(R.string.btn_save_as), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The choice is stored only when isTripleButtonDialogShowing reports
                            // true, but the action runs either way. Once a choice is stored, later
                            // conflicts on this screen skip the dialog.
                            if( DialogManager.getInstance(TransmissionManageDemoActivity.this).isTripleButtonDialogShowing() )
                                AppConfig.conflictChoice = 0;
                            removeFromQueue( item );
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if( DialogManager.getInstance(TransmissionManageDemoActivity.this).isTripleButtonDialogShowing() )
                                AppConfig.conflictChoice = 1;
                            resumeTransfer(copy);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if( DialogManager.getInstance(TransmissionManageDemoActivity.this).isTripleButtonDialogShowing() )
                                AppConfig.conflictChoice = 2;
                            renameAndRequeue( item );
                        }
                    });
        }
    }

    @Override
    public void onSpaceInsufficient(){
    }

    @Override
    public void onProgressUpdate(int value){
        waitingAdapter.setProgress(value);
    }

    @Override
    protected void initListeners() {
        setTitleBackValue(R.mipmap.ic_back2, R.string.btn_nav_back, R.string.transmission_case);
        waitTitleView = findViewById(R.id.tv_wait_transmit);
        deleteAllButton = findViewById(R.id.tv_delete_all);
        waitHintView = findViewById(R.id.tv_wait_hint);
        finishTitleView = findViewById(R.id.tv_finish_transmit);
        clearButton = findViewById(R.id.tv_clear);
        finishHintView = findViewById(R.id.tv_finish_hint);
        waitRecyclerView = findViewById(R.id.rv_wait_list);
        finishRecyclerView = findViewById(R.id.rv_finish_list);
        // Each RecyclerView needs its own LayoutManager, because one instance cannot be attached
        // to two views.
        LinearLayoutManager waitListManager = new LinearLayoutManager(this);
        LinearLayoutManager finishListManager = new LinearLayoutManager(this);
        waitRecyclerView.setLayoutManager(waitListManager);
        waitRecyclerView.setItemAnimator(new DefaultItemAnimator());
        waitingAdapter = new WaitTransmitListAdapter(this);
        waitRecyclerView.setAdapter(waitingAdapter);
        finishRecyclerView.setLayoutManager(finishListManager);
        finishRecyclerView.setItemAnimator(new DefaultItemAnimator());
        finishedAdapter = new FinishTransmitListAdapter(this);
        finishRecyclerView.setAdapter(finishedAdapter);

        waitingAdapter.setItems(waitingList);
        finishedAdapter.setItems(finishedList);
        waitTitleView.setText(String.format(getString(R.string.file_transfer_queue), waitingList.size() ));
        finishTitleView.setText(String.format(getString(R.string.completed_file), finishedList.size()));
        // Reset on each opening, so a choice remembered on an earlier visit does not carry over
        // and the first conflict asks again.
        AppConfig.conflictChoice = -1;
        // get(0) requires at least one queued item when the screen opens. A head on diskPhone
        // means move, and anything else means copy.
        if( waitingList.get(0).getDiskId() == AppConfig.diskPhone ) {
            presenter.moveFiles(waitingList, AppConfig.pickerPath, 0);
        } else {
            presenter.copyFiles(waitingList,AppConfig.pickerPath, 0);
        }

        // Runs synchronously during setup, so its log output appears before the screen is shown.
        runObservableDemo();
    }

    @Override
    protected void loadData() {
        deleteAllButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    protected boolean isTitleEnabled(){
        return true;
    }

    /**
     * An RxJava 1 demo with no link to the transfers. The OnSubscribe emits one string and
     * completes, and with no scheduler set each subscribe runs it at once on the calling thread.
     * The observable is subscribed twice, so "Hello, world!" is logged twice under tag "s". The
     * error action logs the throwable, and the completion action does nothing.
     */
    public void runObservableDemo(){
        //1创建一个被观察对象observable,
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() { // 此时还没有被订阅
            @Override
            public void call(Subscriber<? super String> observer) {

                observer.onNext("Hello, world!");
                observer.onCompleted();
            }

        });


        Observable.just("Hello, world!");

        // 2创建一个观察者observer
        rx.functions.Action1<String> subscriber = new rx.functions.Action1<String>() {
            @Override
            public void call(String s) {
                Log.e("s",s);
            }
        };


        //3 将observer订阅到一个Observable
        observable.subscribe(subscriber, new rx.functions.Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                Log.e("",throwable.toString());
            }
        }, new rx.functions.Action0() {
            @Override
            public void call() {

            }
        });

        observable.subscribe(subscriber);

        Subscriber<String> printingSubscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String s) {
                System.out.println(s);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        };
    }

    /**
     * Confirming raises the static DiskManager.cancelled flag and finishes the activity, and the
     * other button's listener is empty. The lists are left as they are, so queued items stay in
     * the static waitingList.
     */
    public void showExitDialog() {
        DialogManager.getInstance(this).showDoubleButtonDialog(this, getString(R.string.hint_info), getString(R.string.dialog_cancel_info),
                getString(R.string.btn_cancel), getString(R.string.dialog_cancle),  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DiskManager.cancelled = true;
                        TransmissionManageDemoActivity.this.finish();
                    }
                },new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Builds a new object on each call from the same fixed strings, so onStart and onStop each
     * pass an equal action.
     */
    public com.google.android.gms.a.a buildAppIndexAction() {
        com.google.android.gms.a.d page = new com.google.android.gms.a.d.a()
                .c("TransmissionManageDemo Page")
                .b(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .b();
        return new com.google.android.gms.a.a.a_2("http://schema.org/ViewAction")
                .a(page)
                .b("http://schema.org/CompletedActionStatus")
                .a();
    }


    @Override
    public void onClick(View v) {
        // Delete-all raises the cancel flag before emptying the queue. onFileTransferred(null) then
        // shows zero and hides the empty list.
        if (v == deleteAllButton) {
            DiskManager.cancelled = true;

            waitingList.clear();
            waitingAdapter.notifyDataSetChanged();
            onFileTransferred(null);
        } else if (v == clearButton) {
            finishedList.clear();
            finishedAdapter.notifyDataSetChanged();
            finishHintView.setVisibility(View.VISIBLE);
            finishTitleView.setText(String.format(getString(R.string.completed_file), finishedList.size()));
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // apiClient is built here for onStart and onStop, which the lifecycle always runs after
        // onCreate.
        apiClient = new c.a(this).a(com.google.android.gms.a.b.a_4).b();
    }

    /**
     * Title-bar back: with items still queued, the user must confirm through showExitDialog, which
     * cancels. An empty queue just closes the screen.
     */
    @Override
    public void onLeftClick(View view){
        if( waitingList.size() != 0 )
            showExitDialog();
        else
            finish();
    }

    @Override
    public void onRightClick(View view){
    }

    @Override
    public void onStart() {
        super.onStart();
        apiClient.c();
        com.google.android.gms.a.b.c.a(apiClient, buildAppIndexAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        // This reverses onStart: the action is passed before d() is called, while onStart calls
        // c() first.
        com.google.android.gms.a.b.c.b(apiClient, buildAppIndexAction());
        apiClient.d();
    }
}
