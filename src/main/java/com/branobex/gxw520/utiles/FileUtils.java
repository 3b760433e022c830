/*
 * Thin wrappers over DataCleanManager's helpers. A null or missing file sizes as "0.00KB", and
 * delFilesFromPath leaves a non-directory untouched.
 */
package com.branobex.gxw520.utiles;

import java.io.File;

/**
 * 目录大小与清空（设置页的图片缓存）
 */
public class FileUtils {

    /**
     * 文件或目录的总大小，如 "1.50KB"
     */
    public static String size(File file) {
        return DataCleanManager.getFormatSize(DataCleanManager.getFolderSize(file));
    }

    /**
     * 删除目录里的所有文件（目录本身保留）
     */
    public static void delFilesFromPath(File dir) {
        DataCleanManager.deleteDir(dir);
    }
}
