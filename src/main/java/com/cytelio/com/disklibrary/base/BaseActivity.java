/*
 * Supplies a shared shell for activities: onCreate loads activity_base_view, asks the subclass
 * whether the title bar is shown, binds the title and content container, and then hands over to
 * initData. Subclasses put their own layout into the content container through setContentLayout
 * and configure the title through the setTitle* methods, which do nothing when the title is
 * disabled. A result returned to onActivityResult is kept as the access URI, both in AppConfig and
 * in shared preferences.
 */
package com.cytelio.com.disklibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytelio.com.disklibrary.R;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.util.ScreenMetrics;
import com.cytelio.com.disklibrary.widget.TitleView;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements TitleView.TitleClickListener {

    // 主布局
    protected View mainLayout;
    // 内容布局
    protected LinearLayout mainView;

    // Title
    private TitleView titleView;
    // 是否显示Title
    private boolean showTitle = true;

    private boolean enabled = true;

    // Activity是否存活
    private boolean alive = true;

    /**
     * 是否显示Title
     */
    protected abstract boolean isTitleEnabled();

    /**
     * 获取数据
     */
    protected abstract void loadData();

    /**
     * 初始化Data 加载布局
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化事件
     */
    protected abstract void initListeners();

    /**
     * Replaces whatever mainView holds with the inflated layout, stretched to fill it. mainView is
     * only bound in initViews, so this must run after onCreate has reached initData; an earlier
     * call hits a null mainView.
     */
    protected void setContentLayout(int layout) {
        mainView.removeAllViews();
        final View addview = View.inflate(this, layout, null);
        mainView.addView(addview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void initViews() {
        mainLayout = findViewById(R.id.base_main_layout);
        mainView = findViewById(R.id.base_main_view);
        titleView = findViewById(R.id.base_title_view);
        // The cast assumes the title view sits in a LinearLayout. Its height comes from
        // ScreenMetrics at runtime rather than from the layout file.
        ViewGroup.LayoutParams lpTitleView = titleView.getLayoutParams();
        // 默认配置，可调用titleView方法修改
        ((LinearLayout.LayoutParams) lpTitleView).height = ScreenMetrics.getInstance(this).getLongSide074();
        titleView.setTitleClickListener(this);
        // titleView visibility
        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    // 设置右边第二图片
    protected void setTitleRightImage(int right_icon, int right_icon_feedback) {
        // This and the other title setters are silently ignored when isTitleEnabled returned
        // false, so a subclass without a title can still call them.
        if (showTitle) {
            titleView.setTitleRightImage(right_icon, right_icon_feedback);
        }
    }

    // 设置左边第二和第三图片
    protected void setTitleLeftImage(int left_icon, int left_icon_feedback, int back_bg) {
        if (showTitle) {
            titleView.setTitleLeftImage(left_icon, left_icon_feedback, back_bg);
        }
    }

    // 设置左右第一图片
    protected void setTitleLeftRightImage(int left_icon, int left_icon_feedback, int right_icon, int right_icon_feedback) {
        if (showTitle) {
            titleView.setTitleLeftRightImage(left_icon, left_icon_feedback, right_icon, right_icon_feedback);
        }
    }

    protected void setTitleImage(int title_image) {
        if (showTitle) {
            titleView.setTitleImage(title_image);
        }
    }

    // 显示第二标题标题
    protected void setTitleBackValue(int back_icon, int back_text_name, int title_name) {
        if (showTitle) {
            titleView.setTitleBackValue(back_icon, back_text_name, title_name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;
        setContentView(R.layout.activity_base_view);
        // showTitle has to be read before initViews, which uses it to set the title's visibility.
        // initData runs last, so subclasses can already call setContentLayout and the title
        // setters from it.
        showTitle = isTitleEnabled();
        initViews();
        initData(savedInstanceState);
    }

    /**
     * 获取访问文件的URI
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Any request code is handled the same way. Only RESULT_OK stores the returned data URI,
        // both in memory and in shared preferences. Any other result code leaves both unchanged.
        if (resultCode == Activity.RESULT_OK) {
            AppConfig.sdTreeUri = resultData.getData();
            SharedPrefsModel.getInstance(this).setSdUri(this, resultData.getData());
        }
    }

    @Override
    protected void onDestroy() {
        // alive is cleared before super.onDestroy runs, so it already reads false while teardown
        // proceeds.
        alive = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume sets alive back to true, alongside onCreate.
        alive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
