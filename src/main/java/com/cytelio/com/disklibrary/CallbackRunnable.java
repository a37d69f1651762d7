/*
 * Runnable that forwards its stored payload to the callback's onStart when run.
 */
package com.cytelio.com.disklibrary;

import com.cytelio.com.disklibrary.listener.Callbacks;

class CallbackRunnable implements Runnable {
    Callbacks.ProgressCallback callback;
    Object payload;

    @Override
    public void run() {
        this.callback.onStart(this.payload);
    }
}
