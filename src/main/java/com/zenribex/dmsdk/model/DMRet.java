/*
 * Collects numeric result codes. ACTION_SUCCESS is 0, and the error codes fall into groups built
 * by adding small offsets to a base value, so 10000, 10100, 10200 and 11000 each start a group.
 */
package com.zenribex.dmsdk.model;

public class DMRet {

    public static int ACTION_SUCCESS = 0;

    /**
     * Request errors run from this base up to 10006, ERROR_PATH_TOO_LONGTH. Each derived value is
     * computed from its base when the class initializes, so changing a base moves every code in
     * its group.
     */
    public static int ERROR_REQUEST = 10000;

    public static int ERROR_INVALIDE_COMMAND = ERROR_REQUEST + 1;

    public static int ERROR_REQUEST_FORMAT = ERROR_REQUEST + 2;

    public static int ERROR_CMD_PARAMETER = ERROR_REQUEST + 3;

    public static int ERROR_TARGET_NOT_FOUND = ERROR_REQUEST + 4;

    public static int ERROR_LENGTH_REQUIRED = ERROR_REQUEST + 5;

    public static int ERROR_PATH_TOO_LONGTH = ERROR_REQUEST + 6;

    /**
     * This group's entries are offsets 1 to 7 from 10100, so ERROR_SERVER ends at 10107.
     */
    public static int ERROR_UNAUTHORIZED = 10100;

    public static int ERROR_PERMISSION = ERROR_UNAUTHORIZED + 1;

    public static int ERROR_SERVER_EXCEPTION = ERROR_UNAUTHORIZED + 1;

    public static int ERROR_SERVER_BUSY = ERROR_UNAUTHORIZED + 2;

    public static int ERROR_SERVER_TIMEOUT = ERROR_UNAUTHORIZED + 3;

    public static int ERROR_SERVER_OUT_MEMORY = ERROR_UNAUTHORIZED + 4;

    public static int ERROR_SERVER_FS = ERROR_UNAUTHORIZED + 5;

    public static int ERROR_ALLOCATE_MEM = ERROR_UNAUTHORIZED + 6;

    public static int ERROR_SERVER = ERROR_UNAUTHORIZED + 7;

    /**
     * File errors use offsets 1 to 16 from this base, giving 10201 through 10216, but later
     * entries in this group jump further ahead.
     */
    public static int ERROR_SERVER_MOVED_LOCATION = 10200;

    public static int ERROR_CREATE_FILE = ERROR_SERVER_MOVED_LOCATION + 1;

    public static int ERROR_FILE_IS_NOT_EXIST = ERROR_SERVER_MOVED_LOCATION + 2;

    public static int ERROR_GET_FILE_LIST = ERROR_SERVER_MOVED_LOCATION + 3;

    public static int ERROR_MKDIR = ERROR_SERVER_MOVED_LOCATION + 4;

    public static int ERROR_RENAME = ERROR_SERVER_MOVED_LOCATION + 5;

    public static int ERROR_GET_FILE_ATTR = ERROR_SERVER_MOVED_LOCATION + 6;

    public static int ERROR_FILE_DOWNLOAD = ERROR_SERVER_MOVED_LOCATION + 7;

    public static int ERROR_FILE_UPLOAD_CHECK = ERROR_SERVER_MOVED_LOCATION + 8;

    public static int ERROR_FILE_UPLOAD = ERROR_SERVER_MOVED_LOCATION + 9;

    public static int ERROR_FILE_DELETE = ERROR_SERVER_MOVED_LOCATION + 10;

    public static int ERROR_GET_DISK_INFO = ERROR_SERVER_MOVED_LOCATION + 11;

    public static int ERROR_GET_FILE_NULL = ERROR_SERVER_MOVED_LOCATION + 12;

    public static int ERROR_CHECKUP_BACKUP_FILE = ERROR_SERVER_MOVED_LOCATION + 13;

    public static int ERROR_BACKUP_FILE = ERROR_SERVER_MOVED_LOCATION + 14;

    public static int ERROR_FILE_COPY = ERROR_SERVER_MOVED_LOCATION + 15;

    public static int ERROR_FILE_OUT_OF_SPACE = ERROR_SERVER_MOVED_LOCATION + 16;

    /**
     * 10200 plus 115 gives 10315, well outside the 10201 to 10216 run above.
     */
    public static int ERROR_FILE_LOCKED = ERROR_SERVER_MOVED_LOCATION + 115;

    /**
     * The firmware and power-condition codes use offsets 55 to 60, giving 10255 through 10260.
     */
    public static int ERROR_FW_HEADER = ERROR_SERVER_MOVED_LOCATION + 55;

    public static int ERROR_FW_PROJECT_NUMBER = ERROR_SERVER_MOVED_LOCATION + 56;

    public static int ERROR_FW_MD5_VERIFY  = ERROR_SERVER_MOVED_LOCATION + 57;

    public static int ERROR_POWER_CONDITIONS  = ERROR_SERVER_MOVED_LOCATION + 58;

    public static int ERROR_FW_FILE_CTL = ERROR_SERVER_MOVED_LOCATION + 59;

    public static int ERROR_FW_LENGTH = ERROR_SERVER_MOVED_LOCATION + 60;

    public static int ERROR_DATABASE = ERROR_SERVER_MOVED_LOCATION + 12;

    /**
     * Database errors count up from 11000, so ERROR_DB_DELETE is 11003.
     */
    public static int ERROR_UNKNOW = 11000;

    public static int ERROR_DB_MKDIR = ERROR_UNKNOW + 1;

    public static int ERROR_DB_RENAME = ERROR_UNKNOW + 2;

    public static int ERROR_DB_DELETE = ERROR_UNKNOW + 3;
}
