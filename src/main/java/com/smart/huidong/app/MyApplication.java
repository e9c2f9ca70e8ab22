/*
 * Process-wide holder. onCreate records the instance for getInstance and sets the cache path in
 * SmartContent, so both are valid only after the application has started. It also keeps the
 * signed-in user, reads the api token from resources and the version name from the package
 * manager, and tracks open activities so that finishAll can close them.
 */
package com.smart.huidong.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.huidong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用实例：api token、当前用户、版本号及打开的界面列表
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    /**
     * 当前登录用户，未登录为null
     */
    private User.UserData currentUser;

    /**
     * Holds strong references to the activities until removeActivity is called for each.
     */
    private List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SmartContent.APP_CACHE_PATH = getCacheDir().getAbsolutePath();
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

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null when the package lookup fails.
            return "";
        }
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有打开的界面
     */
    public void finishAll() {
        // Iterates over a copy, so removeActivity calls made while activities finish cannot change
        // the list that is being looped over.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }
}
