/*
 * Shows a fixed start screen of five entries: Documents, Movies, Music, Photos, and a storage root
 * whose label depends on whether the source is local or remote. Tapping an entry writes
 * AppConfig.browseRoot and phoneStorageChosen for the current source. It then asks MainActivity to
 * switch to fragment 1 for a category or fragment 2 for the root. On attach it registers with
 * MainActivity, so storage, layout and edit-mode changes reach it. Most of the other controller
 * callbacks are empty here.
 */
package com.cytelio.tama.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytelio.com.disklibrary.base.BaseFragment;
import com.cytelio.com.disklibrary.base.BaseListAdapter;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.util.Toaster;
import com.cytelio.com.disklibrary.widget.GridDividerDecoration;
import com.cytelio.tama.R;
import com.cytelio.tama.contract.FileListController;
import com.cytelio.tama.presenter.Ipresenter.PhotoPresenter;
import com.cytelio.tama.view.callback.FileListListener;
import com.cytelio.tama.view.activity.MainActivity;
import com.cytelio.tama.view.adapter.HomeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, FileListController, FileListListener, MainActivity
        .OnSelectionActionListener {

    private HomeListAdapter adapter;
    private RecyclerView recyclerView;
    private PhotoPresenter presenter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private GridDividerDecoration divider;
    private List<FileListBean> items = new ArrayList<>();
    /**
     * Subfolder of the tapped category, appended to the chosen root.
     */
    String currentFolder = "";
    String currentPath = "";
    private MainActivity mainActivity;
    private boolean selectMode = false;

    boolean visible = true;

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 1 for the four category entries, 2 for the storage root entry.
                int mode = 1;
                // phoneStorageChosen is true just for the root entry at position 4, on either source, so a
                // later switch to the phone in AllFileFragment opens the phone's root.
                if (position == 4)
                    AppConfig.phoneStorageChosen = true;
                else
                    AppConfig.phoneStorageChosen = false;
                // Positions 0 to 3 match the order loadItems builds: Documents, Movies, Music,
                // Photos.
                if (position < 4) {
                    if (SharedPrefsModel.getInstance(getActivity()).isLocalFile()) {
                        if (position == 0)
                            currentFolder = AppConfig.documentsDir;
                        else if (position == 1)
                            currentFolder = AppConfig.moviesDir;
                        else if (position == 2)
                            currentFolder = AppConfig.musicDir;
                        else if (position == 3)
                            currentFolder = AppConfig.photosDir;
                        // For example, if phoneRoot were '/sd/' and musicDir 'Music/', tapping
                        // Music gives '/sd/T_Manager/Music/'.
                        AppConfig.browseRoot = AppConfig.phoneRoot + "T_Manager/" + currentFolder;
                    } else {
                        if (position == 0)
                            currentFolder = AppConfig.documentsDir;
                        else if (position == 1)
                            currentFolder = AppConfig.moviesDir;
                        else if (position == 2)
                            currentFolder = AppConfig.musicDir;
                        else if (position == 3)
                            currentFolder = AppConfig.photosDir;
                        // The remote root is simply webdavPath followed by the category folder.
                        AppConfig.browseRoot = AppConfig.webdavPath + currentFolder;
                    }
                } else {
                    if (SharedPrefsModel.getInstance(getActivity()).isLocalFile()) {
                        // With the five entries from loadItems, this branch only runs for position
                        // 4, where phoneStorageChosen was just set true, so phoneRoot is chosen.
                        if (AppConfig.phoneStorageChosen)
                            AppConfig.browseRoot = AppConfig.phoneRoot;
                        else
                            AppConfig.browseRoot = AppConfig.removableRoot;
                    } else
                        AppConfig.browseRoot = AppConfig.webdavPath;
                    mode = 2;
                }
                // browseRoot must be written before the switch, so the next screen can start from
                // it.
                mainActivity.switchFragment(mode);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View contentView) {
        // The presenter is created first, and initData must follow onViewClick because the adapter
        // it uses is created there.
        setContentLayout(R.layout.fragment_home);
        presenter = new PhotoPresenter(getActivity(), this);
        onViewClick(contentView);
        initData();
    }

    @Override
    protected void onViewClick(View view) {
        recyclerView = view.findViewById(R.id.rv_list);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        divider = new GridDividerDecoration(getActivity());
        // The starting layout follows AppConfig.listLayout. Later changes arrive through
        // onLayoutModeChanged.
        if (!AppConfig.listLayout) {
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HomeListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Builds the entries for the source currently saved in preferences.
        if (SharedPrefsModel.getInstance(getActivity()).isLocalFile())
            loadItems(true, "");
        else
            loadItems(false, "");
    }

    public void loadItems(boolean showLocal, String folder) {
        // The same list is cleared and refilled, then handed to the adapter again.
        items.clear();
        for (int i = 0; i < 5; i++) {
            FileListBean bean = new FileListBean();
            // Every entry starts as FOLDER. Entries 0 to 3 then get their category's type, and
            // entry 4 stays FOLDER.
            bean.setFileType(FileListBean.FileType.FOLDER);
            if (i == 0) {
                bean.setFileName("Documents");
                bean.setFileType(FileListBean.FileType.FILE);
            } else if (i == 1) {
                bean.setFileName("Movies");
                bean.setFileType(FileListBean.FileType.VIDEO);
            } else if (i == 2) {
                bean.setFileName("Music");
                bean.setFileType(FileListBean.FileType.MUSIC);
            } else if (i == 3) {
                bean.setFileName("Photos");
                bean.setFileType(FileListBean.FileType.PHOTO);
            } else if (i == 4) {
                if (showLocal) {
                    bean.setFileName(getString(R.string.inside_sdcard));
                } else
                    bean.setFileName(FileUtils.trimTrailingSlash(AppConfig.webdavPath.replace("/webdav/", "")));
            }
            items.add(bean);
        }
        adapter.setItems(items);
    }

    @Override
    public void onButtonClick(View v, int status) {

    }

    @Override
    public void onFilesChanged(List<FileListBean> files) {

    }

    @Override
    public void onSelectionModeChanged(boolean isEditMode) {
        selectMode = isEditMode;
        // Only switches the adapter's edit mode. The start-screen entries have no checked state
        // handled here.
        adapter.setEditMode(selectMode);
    }

    @Override
    public void onStorageSwitched(boolean showLocal) {
        // Only rebuilds the labels. browseRoot is written later, when an entry is tapped.
        loadItems(showLocal, "");
    }

    @Override
    public void onFilesLoaded(List<FileListBean> items) {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void refreshList() {

    }

    @Override
    public void onSearch(String keyword) {

    }

    @Override
    public void showPages(int pageCount, List<FileListBean> files) {

    }

    @Override
    public void onLayoutModeChanged(boolean showFolders) {
        // true selects the list layout and false the 4-column grid. Setting the adapter again
        // makes the RecyclerView lay out its items under the new manager.
        if (!showFolders)
            recyclerView.setLayoutManager(gridLayoutManager);
        else
            recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers this fragment in the same MainActivity slots that AllFileFragment uses, so the
        // fragment attached last receives the callbacks.
        mainActivity = (MainActivity) context;
        mainActivity.setFileController(this);
        mainActivity.setSelectionListener(this);
    }

    @Override
    public void showMessage(int msg) {
        Toaster.showToast(getActivity(), msg);
    }
}
