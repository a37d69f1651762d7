/*
 * Lets a caller obtain a FileDao built for a given Context.
 */
package com.cytelio.com.disklibrary.mode;

import android.content.Context;

public interface DaoProvider {
    FileDao getDao(Context context);
}
