/*
 * Shows the user's account page: name and avatar, cache size, app version, and entries for
 * collections, comments, likes, history, scanning, shake, credits and sharing. onViewCreated binds
 * the views, then finishCreateView registers this fragment as click listener and fills the labels.
 * onClick dispatches by view id to helpers that mostly start an activity; several send the user to
 * login first when MyApplication has no current user. onResume refreshes the labels and user
 * display on each return. Cache cleaning may first request storage permission with code 123; the
 * deletion itself runs in CleanAsyncTask off the UI thread.
 */
package com.smart.huidong.fragment;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.huidong.R;
import com.smart.huidong.activity.MyCollectActivity;
import com.smart.huidong.activity.PersionalActivity;
import com.smart.huidong.activity.ShowWapActivity;
import com.smart.huidong.activity.UserLoginActivity;
import com.smart.huidong.app.MyApplication;
import com.smart.huidong.app.SmartContent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyFragment extends RxFragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onViewCreated. onDestroyView releases it only when isMulti
     * is false.
     */
    private Unbinder bind;

    @BindView(R.id.my_user_name)
    TextView nickName;

    @BindView(R.id.my_user_head_image)
    ImageView headImage;

    @BindView(R.id.my_collect)
    TextView my_collect;//收藏
    @BindView(R.id.my_comment)
    TextView my_comment;//评论
    @BindView(R.id.my_zan)
    TextView my_zan;//赞
    @BindView(R.id.my_history)
    TextView my_history;//历史

    @BindView(R.id.my_clean_cache)
    View my_clean_cache;//清理缓存
    @BindView(R.id.my_update)
    View my_update;//检查更新
    @BindView(R.id.my_cache_size)
    TextView my_cache_size;//缓存大小
    @BindView(R.id.my_version)
    TextView my_version;//版本号
    @BindView(R.id.my_share)
    View my_share;//分享
    @BindView(R.id.my_sao)
    View my_sao;//扫描
    @BindView(R.id.my_shake)
    View my_shake;//摇一摇
    @BindView(R.id.my_credit)
    View my_credit;//积分商城

    /**
     * Titles read from the my_strs2 array in finishCreateView. Each call to finishCreateView
     * appends them to mListStrtitle again, and that list is never cleared.
     */
    private List<String> mListtitle;
    private List<String> mListStrtitle=new ArrayList<String>();

    private ShareTools myshare;

    /**
     * Host activity. It is set in onAttach and onCreateView and cleared in onDetach.
     * getApplicationContext prefers it to getActivity.
     */
    private FragmentActivity activity;

    /**
     * Mirrors the last hint seen by setUserVisibleHint.
     */
    protected boolean visibleToUser;
    protected boolean dataLoaded = false;

    /**
     * When true, onDestroyView skips releasing the binding. Set through setMulti.
     */
    private boolean isMulti=false;

    private View parentView;

    /**
     * 设置drawableTop图片大小
     */
    private void SetDrawableTopSize(TextView textView,int resID){
        // Halves both intrinsic dimensions: a 96x64 drawable gets bounds 0,0,48,32. The bounds
        // must be set because setCompoundDrawables draws with the drawable's existing bounds,
        // unlike the WithIntrinsicBounds variant.
        Drawable drawable= getResources().getDrawable(resID);
        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.5),(int)( drawable.getIntrinsicHeight()*0.5));
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 执行清理缓存
     */
    private void startToCleanCache() {
        // Concatenating with "" turns the result of getCacheSize into a String. Only the exact
        // text 0M stops here with a toast; anything else goes on to cleaning.
        if (("" + FileUtil.getCacheSize()).equals("0M")) {
            ToastHelper.showToastShort("没有缓存可以清理");
            return;
        }
        // Runtime permission checks exist from API 23 (M). On older versions, a permission granted
        // at install is enough, so cleaning starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Code 123 must match the check in onRequestPermissionsResult. Requesting through
                // the fragment routes the result back to this fragment.
                requestPermissions
                        (new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            } else {
                new CleanAsyncTask().execute();
            }
        } else {
            new CleanAsyncTask().execute();
        }
    }

    /**
     * 验证清理权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the first entry of each array is checked, which matches the single-permission
        // request made in startToCleanCache. Empty arrays, which the platform delivers when a
        // request is interrupted, fall through to the denial toast.
        if (requestCode == 123) {
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new CleanAsyncTask().execute();
            } else {
                //用户不同意，自行处理即可
                ToastHelper.showToastShort("需要授予存储权限");
            }
        }

    }

    /**
     * 未登录跳转登录界面，否则打开对应类型的列表
     */
    private void startToCollect(int type) {
        // type reaches MyCollectActivity as send_int. onClick passes 0 for collect, 1 for comment,
        // 2 for zan and 3 for history.
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), MyCollectActivity.class);
            intent.putExtra("send_int",type);
        }
        startActivity(intent);
    }

    /**
     * 点击头像，未登录跳转登录界面，否则进入个人信息界面
     */
    private void startToLogin() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), PersionalActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Same login gate as startToLogin, but a signed-in user goes to CreditActivity.
     */
    private void startToMyCredit() {
        Intent intent = new Intent();
        if (MyApplication.getInstance().getCurrentUser() == null) {
            intent.setClass(getActivity(), UserLoginActivity.class);
        } else {
            intent.setClass(getActivity(), CreditActivity.class);
        }
        startActivity(intent);
    }

    private void startToSaomiao() {
        // Unlike the other entries, scanning has no login check and starts through getContext.
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        /*ZxingConfig是配置类，这里开启提示音和震动
         * */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        intent.putExtra("zxingConfig", config);
        getContext().startActivity(intent);
    }

    private void startToShake() {
        // Opens a fixed web page in ShowWapActivity, passing the WapOpinion under send_object. No
        // login is required.
        WapOpinion opinion = new WapOpinion(false, false, "http://api.news.example:8201/v1_1//wap/shake.php",
                "http://api.news.example:8201/v1_1//wap/shake.php", "", "摇摇乐", -1);
        Intent intent = new Intent();
        intent.setClass(getContext(), ShowWapActivity.class);
        intent.putExtra("send_object", opinion);
        startActivity(intent);
    }

    /**
     * 执行清理缓存
     */
    private class CleanAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread. The returned empty string is not used by onPostExecute.
            FileUtil.deleteFile(SmartContent.APP_CACHE_PATH);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            ToastHelper.showToastShort("清理完成");
            // onPostExecute runs on the UI thread, so the label can be updated here, unless the view
            // was destroyed meanwhile. It shows the size measured after deletion.
            if (my_cache_size != null) {
                my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
            }
            super.onPostExecute(s);
        }

    }


    private void startToUpdate() {
        // Only choose value 0 is handled, with a toast. Any other value gets no reaction from this
        // callback.
        UpdateHelper updateHelper = new UpdateHelper(getActivity(), new UpdateHelper.ChooseListener() {

            @Override
            public void ChooseCallBack(int choose) {
                if (choose == 0) {
                    ToastHelper.showToastShort("当前是最新版本");
                }
            }
        });
        updateHelper.checkUpdateInfo();
    }

    /**
     * 对用户不可见时调用
     */
    protected void onUserInvisible() {
    }

    public void finishCreateView(Bundle state) {



        myshare = new ShareTools(getContext());

        mListtitle = Arrays.asList(getActivity().getResources().getStringArray(R.array.my_strs2));

        for (int i = 0; i < mListtitle.size(); i++) {
            mListStrtitle.add(mListtitle.get(i));
        }

        headImage.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        my_clean_cache.setOnClickListener(this);
        my_update.setOnClickListener(this);
        my_sao.setOnClickListener(this);
        my_shake.setOnClickListener(this);
        my_credit.setOnClickListener(this);
        my_comment.setOnClickListener(this);
        my_zan.setOnClickListener(this);
        my_history.setOnClickListener(this);

        // The name is preferred. When it is null or empty, the nick is shown instead, converted to
        // text by the + "".
        if (MyApplication.getInstance().getCurrentUser() != null) {
            nickName.setText(MyApplication.getInstance().getCurrentUser().getName() != null && MyApplication.getInstance().getCurrentUser().getName().length() > 0 ? MyApplication.getInstance().getCurrentUser().getName() : MyApplication.getInstance().getCurrentUser().getNick() + "");
            // Loads the avatar into headImage and caches both the source and the transformed image
            // on disk. It shows default_myicon while loading, applies GlideCircleTransform, and
            // skips the crossfade animation.
            GlideApp.with(getContext())
                    .load(MyApplication.getInstance().getCurrentUser().getUserface())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .dontAnimate()
                    .into(headImage);
        } else {
            nickName.setText("请登录");
        }
        my_cache_size.setText("缓存大小(" + FileUtil.getCacheSize() + ")");
        my_version.setText("版本号 (" + MyApplication.getInstance().getVersionName() + ")");

        my_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes fixed title, link and description values to the share dialog built in
                // finishCreateView.
                myshare.showShareDialog("掌上新闻","http://www.news.example/Show/downloadapp","","掌上新闻",null,-1);
            }
        });

        /**
         * 设置drawableTop图片大小
         */
        SetDrawableTopSize(my_collect,R.mipmap.my_collect);
        SetDrawableTopSize(my_comment,R.mipmap.my_comment);
        SetDrawableTopSize(my_zan,R.mipmap.my_zan);
        SetDrawableTopSize(my_history,R.mipmap.my_history);
    }

    public Context getApplicationContext() {
        // Falls back to getActivity when the field is null. Returns null when neither is
        // available, for example before attach or after detach.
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

    public int getLayoutResId() {
        return R.layout.fragment_my_layout;
    }

    public ActionBar getSupportActionBar() {
        return getSupportActivity().getActionBar();
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host to FragmentActivity and throws ClassCastException if it is another kind
        // of activity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onClick(View v) {
        // my_share is absent because it has its own listener. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.my_user_head_image:
                startToLogin();
                break;
            case R.id.my_collect:
                startToCollect(0);
                break;
            case R.id.my_comment:
                startToCollect(1);
                break;
            case R.id.my_zan:
                startToCollect(2);
                break;
            case R.id.my_history:
                startToCollect(3);
                break;
            case R.id.my_clean_cache:
                startToCleanCache();
                break;
            case R.id.my_update:
                startToUpdate();
                break;
            case R.id.my_sao:
                startToSaomiao();
                break;
            case R.id.my_shake:
                startToShake();
                break;
            case R.id.my_credit:
                startToMyCredit();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle state) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        parentView = inflater.inflate(getLayoutResId(), container, false);
        activity = getSupportActivity();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When isMulti is true, the bound fields keep pointing at the destroyed views.
        if (!isMulti) {
            bind.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so a cleared cache or a login or logout done on
        // another screen shows up here. This label has a space before the parenthesis;
        // finishCreateView and CleanAsyncTask leave it out.
        my_cache_size.setText("缓存大小" + " (" + FileUtil.getCacheSize() + ")");
        my_version.setText("版本号 (" + MyApplication.getInstance().getVersionName() + ")");
        if (MyApplication.getInstance().getCurrentUser() != null) {


            /*
             * 登录过后，设置界面对应的显示名称
             */
            nickName.setText(MyApplication.getInstance().getCurrentUser().getName() != null && MyApplication.getInstance().getCurrentUser().getName().length() > 0 ? MyApplication.getInstance().getCurrentUser().getName() : MyApplication.getInstance().getCurrentUser().getNick() + "");
            GlideApp.with(getContext())
                    .load(MyApplication.getInstance().getCurrentUser().getUserface())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getApplicationContext()))
                    .dontAnimate()
                    .into(headImage);
        } else {
            // Cancels any pending or shown Glide load for headImage, then shows default_myicon as
            // the background behind the now empty image.
            GlideApp.with(getContext()).clear(headImage);
            headImage.setBackgroundResource(R.mipmap.default_myicon);
            nickName.setText("请登录");

        }
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // Binding must happen before finishCreateView, which dereferences the bound fields.
        bind = ButterKnife.bind(this, view);
        finishCreateView(state);
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the stored hint back instead of using the argument, then runs the matching hook.
        // This can happen before the view exists, because the hint may be set before onCreateView.
        if (this.getUserVisibleHint()) {
            this.visibleToUser = true;
            onUserVisible();
        } else {
            this.visibleToUser = false;
            onUserInvisible();
        }
    }

    protected void onUserVisible() {
        // lazyLoad does nothing here, so only a subclass that overrides it loads anything when the
        // page becomes visible.
        lazyLoad();
    }

    protected void lazyLoad() {
    }
}
