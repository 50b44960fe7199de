/*
 * Caches lists and single objects as Java-serialized files named "<name>.data" in the text cache
 * directory from StorageUtils, writing them on AsyncTasks. The last non-empty list is also held in
 * static memory together with its element class. Callers take the shared instance from
 * getInstance, store through storeListData or storeData, and read through getListData or getData.
 * getListData can answer from memory only when the requested class is the one last stored.
 * storeToMemory and getListData are synchronized on the instance because the tasks call
 * storeToMemory from a background thread.
 */
package com.yw01.lovefree.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CacheUtils<T> {

    private final static String TAG = CacheUtils.class.getSimpleName();

    /**
     * One list shared by the whole process. memoryClass records the element class it was stored
     * with, and reads compare Class objects by identity against it.
     */
    private static List memoryList;
    private static Class memoryClass;

    /**
     * Created on the first call; the Context argument is not kept.
     */
    private static CacheUtils instance;

    private StringBuilder fileNameBuilder;

    private CacheUtils() {
    }

    public static CacheUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheUtils.class) {
                instance = new CacheUtils();
            }
        }
        return instance;
    }

    /**
     * Returns the size in megabytes, summing files recursively. For example, a directory with
     * files of 1048576 and 524288 bytes gives 1.5. A missing path is logged and counts as 0.
     */
    public static double getDirSize(File file) {
        // 判断文件是否存在
        double size = 0f;
        if (file.exists()) {
            // 如果是目录则递归计算其内容的总大小
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File f : children) {
                    size += getDirSize(f);
                }
                return size;
            } else {
                // 如果是文件则直接返回其大小,以“MB”为单位
                double fileSize = (double) file.length() / 1024 / 1024;
                return fileSize;
            }
        } else {
            LogUtils.i(TAG, "文件或者文件夹不存在，请检查路径是否正确！");
            return size;
        }
    }

    private String getCacheDir() {
        return StorageUtils.getTextCacheDir();
    }

    /**
     * Each call first hands the list to storeToMemory, so a non-empty list written here replaces
     * the memory copy whatever storeToMemory flag the caller passed. An existing file is
     * overwritten because FileOutputStream truncates it. IO errors are printed and not rethrown.
     */
    private <T> void writeListToFile(List<T> data, String fileName,
                                     Class<T> clazz) {
        storeToMemory(data, clazz);
        File cacheDir = new File(getCacheDir());
        ObjectOutputStream oos = null;
        try {
            if (!cacheDir.exists()) {
                // 创建一个目录
                cacheDir.mkdirs();
            }

            File file = new File(cacheDir, fileName);
            file.createNewFile();
            LogUtils.i(TAG, "store list to cache, file name = "
                    + file.toString());
            LogUtils.i(TAG, "store to cache, data size = " + data.size());
            // 输出流
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(data);
            oos.close();
        } catch (IOException e) {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Unlike the list writer, this deletes any old file first and leaves memory alone. data must
     * be non-null, since its toString is logged before the stream opens.
     */
    private <T> void writeObjectToFile(Object data, String fileName) {
        ObjectOutputStream oos = null;
        File cacheDir = new File(getCacheDir());

        try {
            if (!cacheDir.exists()) {
                // 创建一个目录
                cacheDir.mkdirs();
            }

            File file = new File(cacheDir, fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            LogUtils.i(TAG, "store data to cache, file name = "
                    + file.toString());
            LogUtils.i(TAG, "store data to cache, object = "
                    + data.toString());
            // 输出流
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(data);
            oos.close();
        } catch (IOException e) {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }

    private <T> List<T> readListFromFile(Class<T> clazz, String fileName) {
        // Takes the bare name and adds ".data" itself, matching the tasks, which add the suffix
        // before calling the writers.
        File file = new File(getCacheDir(), getCacheFileName(fileName));
        ObjectInputStream ois = null;
        List<T> result = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            // Expects the file to hold an ArrayList, which holds for files from storeListData
            // because it copies the data into one. The method returns null when opening or
            // deserializing fails.
            @SuppressWarnings("unchecked")
            ArrayList<T> arrayList = (ArrayList<T>) ois.readObject();
            result = arrayList;
            LogUtils.i(TAG, "get from cache, data size = " + result.size());
            LogUtils.i(TAG, "file name = " + file.toString());
            ois.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns the deserialized object as stored, or null when reading fails; the caller does the
     * cast.
     */
    private <T> Object readObjectFromFile(Class<T> clazz, String fileName) {
        File file = new File(getCacheDir(), getCacheFileName(fileName));
        ObjectInputStream ois = null;
        Object result = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            Object object = ois.readObject();
            result = object;
            LogUtils.i(TAG, "file name = " + file.toString());
            ois.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private boolean fileExists(String fileName) {
        File file = new File(getCacheDir(), getCacheFileName(fileName));
        return file.exists();
    }

    /**
     * Replaces the held list with data; a different class also becomes the held class. An empty
     * list changes nothing. Returns whether the memory list holds anything.
     */
    private synchronized <T> boolean storeToMemory(List<T> data, Class clazz) {
        Log.e(TAG, "store2Memory");
        if (memoryList == null) {
            memoryList = new ArrayList();
        }
        // The first store fixes the class, so that call takes the replace branch below.
        if (memoryClass == null) {
            memoryClass = clazz;
        }
        Log.e(TAG, ((memoryClass == clazz) ? "同一个类型" : "不同类型"));
        if (memoryClass != null && data != null && data.size() > 0
                && memoryClass != null && memoryClass == clazz) {
            memoryList.clear();
            memoryList.addAll(data);
        } else if (memoryClass != null && data != null && data.size() > 0
                && memoryClass != null && memoryClass != clazz) {
            memoryClass = clazz;
            memoryList = null;
            memoryList = new ArrayList();
            memoryList.addAll(data);
        }
        Log.e(TAG, "store to memory, data size: " + data.size());

        // Example: memory holds three users and then an empty list of another class arrives.
        // Nothing changes, and this still returns true.
        return (memoryList != null && memoryList.size() > 0) ? true : false;
    }

    private <T> boolean isMemoryTypeMatch(Class<T> clazz) {
        return (memoryClass != null && memoryClass == clazz) ? true : false;
    }

    /**
     * With getFromMemory and a matching class, returns a copy of the memory list, even if it is
     * empty. Otherwise reads the file, or returns null when there is no file.
     */
    public synchronized <T> List<T> getListData(Class<T> clazz, String fileName,
                                   boolean getFromMemory) {
        List<T> data = null;
        // Callers that edit the result leave the cached list intact. A file read in the branch
        // below does not refill memory.
        if (getFromMemory && isMemoryTypeMatch(clazz)) {
            data = new ArrayList<T>(memoryList);
        } else if (fileExists(fileName)) {
            data = readListFromFile(clazz, fileName);
        }
        return data;
    }

    /**
     * Reads the file whatever getFromMemory says. Returns null when the file is missing or
     * unreadable.
     */
    public <T> Object getData(Class<T> clazz, String fileName,
                              boolean getFromMemory) {
        Object data = null;
        if (fileExists(fileName)) {
            data = readObjectFromFile(clazz, fileName);
        }
        return data;
    }

    /**
     * The write runs on an AsyncTask on a copy of data, so the file may not exist yet when this
     * returns.
     */
    public void storeListData(List<T> data, Class<T> clazz, String fileName,
                              boolean storeToMemory) {
        new StoreListTask(new ArrayList<T>(data), clazz, fileName, storeToMemory)
                .execute(new Void[0]);
    }

    /**
     * The object itself, not a copy, goes to the task, so changes made before the background write
     * runs can end up in the file.
     */
    public void storeData(Object data, String fileName, boolean storeToMemory) {
        new StoreDataTask(data, fileName, storeToMemory)
                .execute(new Void[0]);
    }

    class StoreListTask extends AsyncTask<Void, Integer, Void> {

        private List<T> list;
        private Class<T> clazz;
        private String fileName;
        private boolean inMemory;

        public StoreListTask(List<T> list, Class<T> clazz, String fileName,
                             boolean inMemory) {
            super();
            this.list = list;
            this.clazz = clazz;
            this.fileName = fileName;
            this.inMemory = inMemory;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // writeListToFile has already put a non-empty list into memory with its class. The
            // condition below therefore holds only for an empty list whose class differs from the
            // held one, and storeToMemory then leaves the memory list unchanged.
            writeListToFile(list, getCacheFileName(fileName), clazz);
            if (inMemory && !isMemoryTypeMatch(clazz)) {
                storeToMemory(list, clazz);
            }
            // Logs the total cache size in MB after each write.
            double size = getDirSize(new File(getCacheDir()));
            LogUtils.i(TAG, "cache size = " + size);
            return null;
        }
    }

    class StoreDataTask extends AsyncTask<Void, Integer, Void> {

        private Object data;
        private String fileName;
        private boolean inMemory;

        public StoreDataTask(Object data, String fileName, boolean inMemory) {
            super();
            this.data = data;
            this.fileName = fileName;
            this.inMemory = inMemory;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Replaces the file, then logs the total cache size.
            writeObjectToFile(data, getCacheFileName(fileName));
            double size = getDirSize(new File(getCacheDir()));
            LogUtils.i(TAG, "cache size = " + size);
            return null;
        }
    }

    /**
     * 生成缓存文件名称, form is like "fileName.data"
     */
    private <T> String getCacheFileName(String fileName) {
        StringBuilder fileNameBuilder = new StringBuilder(fileName)
                .append(".data");
        return fileNameBuilder.toString();
    }

}
