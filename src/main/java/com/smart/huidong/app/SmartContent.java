package com.smart.huidong.app;

/**
 * 应用常量
 */
public class SmartContent {

    /**
     * 应用缓存目录，MyApplication.onCreate 时设为应用的缓存目录
     */
    public static String APP_CACHE_PATH = "";
}
