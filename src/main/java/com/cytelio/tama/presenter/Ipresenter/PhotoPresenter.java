/*
 * Presenter for a file browser screen that opens, plays, filters, deletes and uploads files chosen
 * from a list, handing disk work to the DiskManager singleton and reporting results through the
 * FileListListener view. Most operations follow one pattern: showLoading puts up a progress
 * dialog, DiskManager runs with a ProgressCallback, and onSuccess or onError dismisses the dialog
 * and tells the view or shows a toast. The upload picker keeps its position in the global
 * AppConfig.pickerPath: uploadFiles sets it to a root, folder taps and the step-up button rewrite
 * it, and createFolder reads it. Page counts depend on AppConfig.pageSize and
 * AppConfig.listLayout.
 */
package com.cytelio.tama.presenter.Ipresenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cytelio.com.disklibrary.DiskManager;
import com.cytelio.com.disklibrary.base.BaseListAdapter;
import com.cytelio.com.disklibrary.listener.Callbacks.ProgressCallback;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileDao;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.service.MusicPlayService;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.util.IntentUtils;
import com.cytelio.com.disklibrary.util.MimeTypeUtils;
import com.cytelio.com.disklibrary.widget.DialogManager;
import com.cytelio.com.disklibrary.widget.dialog.FolderDialogs;
import com.cytelio.tama.R;
import com.cytelio.tama.view.activity.ExampleActivity;
import com.cytelio.tama.view.activity.MusicPlayActivity;
import com.cytelio.tama.view.activity.TransmissionManageActivity;
import com.cytelio.tama.view.callback.FileListListener;
import com.dmreader.util.FileInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPresenter {
    List<FileListBean> files = new ArrayList<>();
    Context context;
    FileListListener view;

    private final FileDao model;


    public PhotoPresenter(Context context, FileListListener view) {
        this.context = context;
        this.view = view;
        model = new FileDao(context);
    }

    /**
     * Launches an external app for the file by building a view intent whose form depends on the
     * disk id. When no installed app handles it, the ActivityNotFoundException is caught and a
     * toast is shown instead.
     */
    public void openFile(FileListBean fileListBean) {
        IntentUtils intentUtils = new IntentUtils();
        Intent intent = null;
        // diskPhone and diskSdCard build the intent from a File; diskDevice builds it from the
        // path and name separately.
        if (fileListBean.getDiskId() == AppConfig.diskPhone || fileListBean.getDiskId() == AppConfig.diskSdCard) {
            intent = intentUtils.buildIntent(context, new File(fileListBean.getFilePath()));
        } else if (fileListBean.getDiskId() == AppConfig.diskDevice) {
            intent = intentUtils.buildIntent(fileListBean.getFilePath(), fileListBean.getFileName());
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.msg_no_software, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pauses the in-app music service first, then hands the file to an external player as a URI,
     * with read permission granted to the receiving app.
     */
    public void playFile(FileListBean fileListBean, MusicPlayService musicPlayService) {
        musicPlayService.pause();
        String path = "";
        // For diskId 1 the path gets the root prefix, loses any trailing slash and is URI-encoded.
        // For diskId 0 a content URI is derived from the local File.
        if (fileListBean.getDiskId() == 1) {
            path = FileUtils.trimTrailingSlash(FileUtils.addRootPrefix(fileListBean.getFilePath()));
            path = FileInfoUtils.encodeUri(path);
        } else if (fileListBean.getDiskId() == 0) {
            path = FileUtils.toContentUri(context, new File(fileListBean.getFilePath())).toString();
        }
        Uri uri = Uri.parse(path);
        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        Log.v("URI:::::::::", uri.toString());
        // The MIME type is looked up from the raw file path, not from the converted URI.
        mediaIntent.setDataAndType(uri, MimeTypeUtils.getMimeType(fileListBean.getFilePath()));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read a content URI that it could
        // not open on its own.
        mediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // As in openFile, a toast is shown when no installed app plays the file.
        try {
            context.startActivity(mediaIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.msg_no_software, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * position must be a valid index into musicList, or get throws. The service receives the whole
     * list and the current index before playFile, so it holds both when playback starts, and the
     * player screen opens afterwards.
     */
    public void playMusicList(MusicPlayService musicPlayService, List<FileListBean> musicList, int position) {
        musicPlayService.setPlayList(musicList);
        musicPlayService.setCurrentIndex(position);

        musicPlayService.playFile(musicList.get(position).getFilePath());
        Intent intent = new Intent();
        intent.setClass(context, MusicPlayActivity.class);
        context.startActivity(intent);
    }


    /**
     * Lists the folder at path behind the default loading dialog. The result is handed to the
     * view, and any error shows msg_operate_fail. Both outcomes dismiss the dialog.
     */
    public void loadFiles(String path) {
        showLoading("");
        DiskManager.getInstance(context).listFiles(path, new ProgressCallback() {
            @Override
            public void onStart(Object bean) {

            }

            @Override
            public int onProgress(long current, long max, float progress) {
                // Progress is ignored here, and every onProgress in this class returns 0.
                return 0;
            }

            @Override
            public void onSuccess(Object data) {
                // The cast is unchecked, so the callback relies on DiskManager passing a List.
                List list = (List) data;
                DialogManager.getInstance(context).dismissProgressDialog();
                view.onFilesLoaded(list);
            }

            @Override
            public void onError(Object error) {
                view.showMessage(R.string.msg_operate_fail);
                DialogManager.getInstance(context).dismissProgressDialog();
            }
        });
    }

    /**
     * Opens a folder picker for choosing the upload destination. The picker's buttons report an
     * index: 1 hands selectedFiles to TransmissionManageActivity through a static setter and opens
     * it, 2 asks for a new folder, 3 steps up one level, and 0 does nothing.
     */
    public void uploadFiles(String loc, final List<FileListBean> selectedFiles) {
        final String path;
        final boolean remote;
        // selectedFiles must be non-empty. Only the first item's type picks the root: diskPhone
        // browses AppConfig.webdavPath locally, anything else browses AppConfig.phoneRoot +
        // "T_Manager/" remotely.
        if (selectedFiles.get(0).getDiskId() == AppConfig.diskPhone) {
            path = AppConfig.webdavPath;
            remote = false;
        } else {
            path = AppConfig.phoneRoot + "T_Manager/";
            remote = true;
        }
        // AppConfig.pickerPath is global state holding the folder currently shown in the picker;
        // every later step reads and rewrites it.
        AppConfig.pickerPath = path;
        showLoading("");
        // remote is captured by every nested listing below, so navigation inside the picker stays
        // on the side chosen here.
        DiskManager.getInstance(context).listDirectories(path, remote, new ProgressCallback() {
            @Override
            public void onStart(Object bean) {

            }

            @Override
            public int onProgress(long current, long max, float progress) {
                return 0;
            }

            @Override
            public void onSuccess(Object data) {
                List folders = (List) data;
                DialogManager.getInstance(context).dismissProgressDialog();
                // The dialog gets the root's folders, a listener for its buttons and a listener
                // for folder taps. The last argument is null.
                FolderDialogs.showFolderSelect(context, context.getString(R.string.please_select_the_location_of_the_uploaded), folders, new FolderDialogs.OnFileSelectListener() {
                    @Override
                    public void onSelect(Object bean) {
                        // The selection arrives as an Integer, and any other type would throw
                        // ClassCastException.
                        int select = (Integer) bean;
                        switch (select) {
                            case 0:
                                break;
                            case 1:
                                TransmissionManageActivity.setPendingFiles(selectedFiles);
                                Intent intent = new Intent(context, TransmissionManageActivity.class);
                                context.startActivity(intent);
                                break;
                            case 2:

                                // createFolder reopens this picker itself when it finishes,
                                // starting again from the root.
                                createFolder(remote, selectedFiles);
                                break;
                            case 3:
                                // At either root the picker is dismissed, but the listing below
                                // still runs on the unchanged pickerPath.
                                if (FileUtils.wrapWithSlashes(AppConfig.pickerPath).equals(AppConfig.webdavPath)
                                        || FileUtils.wrapWithSlashes(AppConfig.pickerPath).equals(AppConfig.phoneRoot + "T_Manager/")) {
                                    FolderDialogs.dismiss();
                                } else {
                                    String dirTemp = FileUtils.trimTrailingSlash(AppConfig.pickerPath);
                                    // Keeps the text up to and including the last slash. If
                                    // trimming yields "/a/b/c", pickerPath becomes "/a/b/".
                                    AppConfig.pickerPath = dirTemp.substring(0, dirTemp.lastIndexOf("/") + 1);
                                }

                                // The hint shows the folder now being listed. On success the new
                                // listing replaces the picker's entries, and an error leaves the
                                // old entries in place.
                                FolderDialogs.setHintText(AppConfig.pickerPath);
                                DiskManager.getInstance(context).listDirectories(AppConfig.pickerPath, remote, new ProgressCallback() {
                                    @Override
                                    public void onStart(Object bean) {

                                    }

                                    @Override
                                    public int onProgress(long current, long max, float progress) {
                                        return 0;
                                    }

                                    @Override
                                    public void onSuccess(Object listBeans) {

                                        FolderDialogs.setFiles((List) listBeans);
                                    }

                                    @Override
                                    public void onError(Object error) {

                                    }
                                });
                                break;
                        }
                    }
                }, new BaseListAdapter.OnItemClickListener()

                {
                    @Override
                    public void onItemClick(View v, int pos) {
                        // Tapping a row enters that folder: its path becomes pickerPath and its
                        // subfolders are listed into the same dialog, so repeated taps walk
                        // deeper.
                        AppConfig.pickerPath = FolderDialogs.getFiles().get(pos).getFilePath();
                        FolderDialogs.setHintText(AppConfig.pickerPath);
                        DiskManager.getInstance(context).listDirectories(AppConfig.pickerPath, remote, new ProgressCallback() {
                            @Override
                            public void onStart(Object bean) {

                            }

                            @Override
                            public int onProgress(long current, long max, float progress) {
                                return 0;
                            }

                            @Override
                            public void onSuccess(Object listBeans) {

                                FolderDialogs.setFiles((List) listBeans);
                            }

                            @Override
                            public void onError(Object error) {

                            }
                        });
                    }
                }, null);
            }

            @Override
            public void onError(Object error)

            {
                // When the root cannot be listed, the picker still opens, but with no folders and
                // with listeners that do nothing.
                DialogManager.getInstance(context).dismissProgressDialog();
                FolderDialogs.showFolderSelect(context, context.getString(R.string.please_select_the_location_of_the_uploaded), new ArrayList<FileListBean>(), new FolderDialogs.OnFileSelectListener() {
                    @Override
                    public void onSelect(Object bean) {

                    }
                }, new BaseListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos) {

                    }
                }, null);
            }
        });
    }

    public void filterFiles(String key, List<FileListBean> fileList, BaseListAdapter<FileListBean> adapter) {
        // A non-empty key sets AppConfig.searchActive and filters by case-insensitive substring.
        // An empty fileList with a key calls showPages nowhere, so the view keeps its old page.
        if (!TextUtils.isEmpty(key)) {
            AppConfig.searchActive = true;
            if (fileList.size() > 0) {
                List<FileListBean> filterList = new ArrayList<>();
                for (FileListBean fileItem : fileList) {
                    if (fileItem.getFileName().toLowerCase().contains(key.toLowerCase())) {
                        filterList.add(fileItem);
                    }
                }

                //页数计算
                view.showPages(calculatePageCount(filterList), filterList);
            }
        } else {
            // An empty or null key clears searchActive and shows the full list.
            AppConfig.searchActive = false;
            // Clearing the key restores the page count of the full list.
            view.showPages(calculatePageCount(fileList), fileList);
        }
    }

    /**
     * Asks for confirmation first. The cancel button does nothing, and only the confirm button
     * runs the delete.
     */
    public void deleteFiles(final List<FileListBean> list) {
        DialogManager.getInstance(context).showDoubleButtonDialog(context, context.getString(R.string.delete_the_selected_file), "", context.getResources().getString(R.string.btn_cancel), context.getResources().getString(R.string.btn_nav_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog appears only after confirmation, and both outcomes dismiss
                // it.
                showLoading(context.getString(R.string.msg_deleting));
                DiskManager.getInstance(context).deleteFiles(list, new ProgressCallback() {
                    @Override
                    public void onStart(Object bean) {

                    }

                    @Override
                    public int onProgress(long current, long max, float progress) {
                        return 0;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        DialogManager.getInstance(context).dismissProgressDialog();
                        // The view is told the files changed, with null passed rather than a new
                        // list.
                        view.onFilesChanged(null);
                        Toast.makeText(context, R.string.msg_operate_suc, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(Object error) {
                        // On failure the view is not notified, so the shown list stays as it was.
                        Toast.makeText(context, R.string.msg_operate_fail, Toast.LENGTH_LONG).show();
                        DialogManager.getInstance(context).dismissProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * The list reaches ExampleActivity through a static setter rather than the intent. Only the
     * start position and a fixed leixing value of 0 go in as extras.
     */
    public void openImage(List<FileListBean> list, int pos) {
        ExampleActivity.setFileList(list);
        Intent intent = new Intent(context, ExampleActivity.class);
        intent.putExtra("image_position", pos);
        intent.putExtra("leixing", 0);
        context.startActivity(intent);
    }

    /**
     * Unchecks every item and refreshes the adapter. An empty list skips the refresh.
     */
    public void clearSelection(List<FileListBean> list, BaseListAdapter<FileListBean> adapter) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancel, success and error all reopen the upload picker via uploadFiles, which restarts at
     * the root and resets pickerPath. A failed create shows no message.
     */
    public void createFolder(final boolean remote, final List<FileListBean> list) {
        DialogManager.getInstance(context).

                showConfirmDialog(context, true, context.getString(R.string.the_new_folder), context.getString(R.string.please_enter_the_file_name), context.getString(R.string.btn_cancel), context.getString(R.string.btn_nav_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel also reopens the picker from the root instead of returning to the
                        // folder the user was in.
                        uploadFiles("", list);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // A trailing slash is ensured before the entered name is appended. For
                        // example, pickerPath "/x" and the name "new" give "/x/new".
                        String folderName = FileUtils.ensureTrailingSlash(AppConfig.pickerPath) + DialogManager.getInstance(context).getConfirmText();
                        // pickerPath is passed as the parent and folderName as the full new path.
                        DiskManager.getInstance(context).createFolderIn(remote, AppConfig.pickerPath, folderName, new ProgressCallback() {
                            @Override
                            public void onStart(Object bean) {

                            }

                            @Override
                            public int onProgress(long current, long max, float progress) {
                                return 0;
                            }

                            @Override
                            public void onSuccess(Object data) {
                                uploadFiles("", list);
                            }

                            @Override
                            public void onError(Object error) {
                                uploadFiles("", list);
                            }
                        });
                    }
                });
    }

    /**
     * Ceiling division: 25 items with pageSize 10 give 2 + 1 = 3 pages, 20 give 2, and 0 give 0.
     * AppConfig.pageSize must be nonzero or this throws. While listLayout is set, the result is
     * always 1.
     */
    public int calculatePageCount(List<FileListBean> lists) {
        int pageCount = 0;
        if (!AppConfig.listLayout) {
            pageCount = lists.size() / AppConfig.pageSize;
            if (lists.size() % AppConfig.pageSize > 0) {
                pageCount++;
            }
        } else {
            pageCount = 1;
        }
        return pageCount;
    }

    /**
     * A null or empty text falls back to the hint_loading string.
     */
    public void showLoading(String text) {
        if (TextUtils.isEmpty(text)) {
            DialogManager.getInstance(context).showProgressDialog(context, context.getString(R.string.hint_loading));
        } else {
            DialogManager.getInstance(context).showProgressDialog(context, text);

        }
    }
}
