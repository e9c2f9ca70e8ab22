// Stands in for the Baidu Cloud Push SDK's com.baidu.android.pushservice.CustomPushNotificationBuilder
// (no Maven package). Only the constructor and setters MainActivity.initPush calls; it keeps the values.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {

    private int layoutId;
    private int iconId;
    private int titleId;
    private int textId;
    private int notificationFlags;
    private int notificationDefaults;
    private int statusbarIcon;
    private int layoutDrawable;
    private String notificationSound;

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }

    public void setNotificationFlags(int flags) {
        this.notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        this.notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        this.statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawable) {
        this.layoutDrawable = drawable;
    }

    public void setNotificationSound(String sound) {
        this.notificationSound = sound;
    }
}
