package com.zenribex.dmsdk.model;

/**
 * One device bound to the disk, as the native library lists them.
 */
public class DMBindDevice {
}
