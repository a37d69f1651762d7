/*
 * Shows the files of one folder as swipeable pages, each page a RecyclerView holding a slice of
 * the list in a four-column grid, or the whole list in a single column when AppConfig.listLayout
 * is set. MainActivity drives the fragment through the controller and selection callbacks it
 * registers in onAttach. openPath hands a path to the presenter, and onFilesLoaded takes a list
 * and calls showPages, which builds one page view and one indicator dot per page.
 * PhotoPagerAdapter then gives each page its own PhotoListAdapter and attaches the click handler
 * through initData. The parts share state through AppConfig's static fields (browsePath,
 * browseRoot, selectionMode, searchActive, listLayout) and through the currentPage and pageCount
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytelio.com.disklibrary.base.BaseFragment;
import com.cytelio.com.disklibrary.base.BaseListAdapter;
import com.cytelio.com.disklibrary.util.FileUtils;
import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.com.disklibrary.util.Toaster;
import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.service.MusicPlayService;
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

public class PhotoFragment extends BaseFragment implements View.OnClickListener, FileListController, FileListListener , MainActivity.OnSelectionActionListener {
    private FragmentManager fragmentManager;

    private LinearLayout contentLayout;
    private LinearLayout bottomLayout;

    private MainActivity mainActivity;
    private RecyclerView recyclerView;
    private PhotoListAdapter fileAdapter;

    /**
     * The list last delivered to onFilesLoaded; select all, transfer, delete, search and refresh
     * all act on this list.
     */
    private List<FileListBean> fileList = new ArrayList<>();
    private List<FileListBean> selectedList = new ArrayList<>();
    /**
     * Holds the list last passed to showPages, so after a normal load it is the same list as
     * fileList.
     */
    private List<FileListBean> searchList = new ArrayList<>();

    /**
     * The slice shown by the page built last; each call to instantiateItem replaces it.
     */
    List<FileListBean> pageItems = new ArrayList<>();

    private PhotoPresenter presenter;
    private int position;
    private TotoLinkApplication application;
    private MusicPlayService musicService;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private GridDividerDecoration itemDivider;
    /**
     * Collects the adapter of each page built, so onSelectionModeChanged can switch edit mode on
     * all of them.
     */
    List<PhotoListAdapter> adapters = new ArrayList<>();

    String keyword = "";
    String currentPath = "";

    private boolean selectAll = false;

    private boolean initialFlag = true;
    private ViewPager viewPager;
    private LinearLayout dotGroupLayout;
    private TextView pageText;
    private TextView notDataText;
    private  PhotoPagerAdapter pagerAdapter;
    boolean editMode = true;

    /**
     * One inflated view per page, rebuilt by showPages; the pager reuses these views by position
     * modulo their count.
     */
    private List<View> pageViews = null;
    int startIndex = 0;
    int endIndex = 0;

    @Override
    protected void initData() {
        // This runs from instantiateItem after fileAdapter has been replaced, so the listener goes
        // on the adapter of the page just built.
        fileAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // index of the clicked item in the whole list
                PhotoFragment.this.position = PhotoFragment.this.currentPage * AppConfig.pageSize + position;
                // showPages stores its list in searchList, so searchActive picks that list
                // over fileList.
                List<FileListBean> list;
                if (AppConfig.searchActive) {
                    list = searchList;
                } else {
                    list = fileList;
                }

                if (!AppConfig.selectionMode) {
                    // A folder tap sets browsePath and then descends through openPath.
                    if (list.get(PhotoFragment.this.position).getFileType() == FileListBean.FileType.FOLDER) {
                        AppConfig.browsePath = list.get(PhotoFragment.this.position).getFilePath();
                        openPath(SharedPrefsModel.getInstance(getActivity()).isLocalFile(),
                                list.get(PhotoFragment.this.position).getFilePath());
                    } else {
                        FileListBean item = list.get(PhotoFragment.this.position);
                        if (item.getFileType() == FileListBean.FileType.MUSIC) {
                            // Builds a queue of only the music files, in list order, so playback
                            // starts at the tapped item and continues through its neighbours.
                            List<FileListBean> musicList = new ArrayList<>();
                            for (FileListBean fileListBean : list) {
                                if (fileListBean.getFileType() == FileListBean.FileType.MUSIC) {
                                    musicList.add(fileListBean);
                                }
                            }
                            // The service may still have been null when it was read in
                            // initContentView, so it is fetched again here.
                            if (musicService == null) {
                                musicService = application.getMusicService();
                            }
                            presenter.playMusicList(musicService, musicList, musicList.indexOf(item));
                        } else if (item.getFileType() == FileListBean.FileType.PHOTO) {
                            // The same filtering for photos lets the viewer page through only the
                            // images of this folder.
                            List<FileListBean> photoList = new ArrayList<>();
                            for (FileListBean fileListBean : list) {
                                if (fileListBean.getFileType() == FileListBean.FileType.PHOTO) {
                                    photoList.add(fileListBean);
                                }
                            }
                            presenter.openImage(photoList, photoList.indexOf(item));
                        } else if (item.getFileType() == FileListBean.FileType.VIDEO) {
                            presenter.playFile(item, musicService);
                        } else if (item.getFileType() == FileListBean.FileType.FILE) {
                            presenter.openFile(item);
                        }
                    }
                } else {
                    // In selection mode a folder still opens, but a tap on a file only toggles its
                    // check.
                    if (list.get(PhotoFragment.this.position).getFileType() == FileListBean.FileType.FOLDER) {
                        openPath(true, list.get(PhotoFragment.this.position).getFilePath());
                    } else {
                        // Both the box and the bean are toggled, so the check survives a page
                        // rebuild and onButtonClick can read it from the bean.
                        CheckBox checkBox = view.findViewById(R.id.check_box);
                        boolean isChecked = list.get(PhotoFragment.this.position).isChecked();
                        checkBox.setChecked(!isChecked);
                        list.get(PhotoFragment.this.position).setChecked(!isChecked);
                    }
                }
            }
        });
    }

    @Override
    public void showPages(int pageCount, List<FileListBean> list) {
        searchList = list;
        currentPage = 0;
        // An empty result still gets one page, so that a page view and dot 0 exist for the code
        // below.
        if(pageCount == 0) {
            pageText.setText(1+"/"+1);
            pageCount = 1;
        }
        this.pageCount = pageCount;
        pageViews = new ArrayList<>();
        if(dotGroupLayout.getChildCount() > 0) {
            dotGroupLayout.removeAllViews();
        }
        // Each page gets a 20x20 dot with 10px side margins. A dot starts disabled, and the
        // selector drawable uses the enabled state to mark the current page.
        for(int i = 0; i < pageCount; i++) {
            pageViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.item_home_viewpager, null));
            View view = new View(getActivity());
            view.setBackgroundResource(R.drawable.selector_dot_green);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10 * 2, 10 * 2);
            params.leftMargin = 10;
            params.rightMargin = 10;
            view.setEnabled(false);
            view.setLayoutParams(params);
            dotGroupLayout.addView(view);
        }

        // getCount reads the pageCount field set above, so pageCount must be updated before the
        // adapter is attached.
        pagerAdapter = new PhotoPagerAdapter(list);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // Marks the first page, because showPages always returns the pager to page 0.
        dotGroupLayout.getChildAt(0).setEnabled(true);

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails unless the fragment is attached to MainActivity.
        mainActivity = (MainActivity) context;
        mainActivity.setFileController(this);
        mainActivity.setSelectionListener(this);
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        setContentLayout(R.layout.fragment_photo);
        // The presenter has to exist before onViewClick runs, because onViewClick starts the first
        // load through it.
        presenter = new PhotoPresenter(getActivity(), this);
        application = (TotoLinkApplication) getActivity().getApplication();
        musicService = application.getMusicService();
        onViewClick(view);
    }

    /**
     * Binds the page widgets and then loads the first folder.
     */
    @Override
    protected void onViewClick(View view) {
        fragmentManager = getFragmentManager();

        contentLayout = view.findViewById(R.id.ll_content);
        bottomLayout = view.findViewById(R.id.ll_bottom);

        notDataText = view.findViewById(R.id.tv_not_data);
        viewPager = view.findViewById(R.id.viewpager);
        dotGroupLayout = view.findViewById(R.id.ll_dot_group);
        pageText = view.findViewById(R.id.tv_page);

        // One divider is shared by every page; instantiateItem removes it before adding it, so a
        // reused page view never holds it twice.
        itemDivider = new GridDividerDecoration(getActivity(), R.drawable.divider_bg);

        // The first load starts at browseRoot.
        openPath(SharedPrefsModel.getInstance(getActivity()).isLocalFile(),
                AppConfig.browseRoot);
    }

    @Override
    public void onButtonClick(View button, int status) {

        // On Select all, the button's selected state checks or unchecks every file, and the
        // pages are rebuilt to show it.
        if(status == AppConfig.buttonSelectAll) {
            // The button's selected state decides whether every bean in fileList is checked or
            // unchecked.
            if(button.isSelected()) {
                for(FileListBean bean : fileList) {
                    bean.setChecked(true);
                }
            } else {
                for(FileListBean bean : fileList) {
                    bean.setChecked(false);
                }
            }
            // pagerAdapter is null until showPages has run once.
            if(pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            // Any other status collects the checked beans from fileList. With no file checked it
            // shows a message instead, and with a selection only transfer and delete lead to an
            // action.
            selectedList.clear();
            for(FileListBean bean : fileList) {
                if(bean.isChecked()) {
                    selectedList.add(bean);
                }
            }
            if(selectedList.size() > 0) {
                if(status == AppConfig.buttonTransfer) {
                    presenter.uploadFiles("", selectedList);
                } else if(status == AppConfig.buttonDelete) {
                    presenter.deleteFiles(selectedList);
                }
            } else {
                showMessage(R.string.msg_select_file_first);
            }

        }
    }

    @Override
    public void onFilesChanged(List<FileListBean> list) {
        // Ignores the list it receives and reloads the current browsePath.
        openPath(SharedPrefsModel.getInstance(getActivity()).isLocalFile(),
                AppConfig.browsePath);
    }

    @Override
    public void onSelectionModeChanged(boolean isEditMode) {
        if(adapters != null) {
            // Reuses selectAll to remember edit mode, which onLayoutModeChanged reads later. Pages
            // built after this take their edit mode from AppConfig.selectionMode instead.
            selectAll = isEditMode;
            for(PhotoListAdapter adapter : adapters) {
                adapter.setEditMode(selectAll);
            }
        }
    }

    public void openPath(boolean isLocal, String path) {

        // browsePath is updated before loading, so onBack and onFilesChanged work from the
        // latest path.
        AppConfig.browsePath = path;
        // Loading is left to the presenter, which was given this fragment as its controller in
        // initContentView.
        presenter.loadFiles(path);
    }

    @Override
    public void onSearch(String key) {
        // Filters fileList through the adapter of the page built last.
        presenter.filterFiles(key, fileList, fileAdapter);
    }

    @Override
    public void onStorageSwitched(boolean showLocal) {
        if(showLocal) {
            // Each prefix is swapped for the other only when it is present, so calling this twice
            // in the same mode leaves browseRoot unchanged.
            if(AppConfig.browseRoot.contains(AppConfig.webdavPath)) {
                // For example, webdavPath + "Photos/" becomes phoneRoot + "T_Manager/Photos/", and
                // switching back reverses this.
                AppConfig.browseRoot = AppConfig.browseRoot.replace(AppConfig.webdavPath,
                        AppConfig.phoneRoot + "T_Manager/");
            }
        } else {
            if(AppConfig.browseRoot.contains(AppConfig.phoneRoot + "T_Manager/")) {
                AppConfig.browseRoot = AppConfig.browseRoot.replace(AppConfig.phoneRoot + "T_Manager/",
                        AppConfig.webdavPath);
            }
        }
        openPath(showLocal, AppConfig.browseRoot);
    }

    @Override
    public void onBack() {
        // At the root, back leaves this fragment for fragment 0 of MainActivity. Otherwise the
        // path steps up one folder.
        if(FileUtils.wrapWithSlashes(AppConfig.browsePath).equals(AppConfig.browseRoot)) {
            mainActivity.switchFragment(0);
        } else {
            AppConfig.browsePath = FileUtils.trimTrailingSlash(AppConfig.browsePath);
            // If the trimmed path is "/a/b/c", cutting just after its last slash gives the parent
            // "/a/b/". A path with no slash becomes "".
            AppConfig.browsePath = AppConfig.browsePath.substring(0, AppConfig.browsePath.lastIndexOf("/") + 1);
            openPath(true, AppConfig.browsePath);
        }
    }

    @Override
    public void onFilesLoaded(List<FileListBean> list) {
        fileList = list;
        // When the list is empty, showPages is not called, so the old pages stay in the hidden
        // pager behind the no-data text.
        if(list.size() > 0) {
            notDataText.setVisibility(View.GONE);
            dotGroupLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            pageText.setVisibility(View.VISIBLE);
            showPages(presenter.calculatePageCount(fileList), fileList);
        } else {
            notDataText.setVisibility(View.VISIBLE);
            dotGroupLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            pageText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLayoutModeChanged(boolean showFolders) {
        // Clears all checks if edit mode was on, then rebuilds the pages so that instantiateItem
        // applies the current listLayout.
        if(selectAll) {
            for(FileListBean bean : fileList) {
                bean.setChecked(false);
            }
        }
        showPages(presenter.calculatePageCount(fileList), fileList);
    }

    @Override
    public void refreshList() {
        // Acts through fileAdapter, the adapter of the page built last.
        presenter.clearSelection(fileList, fileAdapter);
    }

    /**
     * OnPageChangeListener
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float offset,
                                   int offsetPixels) {
            // Updates the "n/total" label on every scroll step, using the page index reported by
            // the pager.
            pageText.setText((position+1)+"/"+pageCount);
            Logger.getFirstInstance().logMessage("arg0:"+position+";arg1:"+offset+";arg2:"+offsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            try {
                viewPager.getChildAt(position);

                pageText.setText((position+1)+"/"+pageCount);
                // pageViews holds one view per page, so the modulo changes nothing while the index
                // is in range.
                position= position % pageViews.size();
                // Turns off dot 0 and the previous dot before lighting the new one. An exception,
                // such as an index out of range, is logged and the page change is not recorded.
                dotGroupLayout.getChildAt(0).setEnabled(false);
                dotGroupLayout.getChildAt(currentPage).setEnabled(false);
                dotGroupLayout.getChildAt(position).setEnabled(true);
                // The click handler uses currentPage to turn a position within the page into a
                // position in the whole list.
                currentPage = position;
            }catch(Exception e){
                Logger.getFirstInstance().logException(e);
            }
        }

    }

    /**
     * Set to 0 by showPages and moved by onPageSelected.
     */
    int currentPage = 0;
    /**
     * Always at least 1 after showPages; both the adapter count and the page label read it.
     */
    int pageCount;

    /**
     * Pages over the list given to showPages, and takes its page count from the outer pageCount
     * rather than from the list size.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        List<FileListBean> items;
        public PhotoPagerAdapter(List<FileListBean> list) {
            items = list;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key and the view are the same
            // object.
            return view == (object);
        }

        // pages still to be rebuilt after a data change
        private int refreshCount = 0;
        @Override
        public int getItemPosition(Object object) {
            // While the count lasts, ViewPager gets POSITION_NONE for each live page, which makes
            // it destroy and rebuild that page, so new check states show.
            if(refreshCount > 0) {
                refreshCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Arms one forced rebuild for each page before ViewPager asks for item positions.
            refreshCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; pageViews keeps it, so instantiateItem can reuse it.
            container.removeView(pageViews.get(position%pageViews.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position%pageViews.size());
            // recyclerView, the layout managers and fileAdapter all point to the page built last.
            recyclerView = view.findViewById(R.id.rv_list);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            recyclerView.removeItemDecoration(itemDivider);
            recyclerView.addItemDecoration(itemDivider);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Every page build makes a new adapter, and it becomes the fileAdapter used by search,
            // refresh and initData.
            fileAdapter = new PhotoListAdapter(getActivity());
            adapters.add(fileAdapter);
            if (!AppConfig.listLayout) {
                recyclerView.setLayoutManager(gridLayoutManager);
                dotGroupLayout.setVisibility(View.VISIBLE);
                pageText.setVisibility(View.VISIBLE);
                // For example, with pageSize 12 and 30 items, page 2 runs from 24 to 36, which is
                // clamped to 30 and gives 6 items.
                startIndex = AppConfig.pageSize * position;
                endIndex = AppConfig.pageSize * (position + 1);
                if(endIndex > items.size()) endIndex = items.size();
                // subList returns a view backed by items, so checks set on the page's beans also
                // show in the full list.
                pageItems = items.subList(startIndex, endIndex);
                fileAdapter.setItems(pageItems);
            } else {
                // In list layout one page holds the whole list, and the dots and page label are
                // hidden.
                recyclerView.setLayoutManager(linearLayoutManager);
                dotGroupLayout.setVisibility(View.GONE);
                pageItems = items;
                fileAdapter.setItems(pageItems);
                pageText.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(fileAdapter);
            // Edit mode follows selectionMode, the same flag that makes a tap toggle check
            // boxes.
            if(AppConfig.selectionMode) {
                fileAdapter.setEditMode(true);
            } else {
                fileAdapter.setEditMode(false);
            }
            // Attaches the click handler to the adapter just created.
            initData();
            // The returned view is the key that isViewFromObject compares against.
            container.addView(view);
            return view;
        }
    }

    @Override
    public void showMessage(int strId) {
        Toaster.showToast(getActivity(), strId);
    }
}
