package com.zenribex.dmsdk.model;

/**
 * Result of the native firmware check; the native library builds it.
 */
public class DMOTA {
}
