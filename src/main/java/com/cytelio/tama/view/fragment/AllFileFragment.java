/*
 * Browses one folder, local or remote, and shows its files split into pages in a ViewPager with a
 * row of dot indicators. Each page has its own RecyclerView and PhotoListAdapter. The flow runs
 * from initContentView, which creates the presenter, to onViewClick, which binds views and calls
 * navigateTo(browseRoot). That calls presenter.loadFiles, which leads to onFilesLoaded, then to
 * showPages, which builds page views, dots and a new pager adapter. Finally instantiateItem
 * creates each page's adapter and calls initData to wire item clicks. Folder position, root,
 * layout, search and selection state are shared with other screens through static AppConfig
 * fields.
 */
package com.cytelio.tama.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytelio.com.disklibrary.base.BaseFragment;
import com.cytelio.com.disklibrary.base.BaseListAdapter;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.service.MusicPlayService;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.com.disklibrary.util.Toaster;
import com.cytelio.com.disklibrary.widget.GridDividerDecoration;
import com.cytelio.tama.R;
import com.cytelio.tama.contract.FileListController;
import com.cytelio.tama.presenter.Ipresenter.PhotoPresenter;
import com.cytelio.tama.view.activity.MainActivity;
import com.cytelio.tama.view.adapter.PhotoListAdapter;
import com.cytelio.tama.view.base.TotoLinkApplication;
import com.cytelio.tama.view.callback.FileListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ALL 文件 fragment
 */
public class AllFileFragment extends BaseFragment implements View.OnClickListener, FileListController, FileListListener, MainActivity.OnSelectionActionListener {


    private FragmentManager fragmentManager;

    private PhotoPresenter presenter;


    /**
     * Index into the whole file list, computed as page index × pageSize + position within the
     * page.
     */
    private int itemPosition;
    private RecyclerView recyclerView;
    /**
     * The list last delivered by onFilesLoaded. Select-all, transfer, delete and layout changes
     * all work on it.
     */
    private List<FileListBean> currentFiles = new ArrayList<>();
    /**
     * Rebuilt from the checked flags on every transfer or delete click.
     */
    private List<FileListBean> selectedFiles = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Points to the adapter of the page instantiated most recently. initData, onSearch and
     * refreshList all use this one adapter.
     */
    private PhotoListAdapter listAdapter;
    private GridDividerDecoration divider;
    private MainActivity mainActivity;

    /**
     * The list last passed to showPages. Item clicks index into it while a search is active.
     */
    private List<FileListBean> pagedFiles = new ArrayList<>();
    List<FileListBean> pageFiles = new ArrayList<>();

    /**
     * Gets one adapter per page instantiation and nothing here removes entries, so edit-mode
     * changes also reach adapters of pages created earlier.
     */
    List<PhotoListAdapter> listAdapters = new ArrayList<PhotoListAdapter>();

    String keyword = "";
    private boolean selectAll = false;
    /**
     * Number of pages, at least 1 after showPages. getCount returns it.
     */
    private int pageCount;
    private boolean isFirstLoad = true;
    private ViewPager viewPager;
    private LinearLayout dotGroup;
    boolean visible = true;
    private TotoLinkApplication app;
    /**
     * One inflated view per page, replaced on each showPages call.
     */
    private List<View> pageViews = null;
    int startIndex = 0;

    int endIndex = 0;
    private MusicPlayService musicService;
    private FilePagerAdapter pagerAdapter;
    private TextView pageText;
    /**
     * Selected page, reset to 0 by showPages. Used to build the absolute item index and to switch
     * off the previous dot.
     */
    private int currentPageIndex = 0;
    private TextView emptyText;
    private LinearLayout bottomLayout;
    private LinearLayout contentLayout;

    @Override
    public void onBack() {
        // Both paths go through the same helper before comparing. At the root, the activity
        // switches to fragment 0 instead of moving up a level.
        if (FileUtils.wrapWithSlashes(AppConfig.browsePath).equals(FileUtils.wrapWithSlashes(AppConfig.browseRoot))) {
            mainActivity.switchFragment(0);
        } else {
            AppConfig.browsePath = FileUtils.trimTrailingSlash(AppConfig.browsePath);
            // After the trailing slash is dropped, cutting just after the last '/' leaves the
            // parent with its slash, e.g. '/a/b' gives '/a/'.
            AppConfig.browsePath = AppConfig.browsePath.substring(0, AppConfig.browsePath.lastIndexOf("/") + 1);
            navigateTo(true, AppConfig.browsePath);
        }
    }

    @Override
    protected void initData() {
        // Runs once per page adapter, from instantiateItem, so it attaches to whichever adapter
        // listAdapter holds at that moment.
        listAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<FileListBean> itemList;
                // For example, if pageSize were 12, tapping position 3 on page index 1 gives 12 +
                // 3 = 15.
                itemPosition=currentPageIndex * AppConfig.pageSize + position;
                Logger.getFirstInstance().logMessage("=============itemPosition:" + itemPosition);
                // While searchActive, lookups use the list last given to showPages instead of the
                // folder listing.
                if (AppConfig.searchActive)
                    itemList = pagedFiles;
                else
                    itemList = currentFiles;
                if (!AppConfig.selectionMode) {
                    // Folders open in both normal and selection mode. Only files get the
                    // mode-specific handling.
                    if (itemList.get(itemPosition).getFileType() == FileListBean.FileType.FOLDER)
                        navigateTo(true, itemList.get(itemPosition).getFilePath());
                    else {
                        FileListBean selectedFile=itemList.get(itemPosition);
                        if(selectedFile.getFileType()==FileListBean.FileType.MUSIC) {
                            // Builds a music-only playlist. indexOf then finds the tapped bean's
                            // place in it, e.g. the third music file gives index 2, however many
                            // folders come first.
                            List<FileListBean> musicList = new ArrayList<>();
                            for (FileListBean bean : itemList) {
                                if (bean.getFileType() == FileListBean.FileType.MUSIC)
                                    musicList.add(bean);
                            }
                            // The service may not have been bound yet when initContentView read
                            // it, so it is fetched again here.
                            if (musicService == null)
                                musicService = app.getMusicService();
                            musicService.setSourceUri(itemList.get(itemPosition).getFilePath());
                            presenter.playMusicList(musicService, musicList,musicList.indexOf(selectedFile));
                        } else if(selectedFile.getFileType()==FileListBean.FileType.PHOTO){
                            // Same filtering as the music case, so the image viewer can move
                            // between the folder's photos starting at the tapped one.
                            List<FileListBean> photoList = new ArrayList<>();
                            for (FileListBean bean : itemList) {
                                if (bean.getFileType() == FileListBean.FileType.PHOTO)
                                    photoList.add(bean);
                            }
                            presenter.openImage(photoList,photoList.indexOf(selectedFile));
                        }
                        else if(selectedFile.getFileType()==FileListBean.FileType.VIDEO){
                            presenter.playFile(selectedFile, musicService);
                        }else if(selectedFile.getFileType()==FileListBean.FileType.FILE){
                            presenter.openFile(selectedFile);
                        }
                    }
                } else {
                    if (itemList.get(itemPosition).getFileType() == FileListBean.FileType.FOLDER)
                        navigateTo(true, itemList.get(itemPosition).getFilePath());
                    else {
                        CheckBox checkBox = view.findViewById(R.id.check_box);
                        // Both the checkbox and the bean are toggled, so the checked state
                        // survives when pages are rebuilt.
                        boolean selected = itemList.get(itemPosition).isChecked();
                        checkBox.setChecked(!selected);
                        itemList.get(itemPosition).setChecked(!selected);

                    }
                }
            }
        });

    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View contentView) {
        setContentLayout(R.layout.fragment_photo);
        // The presenter must exist before onViewClick, because that method calls navigateTo, which
        // uses the presenter.
        presenter = new PhotoPresenter(getActivity(), this);
        app = (TotoLinkApplication) getActivity().getApplication();
        // May be null if the service has not connected yet. It is fetched again on the first music
        // click.
        musicService = app.getMusicService();
        onViewClick(contentView);
    }

    @Override
    protected void onViewClick(View view) {
        fragmentManager = getFragmentManager();
        contentLayout = view.findViewById(R.id.ll_content);
        bottomLayout = view.findViewById(R.id.ll_bottom);
        emptyText = view.findViewById(R.id.tv_not_data);
        viewPager = view.findViewById(R.id.viewpager);
        dotGroup = view.findViewById(R.id.ll_dot_group);
        pageText = view.findViewById(R.id.tv_page);
        divider = new GridDividerDecoration(getActivity(), R.drawable.divider_bg);
        // Starts at browseRoot. HomeFragment sets browseRoot before asking MainActivity to switch
        // screens.
        navigateTo(true, AppConfig.browseRoot);
        Log.e("end", "end");

    }

    @Override
    public void onSearch(String keyword) {
        // Filters the full folder list, but reports through the adapter of the most recently
        // created page.
        presenter.filterFiles(keyword, currentFiles, listAdapter);
    }

    @Override
    public void refreshList() {
        presenter.clearSelection(currentFiles, listAdapter);
    }

    @Override
    public void onFilesChanged(List<FileListBean> files) {
        // Reloads the folder stored in browsePath after files were changed.
        navigateTo(SharedPrefsModel.getInstance(getActivity()).isLocalFile(), AppConfig.browsePath);
    }

    @Override
    public void onButtonClick(View view, int status) {
        // On Select all, the view's selected state checks or unchecks every item.
        // notifyDataSetChanged then rebuilds all pages (see getItemPosition).
        if (status == AppConfig.buttonSelectAll) {
            if (view.isSelected()) {
                for (FileListBean bean : currentFiles) {
                    bean.setChecked(true);
                }
            } else {
                for (FileListBean bean : currentFiles) {
                    bean.setChecked(false);
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            // Recomputed on each click, so selections cleared since the last action are not
            // carried over.
            selectedFiles.clear();
            for (FileListBean item : currentFiles) {
                if (item.isChecked())
                    selectedFiles.add(item);
            }
            // With nothing checked, the user gets a message and the presenter is not called.
            if (selectedFiles.size() > 0) {
                if (status == AppConfig.buttonTransfer) {
                    presenter.uploadFiles("", selectedFiles);
                } else if (status == AppConfig.buttonDelete) {
                    presenter.deleteFiles(selectedFiles);
                }
            } else {
                showMessage(R.string.msg_select_file_first);
            }

        }
    }

    @Override
    public void onLayoutModeChanged(boolean showFolders) {
        // selectAll mirrors edit mode (see onSelectionModeChanged). When it is on, every check is
        // cleared before the pages are rebuilt.
        if (selectAll) {
            for (FileListBean bean : currentFiles) {
                bean.setChecked(false);
            }
        }
        // Rebuilding the pages makes instantiateItem read AppConfig.listLayout again.
        showPages(presenter.calculatePageCount(currentFiles), currentFiles);

    }

    @Override
    public void onSelectionModeChanged(boolean isEditMode) {
        if (listAdapters != null) {
            this.selectAll = isEditMode;
            // Applies to every adapter created so far, including adapters of pages that are no
            // longer shown.
            for (PhotoListAdapter adapter : listAdapters) {
                adapter.setEditMode(this.selectAll);
            }
        }
    }

    public void navigateTo(boolean isLocal, String folder) {
        // browsePath is set before loading so that onBack and onFilesChanged work from this folder.
        AppConfig.browsePath = folder;
        presenter.loadFiles(folder);
    }

    @Override
    public void onFilesLoaded(List<FileListBean> items) {
        currentFiles = items;
        // With an empty list, the pager, dots and page label are hidden and the empty text is
        // shown. The old pages stay in the hidden pager.
        if (currentFiles.size() > 0) {
            emptyText.setVisibility(View.GONE);
            dotGroup.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            pageText.setVisibility(View.VISIBLE);
            showPages(presenter.calculatePageCount(currentFiles),currentFiles);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            dotGroup.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            pageText.setVisibility(View.GONE);

        }
    }

    @Override
    public void onStorageSwitched(boolean showLocal) {
        // The local root depends on phoneStorageChosen. Remote storage always starts at webdavPath.
        AppConfig.browseRoot = showLocal ? (AppConfig.phoneStorageChosen ? AppConfig.phoneRoot : AppConfig.removableRoot) : AppConfig.webdavPath;
        navigateTo(showLocal, AppConfig.browseRoot);
    }

    /**
     * viewpager 数据适配器
     */
    private class FilePagerAdapter extends PagerAdapter {


        /**
         * Number of pages still to report as POSITION_NONE after notifyDataSetChanged. Each
         * getItemPosition call uses up one, so every existing page is destroyed and recreated. For
         * example, with 3 pages the next 3 queries return POSITION_NONE, and later ones fall back
         * to the default POSITION_UNCHANGED.
         */
        private int pendingRefresh = 0;

        /**
         * The full list. In grid layout each page takes its own slice of it.
         */
        List<FileListBean> files;

        public FilePagerAdapter(List<FileListBean> files) {
            this.files = files;
        }

        @Override
        public void notifyDataSetChanged() {
            pendingRefresh = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Comes from the fragment's pageCount, not from files.size().
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, since instantiateItem returns pageView.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            if (pendingRefresh > 0) {
                pendingRefresh--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }



        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // pageViews holds pageCount views, so each position maps to its own view.
            View pageView = pageViews.get(position % pageViews.size());
            // These fields are overwritten on every instantiation. ViewPager also creates pages
            // next to the visible one, so they end up pointing at whichever page was created last.
            recyclerView = pageView.findViewById(R.id.rv_list);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            // Removing before adding keeps the shared divider from being applied twice when a view
            // is instantiated again.
            recyclerView.removeItemDecoration(divider);
            recyclerView.addItemDecoration(divider);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            listAdapter = new PhotoListAdapter(getActivity());
            listAdapters.add(listAdapter);
            // In list layout every page shows the whole list, and the dots and page label are
            // hidden.
            if (AppConfig.listLayout) {
                recyclerView.setLayoutManager(linearLayoutManager);
                dotGroup.setVisibility(View.GONE);
                pageFiles = files;
                listAdapter.setItems(pageFiles);
                pageText.setVisibility(View.GONE);
            } else {
                recyclerView.setLayoutManager(gridLayoutManager);
                dotGroup.setVisibility(View.VISIBLE);
                pageText.setVisibility(View.VISIBLE);
                // For example, with pageSize 12, 30 files and position 2: start is 24 and end is
                // 36, clamped to 30, so the page shows 6 items.
                startIndex = position * AppConfig.pageSize;
                endIndex = (position + 1) * AppConfig.pageSize;
                if (endIndex > files.size())
                    endIndex = files.size();
                // subList is a view over files, not a copy, so it reflects that list.
                pageFiles = files.subList(startIndex, endIndex);
                listAdapter.setItems(pageFiles);
            }
            recyclerView.setAdapter(listAdapter);

            // New pages follow the global selection mode, so pages created later match pages
            // already shown.
            if (AppConfig.selectionMode)
                listAdapter.setEditMode(true);
            else
                listAdapter.setEditMode(false);
            // Wires the click listener onto the adapter created just above.
            initData();
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added. The view object is reused if that
            // position is instantiated again.
            container.removeView(pageViews.get(position % pageViews.size()));
        }

    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            //当页面滑动状态改变的时候被调
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {//当页面滑动的时候调用
            // position is the index of the leftmost visible page, shown counted from 1.
            pageText.setText((position + 1) + "/" + pageCount);
            Logger.getFirstInstance().logMessage("arg0:" + position + ";arg1:" + offset + ";arg2:" + offsetPixels);
        }

        @Override
        public void onPageSelected(int pageIndex) {
            try {
                View pageView = viewPager.getChildAt(pageIndex);
                pageText.setText((pageIndex + 1) + "/" + pageCount);
                // Starting from dot 0 and the previous page's dot, both are switched off and the
                // newly selected one is switched on.
                pageIndex = pageIndex % pageViews.size();
                dotGroup.getChildAt(0).setEnabled(false);
                dotGroup.getChildAt(currentPageIndex).setEnabled(false);
                dotGroup.getChildAt(pageIndex).setEnabled(true);
                currentPageIndex = pageIndex;
            } catch (Exception ex) {
                Logger.getFirstInstance().logException(ex);
            }
        }
    }

    @Override
    public void showPages(int pages, List<FileListBean> files) {
        // Kept so item clicks during a search index into this same list.
        pagedFiles = files;
        currentPageIndex = 0;
        // Zero pages is treated as one, so there is still one empty page and one dot.
        if (pages == 0) {
            pageText.setText("1/1");
            pages = 1;
        }
        pageCount = pages;
        // Fresh page views and dots on every call. Old dots are removed first so their count
        // matches pageCount.
        pageViews = new ArrayList<>();
        if (dotGroup.getChildCount() > 0)
            dotGroup.removeAllViews();
        for (int i = 0; i < pages; i++) {
            View pageView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_home_viewpager, null);
            pageViews.add(pageView);
            // LayoutParams sizes are in pixels: a 20×20 dot with 10 px on each side.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(20, 20);
            param.leftMargin = 10;
            param.rightMargin = 10;
            View dot = new View(getActivity());
            dot.setBackgroundResource(R.drawable.selector_dot_green);
            dot.setEnabled(false);
            dot.setLayoutParams(param);
            dotGroup.addView(dot);

        }
        // A new adapter every time, so no pending refresh count carries over between showPages
        // calls.
        pagerAdapter = new FilePagerAdapter(files);
        viewPager.setAdapter(pagerAdapter);
        //viewpager设置监听
        viewPager.setOnPageChangeListener(new PageChangeListener());
        //设置第一个点为选中状态
        dotGroup.getChildAt(0).setEnabled(true);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is MainActivity. HomeFragment registers itself the same way,
        // so the fragment attached last receives the activity's calls.
        mainActivity = (MainActivity) context;
        mainActivity.setFileController(this);
        mainActivity.setSelectionListener(this);
    }

    @Override
    public void showMessage(int msg) {
        Toaster.showToast(getActivity(), msg);
    }
}
