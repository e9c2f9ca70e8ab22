// Stands in for the Baidu Cloud Push SDK's com.baidu.android.pushservice.CustomPushNotificationBuilder
// (no Maven package). Only what MainActivity.initPush calls; it keeps the values.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {

    private int[] ids;
    private int notificationFlags;
    private int notificationDefaults;
    private int statusbarIcon;
    private int layoutDrawable;
    private String notificationSound;

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
        ids = new int[]{layoutId, iconId, titleId, textId};
    }

    public void setNotificationFlags(int flags) {
        notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawable) {
        layoutDrawable = drawable;
    }

    public void setNotificationSound(String sound) {
        notificationSound = sound;
    }
}
