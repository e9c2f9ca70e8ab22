/*
 * Measures and deletes the app's cache files by walking directory trees recursively. Size is the
 * sum of all file lengths. Formatting switches from K to M at 1 MiB.
 */
package com.smart.core.tools;

import com.smart.huidong.app.SmartContent;

import java.io.File;
import java.util.Locale;

/**
 * 缓存文件工具
 */
public class FileUtil {

    /**
     * 缓存目录大小，空缓存为 "0M"，其余如 "512.0K"、"1.2M"
     */
    public static String getCacheSize() {
        long size = getSize(new File(SmartContent.APP_CACHE_PATH));
        // A missing directory also ends here, since listFiles is null and its length is 0.
        if (size <= 0) {
            return "0M";
        }
        // Example: 524288 bytes gives "512.0K" and 1258291 bytes gives "1.2M".
        return size < 1024 * 1024 ? String.format(Locale.US, "%.1fK", size / 1024d)
                : String.format(Locale.US, "%.1fM", size / 1024d / 1024d);
    }

    /**
     * 删除文件或目录（含其中全部内容）
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; failures are
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for plain files and for missing or unreadable paths, so those add
        // their length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }
}
