/*
 * Fragment that loads the fragment_file_list layout and keeps the fragment manager. Its data and
 * button hooks do nothing, so it only shows that layout.
 */
package com.cytelio.tama.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytelio.com.disklibrary.base.BaseFragment;
import com.cytelio.tama.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FileListFragment extends BaseFragment {


    private List<Fragment> fragments = new ArrayList<>();

    private FragmentManager fragmentManager;
    private View rootView;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    @SuppressLint("ValidFragment")
    public FileListFragment(){
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onButtonClick(View v, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View contentView) {
        setContentLayout(R.layout.fragment_file_list);
        // This second inflation is attached to nothing (attachToRoot is false) and is only kept in
        // rootView.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_file_list, container, false);
        // View setup runs before initData, the same order HomeFragment uses.
        onViewClick(contentView);
        initData();
    }



    @Override
    protected void onViewClick(View view) {
        fragmentManager = getFragmentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
