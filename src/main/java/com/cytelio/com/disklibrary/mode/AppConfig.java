package com.cytelio.com.disklibrary.mode;

import android.net.Uri;

/**
 * Process-wide settings in static fields. Nothing here is stored, so every value returns to its
 * default when the process restarts.
 */
public class AppConfig {

    /**
     * Base URL of the device's web server ("http://host:8080"), put before device paths.
     */
    public static String deviceBaseUrl = "";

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
     * The tree Uri of the SD card that the user granted. Starts null; readers must handle that.
     */
    public static Uri sdTreeUri = null;

    /**
     * Root of the phone's storage, ending with "/".
     */
    public static String phoneRoot = "";

    /**
     * webdav应用路径
     */
    public static String webdavPath = "/webdav/";

    public static String accountName = "";

    /**
     * Root of the phone's removable card, or "" when there is none.
     */
    public static String removableRoot = "";

    /**
     * Disk ids of a FileListBean: the phone, the device and the SD card reached through its tree
     * Uri. They are compared by value, so they must stay distinct.
     */
    public static int diskPhone = 0;

    public static int diskDevice = 1;

    public static int sortByDate = 2;

    public static int diskSdCard = 3;

    /**
     * View codes 0 to 3, likewise distinct.
     */
    public static int viewList = 0;

    public static int viewGrid = 1;

    public static int viewThumbnail = 2;

    public static int viewDetail = 3;

    /**
     * Codes of the main screen's select all, transfer and delete buttons, 0 to 2.
     */
    public static int buttonSelectAll = 0;

    public static int buttonTransfer = 1;

    public static int buttonDelete = 2;

    /**
     * The answer remembered for name conflicts in a transfer, 0 to 2; -1 while none is.
     */
    public static int conflictChoice = -1;

    public static String localRoot = "";

    /**
     * The app's external cache folder, ending with "/".
     */
    public static String externalCacheRoot = "";

    /**
     * Each folder name ends in "/" so it can be appended straight onto a root path.
     */
    public static String moviesDir = "Movies/";

    public static String photosDir = "Photos/";

    public static String musicDir = "Music/";

    public static String documentsDir = "Documents/";

    /**
     * The folder shown in the file list, and the root the list was opened at.
     */
    public static String browsePath = "";

    public static String browseRoot = "";

    /**
     * The folder shown in the folder picker, where a transfer goes.
     */
    public static String pickerPath = "";

    public static boolean enableCache = false;

    public static boolean selectionMode = false;

    public static boolean searchActive = false;

    /**
     * true: the files show as one list; false: as pages of a grid.
     */
    public static boolean listLayout = true;

    /**
     * Whether the phone's storage (not its removable card) was chosen on the home screen.
     */
    public static boolean phoneStorageChosen = true;

    public static int pageSize = 12;

    /**
     * Whether the device's Wi-Fi is encrypted, as last read in the settings.
     */
    public static boolean wifiEncrypted = false;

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

    /**
     * Bytes moved to or deleted from the device and the phone, for keeping the free space
     * current.
     */
    public static long changedBytes;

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
