/*
 * Minimal view contract with a single refresh call.
 */
package com.cytelio.tama.wifi;

public interface BaseView
{
    void refresh();
}
