/*
 * Hands out two lazily created loggers, each with its own tag, kept in static fields. The three
 * log methods have empty bodies, so every call is discarded and nothing reaches the console.
 */
package com.cytelio.com.disklibrary.util;

import java.util.Hashtable;

/**
 * 控制台
 *
 */
public class Logger {

    private static Logger firstInstance;
    private static Logger secondInstance;

    private static Hashtable<String, Logger> instances = new Hashtable<String, Logger>();
    private String tag = "";


    private Logger(String tag) {
        this.tag = tag;
    }


    /**
     * The logger is created on the first call, and later calls get the same object.
     */
    public static Logger getFirstInstance() {

        if (firstInstance == null) {
            firstInstance = new Logger("@zhangsan@ ");
        }
        return firstInstance;
    }

    public static Logger getSecondInstance() {

        if (secondInstance == null) {
            secondInstance = new Logger("@lisi@ ");
        }
        return secondInstance;
    }


    public void logValue(Object msg) {
    }

    public void logMessage(Object msg) {
    }

    public void logException(Exception e) {

    }

}
