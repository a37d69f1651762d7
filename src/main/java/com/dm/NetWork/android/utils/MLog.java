package com.dm.NetWork.android.utils;

/**
 *	其本系列函数为Log高速输出
 */
public class MLog {
	/* 调用函数距离顶层函数距离 */
	private static final int LENGTH = 5;

	/* 日志开关 */
	private static final Boolean LOG_OUT = true;
	
	/**
	 * v
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int v(Object tag, String msg) {
		// Every method in this class returns -1 whatever LOG_OUT holds and prints nothing; tag and
		// msg are ignored.
		return LOG_OUT ? -1 : -1;
	}

	/**
	 * v
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int v(String tag, String msg) {
		return LOG_OUT ? -1 : -1;
	}

	/**
	 * d
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int d(Object tag, String msg) {
		return LOG_OUT ? -1 : -1;
	}

	/**
	 * d
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int d(String tag, String msg) {
		return LOG_OUT ? -1 : -1;
	}

	/**
	 * i
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int i(Object tag, String msg) {
		return LOG_OUT ? -1 : -1;
	}

	/**
	 * i
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int i(String tag, String msg) {
		return LOG_OUT ? -1 : -1;
	}

	/**
	 * w
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int w(Object tag, String msg) {
		return LOG_OUT ? -1 : -1;
	}

	/**
	 * w
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int w(String tag, String msg) {
		return LOG_OUT ? -1 : -1;
	}

	/**
	 * e
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int e(Object tag, String msg) {
		return LOG_OUT ? -1 : -1;
	}

	/**
	 * e
	 * 
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int e(String tag, String msg) {
		return LOG_OUT ? -1 : -1;
	}

	/**
	 * log方法名称
	 * 
	 * @param tag
	 * @return
	 */
	public static int printMethodName(String tag){
		// Like the level methods, this only returns -1; tag is not used.
		return LOG_OUT ? -1 : -1;
	}
	
	/**
	 * log调用栈
	 * 
	 * @param msg
	 * @return
	 */
	public static int printStackTrace(String msg) {
		// Returns -1; msg is not used and no stack is written.
		return LOG_OUT ? -1 : -1;
	}

}
