package com.smart.core.tools;

import com.smart.huidong.app.SmartContent;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存文件工具
 */
public class FileUtil {

    /**
     * 缓存目录大小，空缓存为 "0M"，其余如 "512.0K"、"1.2M"
     */
    public static String getCacheSize() {
        return formatSize(getFolderSize(new File(SmartContent.APP_CACHE_PATH)));
    }

    /**
     * 删除文件或目录（含其中全部内容）
     */
    public static void deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    private static long getFolderSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        if (size <= 0) {
            return "0M";
        }
        double kb = size / 1024d;
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double gb = mb / 1024d;
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}
