package com.smart.core.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.huidong.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity基类：设置布局、绑定控件，再依次调用 initViews 与 initToolBar
 */
public abstract class RxBaseActivity extends RxAppCompatActivity {

    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        setContentView(getLayoutId());
        //初始化黄油刀控件绑定框架
        bind = ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        //初始化控件
        initViews(savedInstanceState);
        //初始化ToolBar
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
        bind.unbind();
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化views
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 初始化toolbar
     */
    protected abstract void initToolBar();

    /**
     * 加载数据
     */
    protected void loadData() {
    }

    /**
     * 数据加载完成
     */
    protected void finishLoadData() {
    }

    /**
     * 更多数据加载完成
     */
    protected void finishLoadMoreData() {
    }

    /**
     * 关闭所有打开的界面
     */
    public void removeALLActivity() {
        MyApplication.getInstance().finishAll();
    }
}
