/*
 * Each key is stored as one file in a "cache" folder under StorageUtils' text cache dir, written
 * with Java serialization and read back on get. Every public method is synchronized on the single
 * shared instance, so reads and writes from this process do not overlap. When the text cache dir
 * is unavailable, get returns null and put, remove and clearExclude do nothing.
 */
package com.yw01.lovefree.cache;

import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;

/**
 * Cached values kept on disk, one serialized file per key, so they outlive the process.
 * CacheManager writes through to it.
 */
public class DiskCache {

    private static final String TAG = "DiskCache";
    private static DiskCache instance;

    public static synchronized DiskCache sharedInstance() {
        if (instance == null) {
            instance = new DiskCache();
        }
        return instance;
    }

    private File getDir() {
        String textCacheDir = StorageUtils.getTextCacheDir();
        if (textCacheDir == null) {
            return null;
        }
        File dir = new File(textCacheDir, "cache");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the file
        // later throws and the catch blocks handle it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Different keys can share a file: "cart-1" and "cart_1" both become "cart_1".
     */
    private File getFile(String key) {
        File dir = getDir();
        // Keys are fixed names chosen by the app; anything outside [A-Za-z0-9_] is replaced.
        return dir == null ? null : new File(dir, key.replaceAll("[^A-Za-z0-9_]", "_"));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        File file = getFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            LogUtils.e(TAG, e);
            file.delete();
            return null;
        } finally {
            // Closing the object stream also closes the file stream beneath it; the file stream is
            // closed on its own only when the object stream was never built, for example when
            // reading its header threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            } else if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Stores the value if it can be serialized; a null value removes the key.
     */
    public synchronized void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        // A value that cannot be serialized removes any older file, so a restart never brings back
        // a stale value; CacheManager still keeps the new value in memory for this process.
        if (!(value instanceof Serializable)) {
            remove(key);
            return;
        }
        File file = getFile(key);
        if (file == null) {
            return;
        }
        ObjectOutputStream out = null;
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(file);
            out = new ObjectOutputStream(fileOut);
            out.writeObject(value);
            out.flush();
        } catch (IOException e) {
            LogUtils.e(TAG, e);
            // A failed write deletes the partly written file, so a later get does not read half an
            // object.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            } else if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized void remove(String key) {
        File file = getFile(key);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Removes every stored key except the kept ones.
     */
    public synchronized void clearExclude(Collection<String> keptKeys) {
        File dir = getDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            boolean kept = false;
            // Each file is compared with the sanitized file of each kept key, so the same
            // character replacement applies to both sides.
            for (String key : keptKeys) {
                if (file.equals(getFile(key))) {
                    kept = true;
                    break;
                }
            }
            if (!kept) {
                file.delete();
            }
        }
    }
}
