/*
 * Appends timestamped lines to a per-day text file under a fixed sdcard folder, and turns a
 * throwable's stack trace into a string. addLog gets its file from checkLogFileIsExist, which
 * creates the folder, and the day's file when isLogExist finds no matching name in the folder
 * listing. Each line is written in GBK and ends with CRLF. Instances come from a lazily created
 * shared instance.
 */
package com.dm.NetWork.android.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志管理的工具类。可以将日志打印到文件中。
 *
 */
public class LoggerUtils {
	/**
	 * 日志存储的路径
	 */
	private static final String LOG_SAVE_PATH = "/sdcard/StackTraceLog/";
	
	/**
	 * 日志保存功能的开关
	 */
	private static final boolean LOG_SWITCH = true;
	
	/**
	 * 日志的实例化单例工具类
	 */
	private static LoggerUtils mLoggerUtils = null;

	/**
	 * 获得日志的单例类
	 * 
	 * @return
	 */
	public static LoggerUtils LoggerUtilsInstance() {
		if (mLoggerUtils == null)
			mLoggerUtils = new LoggerUtils();
		return mLoggerUtils;
	}

	/**
	 * 检查日志文件存不存在
	 * 
	 * @return
	 */
	private File checkLogFileIsExist() {
		File rootFile = new File(LOG_SAVE_PATH);
		if (!rootFile.exists()) {
			rootFile.mkdirs();
		}
		// The file name is the current day in yyyy-MM-dd form plus ".txt", so every call on the
		// same day appends to one file.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(new Date());

		String fileName = LOG_SAVE_PATH + date + ".txt";
		File logFile = new File(fileName);
		if (isLogExist(logFile)) {
			return logFile;
		} else {
			// If creation fails, the error is only printed and the file is still returned; addLog
			// then tries to open it anyway.
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return logFile;
		}
	}

	/**
	 * 获取异常的堆栈信息
	 * 
	 * @param e
	 * @return
	 */
	public static String getExceptionStackTrace(Throwable e) {
		// A null throwable gives an empty string.
		String result = "";
		if (e != null) {
			StringWriter sr = null;
			PrintWriter pr = null;
			try {
				sr = new StringWriter();
				pr = new PrintWriter(sr);
				// The trace is written through the PrintWriter into the StringWriter's buffer,
				// which then holds the full text.
				e.printStackTrace(pr);
				result = sr.toString();
			} finally {
				if (sr != null) {
					try {
						sr.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				if (pr != null)
					pr.close();
			}
		}
		return result;
	}

	/**
	 * 文件夹中某个名称的文件是否存在
	 * 
	 * @param logFile
	 * @return
	 */
	private boolean isLogExist(File logFile) {
		File file = new File(LOG_SAVE_PATH);
		File[] files = file.listFiles();

		// files is null when the folder is missing or unreadable; the loop then does not run and
		// the result is false.
		for (int i = 0; files != null && i < files.length; i++) {
			// Listed names are trimmed and compared ignoring case.
			if (files[i].getName().trim()
					.equalsIgnoreCase(logFile.getName()))
				return true;
		}
		return false;
	}

	/**
	 * 将字符串添加到日志中
	 * 
	 * @param logString
	 */
	public void addLog(String logString) {
		// With LOG_SWITCH false, every call returns before touching the file system.
		if (!LOG_SWITCH)return;
		File file = checkLogFileIsExist();;
		// checkLogFileIsExist never returns null, so this branch is always taken.
		if (file != null) {
			FileOutputStream fops = null;
			try {
				// Append mode keeps the lines already written that day.
				fops = new FileOutputStream(file, true);
				StringBuilder sb = new StringBuilder();
				sb.append(new Date().toLocaleString()).append(" ").append(
						logString);
				// The message and the CRLF are written as two separate GBK byte arrays.
				fops.write(sb.toString().getBytes("gbk"));
				fops.write("\r\n".getBytes("gbk"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fops != null)
					try {
						fops.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
	}
}
