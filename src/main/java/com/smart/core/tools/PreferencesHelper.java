package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.huidong.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的用户与搜索历史
 */
public class PreferencesHelper {

    private static final String PREFS_NAME = "huidong_prefs";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_PWD = "user_pwd";
    private static final String KEY_UID = "user_uid";
    private static final String KEY_SID = "user_sid";
    private static final String KEY_SEARCH = "search_history";

    private static PreferencesHelper mInstance;

    private final Context context;

    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 与当前Application绑定（应用重新创建时随之重建）
     */
    public static synchronized PreferencesHelper getInstance() {
        if (mInstance == null || mInstance.context != MyApplication.getInstance()) {
            mInstance = new PreferencesHelper(MyApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * [0] 用户名, [1] 密码, [2] uid, [3] 未用, [4] sid；没有保存的为空字符串
     */
    public String[] getUser() {
        String[] user = new String[5];
        user[0] = preferences.getString(KEY_NAME, "");
        user[1] = preferences.getString(KEY_PWD, "");
        user[2] = preferences.getString(KEY_UID, "");
        user[3] = "";
        user[4] = preferences.getString(KEY_SID, "");
        return user;
    }

    public void saveUser(String name, String pwd) {
        preferences.edit().putString(KEY_NAME, name).putString(KEY_PWD, pwd).apply();
    }

    public void saveuserid(String uid, String sid) {
        preferences.edit().putString(KEY_UID, uid).putString(KEY_SID, sid).apply();
    }

    /**
     * 退出登录时清除保存的用户
     */
    public void clearUser() {
        preferences.edit().remove(KEY_NAME).remove(KEY_PWD).remove(KEY_UID).remove(KEY_SID).apply();
    }

    public void saveSearch(List<String> list) {
        preferences.edit().putString(KEY_SEARCH, new Gson().toJson(list == null ? new ArrayList<String>() : list)).apply();
    }

    /**
     * 搜索历史，最近的在前；没有时返回空列表
     */
    public List<String> getSearch() {
        String json = preferences.getString(KEY_SEARCH, null);
        List<String> list = null;
        if (json != null) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return list == null ? new ArrayList<String>() : list;
    }
}
