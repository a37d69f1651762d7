package com.cytelio.tama.view.callback;

/**
 * Lets a caller close a screen without knowing its type.
 */
public interface Finishable {
    void finish();
}
