/*
 * Stores login details, the session id and search history in one private SharedPreferences file.
 * The instance is shared and is recreated when the application object changes. Writes use apply,
 * so they are asynchronous; the search list is stored as a JSON string through Gson.
 */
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

    private static PreferencesHelper mInstance;

    private final Context context;

    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("huidong_prefs", Context.MODE_PRIVATE);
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
     * [0] 用户名, [1] 密码, [4] sid；没有保存的为空字符串
     */
    public String[] getUser() {
        // Five slots keep positions fixed; [2] and [3] are always empty strings, and a logged-out
        // user gets five empty strings.
        return new String[]{preferences.getString("user_name", ""), preferences.getString("user_pwd", ""),
                "", "", preferences.getString("user_sid", "")};
    }

    public void saveUser(String name, String pwd) {
        preferences.edit().putString("user_name", name).putString("user_pwd", pwd).apply();
    }

    public void saveuserid(String uid, String sid) {
        // Only sid is written; uid is not stored.
        preferences.edit().putString("user_sid", sid).apply();
    }

    public void clearUser() {
        // Removes exactly the three keys getUser reads; search history is kept.
        preferences.edit().remove("user_name").remove("user_pwd").remove("user_sid").apply();
    }

    public void saveSearch(List<String> list) {
        preferences.edit().putString("search_history", new Gson().toJson(list)).apply();
    }

    /**
     * 搜索历史；没有时为空列表
     */
    public List<String> getSearch() {
        // The "[]" default makes a missing entry an empty list rather than null.
        return new Gson().fromJson(preferences.getString("search_history", "[]"), new TypeToken<ArrayList<String>>() {
        }.getType());
    }
}
