package com.smart.huidong.app;

/**
 * 应用常量
 */
public class SmartContent {

    /**
     * 应用缓存目录，MyApplication.onCreate 时设置
     */
    public static String APP_CACHE_PATH = "";
}
