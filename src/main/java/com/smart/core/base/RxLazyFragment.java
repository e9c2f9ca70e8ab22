package com.smart.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 懒加载Fragment基类：onCreateView 加载 getLayoutResId 布局，onViewCreated 绑定控件后调用
 * finishCreateView；setUserVisibleHint 记录可见状态，可见时调用 lazyLoad，不可见时调用 onLazyPause。
 */
public abstract class RxLazyFragment extends RxFragment {

    private View parentView;

    private FragmentActivity activity;

    private Unbinder bind;

    private boolean isMulti = false;

    /**
     * finishCreateView 中由子类置为true，视图销毁时复位
     */
    protected boolean isViewCreated = false;

    /**
     * 最近一次 setUserVisibleHint 的值
     */
    protected boolean isVisibleToUser = false;

    /**
     * 标志位，View已经初始化完成
     */
    protected boolean isPrepared = false;

    /**
     * 标志位，fragment是否可见
     */
    protected boolean isVisible = false;

    public abstract int getLayoutResId();

    /**
     * onViewCreated 绑定控件后调用，绑定的字段此时不为null
     */
    public abstract void finishCreateView(Bundle state);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        activity = getActivity();
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        bind = ButterKnife.bind(this, view);
        // A fragment outside a ViewPager never gets setUserVisibleHint, and its hint stays true.
        isVisibleToUser = getUserVisibleHint();
        isVisible = getUserVisibleHint();
        finishCreateView(state);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isPrepared = false;
        // With isMulti set, the bindings are kept.
        if (!isMulti && bind != null) {
            bind.unbind();
            bind = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * 是否保留控件绑定（在onDestroyView前设置）
     */
    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    /**
     * 未附加到Activity时返回null
     */
    public Context getApplicationContext() {
        if (activity == null) {
            if (getActivity() == null) {
                return null;
            } else {
                return getActivity().getApplicationContext();
            }
        } else {
            return activity.getApplicationContext();
        }
    }

    /**
     * Fragment数据的懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onLazyPause();
        }
    }

    /**
     * 懒加载，默认交给 loadIfReady
     */
    protected void lazyLoad() {
        loadIfReady();
    }

    /**
     * 视图已创建且可见时加载
     */
    protected void loadIfReady() {
    }

    /**
     * 不可见时暂停
     */
    protected void onLazyPause() {
    }

    /**
     * 加载数据
     */
    protected void loadData() {
    }

    /**
     * 加载更多数据
     */
    protected void loadMoreData() {
    }

    /**
     * 显示进度条
     */
    protected void showProgress() {
    }

    /**
     * 隐藏进度条
     */
    protected void hideProgress() {
    }

    /**
     * 显示加载中
     */
    protected void showLoading() {
    }

    /**
     * 隐藏加载中
     */
    protected void hideLoading() {
    }

    /**
     * 初始化recyclerView
     */
    protected void initRecyclerView() {
    }

    /**
     * 初始化recycleView
     */
    protected void initRecycleView() {
    }

    /**
     * 初始化refreshLayout
     */
    protected void initRefreshLayout() {
    }

    /**
     * 设置数据显示
     */
    protected void finishLoadData() {
    }

    /**
     * 更多数据显示
     */
    protected void finishLoadMoreData() {
    }
}
