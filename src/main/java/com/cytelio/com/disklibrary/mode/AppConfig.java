package com.cytelio.com.disklibrary.mode;

import android.net.Uri;

/**
 * Process-wide settings in static fields. Nothing here is stored, so every value returns to its
 * default when the process restarts.
 */
public class AppConfig {

    /**
     * 用户名
     */
    public static String username = "";

    /**
     * 服务器
     */
    public static String serverHost = "192.168.1.1";

    /**
     * The device as the firmware upgrade reaches it ("http://host"; the upload goes to port 80).
     */
    public static String deviceUrl = "http://192.168.222.254";

    /**
     * Hosts pinged before the upgrade; any one answering means the Internet can be reached.
     */
    public static String[] pingHosts = {"114.114.114.114", "www.microsoft.com", "www.baidu.com"};

    /**
     * Starts null; readers must handle that.
     */
    public static Uri serverUri = null;

    /**
     * 密码
     */
    public static String password = "";

    /**
     * webdav应用路径
     */
    public static String webdavPath = "/webdav/";

    public static String accountName = "";

    public static String authToken = "";

    /**
     * Sort codes 0 to 3, compared by value, so the four must stay distinct.
     */
    public static int sortByName = 0;

    public static int sortBySize = 1;

    public static int sortByDate = 2;

    public static int sortByType = 3;

    /**
     * View codes 0 to 3, likewise distinct.
     */
    public static int viewList = 0;

    public static int viewGrid = 1;

    public static int viewThumbnail = 2;

    public static int viewDetail = 3;

    /**
     * Status codes 0 to 2.
     */
    public static int statusIdle = 0;

    public static int statusBusy = 1;

    public static int statusDone = 2;

    /**
     * -1 lies below every 0-based index, so it cannot clash with a real selection.
     */
    public static int noSelection = -1;

    public static String localRoot = "";

    public static String remoteRoot = "";

    /**
     * Each folder name ends in "/" so it can be appended straight onto a root path.
     */
    public static String moviesDir = "Movies/";

    public static String photosDir = "Photos/";

    public static String musicDir = "Music/";

    public static String documentsDir = "Documents/";

    public static String cacheKey = "";

    public static String cacheDir = "";

    public static String tempDir = "";

    public static boolean enableCache = false;

    public static boolean enableThumbnails = false;

    public static boolean enableHidden = false;

    public static boolean showFolders = true;

    public static boolean showFiles = true;

    public static int pageSize = 12;

    public static boolean confirmDelete = false;

    public static boolean autoPlay = false;

    /**
     * Class and action names only match when spelled exactly like the receiving side's
     * declarations.
     */
    public static String musicServiceClass = "com.sheepm.service.MusicService";

    public static String actionListSearch = "com.sheepm.xiami.listsearch";

    public static String actionPause = "com.sheepm.xiami.pause";

    public static String actionPlay = "com.sheepm.xiami.play";

    public static String actionNext = "com.sheepm.xiami.next";

    public static String actionPrevious = "com.sheepm.xiami.prv";

    public static String actionSeek = "com.sheepm.xiami.seek";

    public static boolean checkUpdates = false;

    public static long lastSyncTime;

    /**
     * Two-letter language codes. final fixes only the array reference; its entries can still be
     * changed.
     */
    public static final String[] supportedLanguages = new String[]{
            "zh",
            "en",
            "fr",
            "de",
            "ja",
            "ko",
            "es",
            "pt",
            "ar"
    };
}
