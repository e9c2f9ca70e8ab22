package com.smart.huidong.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.facebook.stetho.Stetho;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.huidong.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用实例：api token、当前用户、版本号及打开的界面列表
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    /**
     * 当前登录用户，未登录为null
     */
    private User.UserData currentUser = null;

    /**
     * 打开的界面，removeALLActivity 时全部关闭
     */
    private List<Activity> activityList = new LinkedList<>();

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SmartContent.APP_CACHE_PATH = getCacheDir().getAbsolutePath();
        Stetho.initializeWithDefaults(this);
    }

    public String getApitoken() {
        return getString(R.string.api_token);
    }

    public User.UserData getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User.UserData currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * 当前版本名称，读取失败返回空字符串
     */
    public String getVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有打开的界面
     */
    public void finishAll() {
        // A copy is walked, since a finishing activity may remove itself from the list.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
