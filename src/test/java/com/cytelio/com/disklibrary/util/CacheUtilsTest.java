package com.cytelio.com.disklibrary.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Sizes as the storage list gives them as text (from the device SDK's byte counts).
 */
public class CacheUtilsTest {
    @Test
    public void formatsASizeInItsOwnUnit() {
        assertEquals("512.00B", CacheUtils.formatSize(512));
        assertEquals("1.50KB", CacheUtils.formatSize(1536));
    }
}
