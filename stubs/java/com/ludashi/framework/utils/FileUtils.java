/* Stand-in for the maker's framework library, which is not served: only the members the app calls. */
package com.ludashi.framework.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {
    /** The whole file as text, or null when it cannot be read. */
    public static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFile(File file) {
        return readText(file);
    }

    /** The file's text trimmed, as for a one-line sysfs value. */
    public static String readFileAt(String path) {
        String text = readText(new File(path));
        return text == null ? null : text.trim();
    }

    /** Every line that contains key; empty when none or unreadable. */
    public static List<String> findLines(String path, String key) {
        List<String> found = new ArrayList<String>();
        String text = readText(new File(path));
        if (text != null) {
            for (String line : text.split("\\n")) {
                if (line.contains(key)) {
                    found.add(line);
                }
            }
        }
        return found;
    }

    public static String findLine(String path, String key) {
        List<String> lines = findLines(path, key);
        return lines.isEmpty() ? null : lines.get(0);
    }

    public static String readLineWithPrefix(String path, String prefix) {
        for (String line : findLines(path, prefix)) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        return null;
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }
}
