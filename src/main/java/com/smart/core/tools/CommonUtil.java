/*
 * Network availability check and the signed parameters sent with each API request.
 */
package com.smart.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.smart.huidong.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具
 */
public class CommonUtil {

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo is null with no active network, which counts as unavailable.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 每个请求都带的参数：time 与 apitoken = md5(time + api token)
     */
    public static Map<String, String> apiParams() {
        // The same time string feeds both the time parameter and the hash, so the two always
        // match; a fresh map is built on each call.
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        return params;
    }
}
