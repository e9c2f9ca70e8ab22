/*
 * Base for fragments that load data only when shown. The view is inflated from getLayoutResId and
 * bound in onViewCreated, after which finishCreateView runs with the state bundle. Visibility is
 * kept in two flags that always hold the same value: they start from the current hint when the
 * view is created and follow every later setUserVisibleHint call, which also fires lazyLoad or
 * onLazyPause.
 */
package com.smart.core.base;

import android.content.Context;
import android.os.Bundle;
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

    private Unbinder bind;

    /**
     * When true, onDestroyView leaves the view binding in place; it is set through setMulti.
     */
    private boolean isMulti = false;

    /**
     * This class only clears isViewCreated and isPrepared, in onDestroyView; nothing here sets
     * them to true.
     */
    protected boolean isViewCreated = false;

    protected boolean isVisibleToUser = false;

    protected boolean isPrepared = false;

    protected boolean isVisible = false;

    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        bind = ButterKnife.bind(this, view);
        // A fragment outside a ViewPager never gets setUserVisibleHint, and its hint stays true.
        isVisibleToUser = getUserVisibleHint();
        isVisible = isVisibleToUser;
        finishCreateView(state);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isPrepared = false;
        if (!isMulti) {
            bind.unbind();
        }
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
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can be delivered before the view exists, since a ViewPager adapter sets it
        // first, so lazyLoad may run while no view is bound.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onLazyPause();
        }
    }

    protected void lazyLoad() {
        // By default a lazy load only forwards to loadIfReady, which does nothing until a subclass
        // overrides it.
        loadIfReady();
    }

    protected void loadIfReady() {
    }

    protected void onLazyPause() {
    }

    /**
     * The empty hooks from here on are for subclasses to fill as they need.
     */
    protected void loadData() {
    }

    protected void loadMoreData() {
    }

    protected void showProgress() {
    }

    protected void hideProgress() {
    }

    protected void showLoading() {
    }

    protected void hideLoading() {
    }

    protected void initRecyclerView() {
    }

    protected void initRecycleView() {
    }

    protected void initRefreshLayout() {
    }

    protected void finishLoadData() {
    }

    protected void finishLoadMoreData() {
    }
}
