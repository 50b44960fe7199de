package com.yw01.lovefree.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Files of the app: small text values kept in internal storage (the token, the login user) and
 * the cache folders for images, the splash image, text caches and temporary files.
 */
public class StorageUtils {

    private static final String TAG = "StorageUtils";

    /**
     * The text stored under name in internal storage, or null when there is none.
     */
    public static String getStringFromInternalStorage(String name) {
        Context context = Application.context;
        if (context == null || StringUtils.isEmpty(name)) {
            return null;
        }
        File file = context.getFileStreamPath(name);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            LogUtils.e(TAG, e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Replaces the text stored under name; a null content stores an empty text.
     */
    public static void saveFileToInternalStorage(String name, String content) {
        Context context = Application.context;
        if (context == null || StringUtils.isEmpty(name)) {
            return;
        }
        OutputStream out = null;
        try {
            out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write((content == null ? "" : content).getBytes("UTF-8"));
            out.flush();
        } catch (IOException e) {
            LogUtils.e(TAG, e);
        } finally {
            close(out);
        }
    }

    public static void deleteFileFromInternalStorage(String name) {
        Context context = Application.context;
        if (context != null && !StringUtils.isEmpty(name)) {
            context.deleteFile(name);
        }
    }

    /**
     * Keeps the users in the local user table, where chat screens look them up.
     */
    public static void saveUsers(List<User> users) {
        DbHelper.saveUsers(users);
    }

    public static String getImageCacheDir() {
        return getCacheSubDir("images");
    }

    public static String getSplashCacheDir() {
        return getCacheSubDir("splash");
    }

    public static String getTextCacheDir() {
        return getCacheSubDir("text");
    }

    public static String getTempCacheDir() {
        return getCacheSubDir("temp");
    }

    /**
     * A new, unused path in the temp folder for a file of the given type.
     */
    public static String generateTempFilePath(Constants.FileType fileType) {
        String dir = getTempCacheDir();
        return dir + File.separator + StringUtils.getUniqueString() + fileType.suffix;
    }

    /**
     * Creates the file and its folders if they are missing.
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            LogUtils.e(TAG, e);
        }
        return file;
    }

    /**
     * The file path behind a file:// or media content:// uri, or null.
     */
    public static String getFilePathByUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme()) && Application.context != null) {
            Cursor cursor = null;
            try {
                cursor = Application.context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    private static String getCacheSubDir(String name) {
        Context context = Application.context;
        if (context == null) {
            return null;
        }
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.e(TAG, e);
            }
        }
    }
}
