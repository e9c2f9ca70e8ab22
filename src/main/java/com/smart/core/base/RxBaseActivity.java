/*
 * Base for the app's screens: onCreate inflates the subclass layout, binds annotated views, adds
 * the screen to the application's activity list, then runs initViews and initToolBar in that
 * order, and onDestroy removes the list entry and the binding. request runs an Observable off the
 * main thread, delivers results on it and stops delivery when the lifecycle ends.
 */
package com.smart.core.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.core.tools.ToastHelper;
import com.smart.huidong.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Activity基类：设置布局、绑定控件，再依次调用 initViews 与 initToolBar
 */
public abstract class RxBaseActivity extends RxAppCompatActivity {

    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the views up in the
        // content view.
        setContentView(getLayoutId());
        bind = ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        initViews(savedInstanceState);
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
        // Unbinding clears the bound view fields so they no longer point into the destroyed
        // layout.
        bind.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initToolBar();

    protected void loadData() {
    }

    protected void finishLoadData() {
    }

    protected void finishLoadMoreData() {
    }

    public void removeALLActivity() {
        MyApplication.getInstance().finishAll();
    }

    /**
     * 标题栏：设置标题，返回键关闭界面
     */
    protected void setTitleBar(int titleId, int backId, CharSequence title) {
        ((TextView) findViewById(titleId)).setText(title);
        findViewById(backId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * IO线程请求、主线程回调，随界面销毁取消；出错时提示 error
     */
    protected <T> void request(Observable<T> observable, Consumer<T> onNext, final String error) {
        // bindToLifecycle ends the subscription at the lifecycle event opposite to the one in
        // which request was called, so a callback does not reach a destroyed screen.
        observable.compose(this.<T>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort(error);
                    }
                });
    }
}
