/*
 * Measures and deletes file trees. getPathSize adds up the lengths of the regular files under a
 * path and prints the total in steps of 1024. deleteRecursively empties a directory before
 * deleting it.
 */
package com.evtemex.werewolf.util;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /** The size of a file or of everything under a directory, as text such as "1.25MB". */
    public static String getPathSize(String path) {
        return formatSize(sizeOf(new File(path)));
    }

    /** Deletes file and, for a directory, everything under it. */
    public static void deleteRecursively(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // go first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static String formatSize(long bytes) {
        // Example: 1536 bytes falls in the KB band and prints 1536/1024 = 1.50 as "1.50KB".
        // Locale.US keeps the decimal point a dot.
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
