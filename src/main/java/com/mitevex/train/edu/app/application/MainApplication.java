/*
 * Sets up the Android application process when it starts. On creation it stores itself as a static
 * singleton, initialises ImageUtil and SharedPrefUtil with this context, opens the greenDAO
 * database into one shared session, loads React Native's native libraries, and configures the
 * video SDK client and its download directory. It also owns the React Native host and its list of
 * packages. Finished image loads are passed to JavaScript through the host's current React
 * context. Other classes reach all of this through getInstance(), which returns null until
 * onCreate has run.
 */
package com.mitevex.train.edu.app.application;

import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.mitevex.train.edu.app.greendao.DaoMaster;
import com.mitevex.train.edu.app.greendao.DaoSession;
import com.mitevex.train.edu.app.greendao.MySQLiteOpenHelper;
import com.mitevex.train.edu.app.js.ActivityStarterReactPackage;
import com.mitevex.train.edu.app.js.BlankActivityReactPackage;
import com.mitevex.train.edu.app.js.ClassDownloadListActivityReactPackage;
import com.mitevex.train.edu.app.js.JsEventSender;
import com.mitevex.train.edu.app.js.MainActivityReactPackage;
import com.mitevex.train.edu.app.js.StorageReactPackage;
import com.mitevex.train.edu.app.js.VideoActivityReactPackage;
import com.mitevex.train.edu.app.uitl.ImageUtil;
import com.mitevex.train.edu.app.uitl.SharedPrefUtil;
import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class MainApplication extends MultiDexApplication implements ReactApplication {
    /**
     * Database file name handed to the SQLite helper; changing it opens a different, empty
     * database rather than renaming the existing one.
     */
    private static final String DATA_BASE_NAME = "download";
    /**
     * Assigned in onCreate and null until then, so getInstance() and createDataBase both depend on
     * onCreate having run.
     */
    private static MainApplication mainApplication;
    public static String savePath;
    public static String pdfsavePath;
    /**
     * Null until onCreate; loadImage uses it without a check, so loadImage must not be called
     * before onCreate.
     */
    private ImageUtil imageUtil = null;
    private DaoSession daoSession;

    /**
     * aeskey and iv go to setConfig together with the config string in initPolyvCilent and are
     * read nowhere else in this class.
     */
    private String aeskey = "YOUR_AES_KEY";
    private String iv = "YOUR_IV";

    /**
     * Built once per application instance; getReactNativeHost() returns this same host, and
     * loadImage reads its instance manager to reach the JavaScript side.
     */
    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    // With developer support off, React Native runs the bundled JavaScript instead
                    // of connecting to a development server.
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    // Every native module and view manager exposed to JavaScript must be listed
                    // here; MainReactPackage supplies React Native's core modules.
                    return Arrays.<ReactPackage>asList(
                            new MainActivityReactPackage()
                            , new ActivityStarterReactPackage()
                            , new StorageReactPackage()
                            , new MainReactPackage()
                            , new VideoActivityReactPackage()
                            , new BlankActivityReactPackage()
                            , new ClassDownloadListActivityReactPackage()
                    );
                }

                @Override
                protected String getJSMainModuleName() {
                    // Name of the JavaScript entry module the bundle is built from.
                    return "index";
                }
            };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public static MainApplication getInstance() {
        return mainApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before createDataBase, which passes mainApplication as the helper's context;
        // moving this line lower would hand the helper null.
        mainApplication = this;

        imageUtil = ImageUtil.getInstance(this);

        SharedPrefUtil.init(this);
        createDataBase();
        // Loads React Native's native libraries before any React code runs; false turns off native
        // exopackage loading.
        SoLoader.init(this, false);
        initPolyvCilent();
    }

    /**
     * 配置greenDao
     */
    private void createDataBase() {
        // 此处创建了一个名为download的数据库，如果存在数据库，则直接打开数据库。执行建表数据操作
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mainApplication, DATA_BASE_NAME, null);
        Database db = helper.getWritableDb();
        //这里需要将数据库传入构造方法
        DaoMaster mDaoMaster = new DaoMaster(db);
        //初始化数据库对象
        daoSession = mDaoMaster.newSession();
    }

    /**
     * Set by createDataBase, which onCreate runs.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    //设置config
    public void initPolyvCilent() {
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        // Hands the config string, aeskey, iv and the application context to the shared client;
        // initSetting and initCrashReport then run on the same client.
        client.setConfig("fy7yTBF9LYmQu0dK1D+RX7bRg7lTV61LD+maXRDZwOj1Fdf2GKjXdgmYNLulrYQaf9PRA2+bDl9hvf3dibkKvF3DPpSVxyqr1Y3x9e0Frb+3udHoRHuDI1/gbQ90nh4i3cC9f4kve/c0Dn5I/SFCVa==", aeskey, iv, getApplicationContext());
        // 初始化SDK设置
        client.initSetting(getApplicationContext());

        //添加crash异常捕获上报
        client.initCrashReport(getApplicationContext());

        //保利威SD卡保存视频存储
        PolyvDevMountInfo.getInstance().init(this, new PolyvDevMountInfo.OnLoadCallback() {
            // Chooses the download directory once mount info is loaded. Both storage branches end
            // by creating <files dir>/polyvdownload and setting it as the download directory; they
            // differ only in which SD-card directory they create first.
            public void callback() {
                // SD卡管理
                if (!PolyvDevMountInfo.getInstance().isSDCardAvaiable()) {
                    Log.e("保利", "没有可用的存储设备,后续不能使用视频缓存功能");
                    // With no storage available, no download directory is set at all.
                    return;
                }
                //获取外部SD卡路径
                String sdPath = PolyvDevMountInfo.getInstance().getExternalSDCardPath();
                // A non-empty external path takes this branch; a null or empty one falls through
                // to the internal SD-card path.
                if (!TextUtils.isEmpty(sdPath)) {
                    // Example: with sdPath "/storage/sd1" this is
                    // /storage/sd1/Android/data/<package name>/polyvdownload.
                    File sdFile = new File(sdPath
                            + File.separator + "Android"
                            + File.separator + "data"
                            + File.separator + getPackageName()
                            + File.separator + "polyvdownload");
                    if (!sdFile.exists()) {
                        // The return value is discarded; the call creates the app's own external
                        // files directory, so the parent folders exist before mkdirs.
                        getExternalFilesDir(null);
                        sdFile.mkdirs();
                    }
                    // The directory given to the SDK lies under the internal files dir, not under
                    // the SD-card path built above.
                    File file = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/polyvdownload");
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    Log.e("保利视频", "目录1" + file.toString());
                    PolyvSDKClient.getInstance().setDownloadDir(file);
                } else {
                    //获得内部SD卡路径
                    String path = PolyvDevMountInfo.getInstance().getInternalSDCardPath() + File.separator + "polyvdownload";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // file is reassigned here, so the SDK again receives the internal files
                    // directory rather than the path created just above.
                    file = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/polyvdownload");
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    Log.e("保利视频", "目录2" + file.toString());
                    PolyvSDKClient.getInstance().setDownloadDir(file);
                }
            }

        });

        // Runs on every start whatever the storage outcome, setting the downloader's queue count
        // to one.
        PolyvDownloaderManager.setDownloadQueueCount(1);
    }

    /**
     * 加载图片的 异步
     */
    public void loadImage(String url, int width, int height) {
        Log.d("test", "loadImage.." + url);
        // Null or empty URLs stop here, so ImageUtil is not called and no JavaScript event
        // follows.
        if (url == null || url.length() <= 0)
            return;
        imageUtil.loadImage(url, width, height, new ImageUtil.ImageCallback() {
            @Override
            public void loadFinish(final ImageUtil.Load load) {
                Log.d("test", "loadFinish.." + load.url);
                Log.d("test", "loadFinish.." + load.newPath);

                // Loads that produced no new local path send nothing to JavaScript.
                if (load.newPath == null || load.newPath.equals(""))
                    return;

                // The React context is fetched when the load finishes, not when it started, so
                // whichever context is current at that moment receives the event.
                JsEventSender.getInstance().sendLoadImage(load.url, load.newPath, mReactNativeHost.getReactInstanceManager().getCurrentReactContext());
            }
        });
    }

    /**
     * 缓存文件夹路径
     */
    public String getCache() {
        // Prefers the external cache dir; Android returns null for it when shared storage is
        // unavailable, and the internal cache dir is used instead.
        if (getExternalCacheDir() == null)
            return getCacheDir().getAbsolutePath();
        else
            return getExternalCacheDir().getAbsolutePath();
    }

}
