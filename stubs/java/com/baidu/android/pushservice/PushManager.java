// Stands in for the Baidu Cloud Push SDK's com.baidu.android.pushservice.PushManager (no Maven
// package). Only the two calls MainActivity.initPush makes; it keeps what it is given and sends nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private static int loginType;
    private static String apiKey;
    private static int notificationBuilderId;
    private static CustomPushNotificationBuilder notificationBuilder;

    public static void startWork(Context context, int loginValue, String key) {
        loginType = loginValue;
        apiKey = key;
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        notificationBuilderId = id;
        notificationBuilder = builder;
    }
}
