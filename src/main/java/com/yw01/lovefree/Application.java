package com.yw01.lovefree;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.yw01.lovefree.model.Goods;
import com.yw01.lovefree.model.Size;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.RongCloudUtils;
import com.yw01.lovefree.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Application: keeps the shared context and app-wide state, and sets up the image
 * loader, RongCloud and speech once per process.
 */
public class Application extends android.app.Application {

    public static Application instance;
    /** The application context. */
    public static Context context;
    /** Seller (or deal) id → the goods picked in that seller's shop, keyed by goods id. */
    public static Map<Long, Map<Long, Goods>> selectedGoodsMap = new HashMap<>();
    /** Activities opened in this session; cleared on logout. */
    public static List<Activity> openedActivities = new ArrayList<>();

    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        refWatcher = LeakCanary.install(this);
        initImageLoader();
        RongCloudUtils.getRongCloudUtils().initRongCloud();
        initSpeech();
    }

    /**
     * Sets up the speech SDK with the app id given as the manifest meta-data "IFLYTEK_APPID"; without
     * one the SDK stays unset and speaking fails quietly. (JPush is set up by the splash screen.)
     */
    private void initSpeech() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object appId = info.metaData == null ? null : info.metaData.get("IFLYTEK_APPID");
            if (appId != null) {
                SpeechUtility.createUtility(this, "appid=" + appId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            CrashReporter.postCatchedException(e);
        }
    }

    private void initImageLoader() {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(ImageOptionsUtils.getDisplayImageOptions());
        String imageCacheDir = StorageUtils.getImageCacheDir();
        if (imageCacheDir != null) {
            builder.diskCache(new UnlimitedDiskCache(new File(imageCacheDir)));
        }
        ImageLoader.getInstance().init(builder.build());
    }

    /**
     * The screen size in pixels, read fresh so it follows rotation.
     */
    public Size getScreentSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The leak watcher of the running application; a disabled one before onCreate.
     */
    public static RefWatcher getRefWatcher(Context context) {
        if (instance == null || instance.refWatcher == null) {
            return RefWatcher.DISABLED;
        }
        return instance.refWatcher;
    }
}
