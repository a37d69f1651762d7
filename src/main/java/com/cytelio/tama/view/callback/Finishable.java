package com.cytelio.tama.view.callback;

/**
 * Tells a caller that a background job has finished.
 */
public interface Finishable {
    void onFinished();
}
