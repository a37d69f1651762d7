/*
 * Receives a FW_Version through onFirmwareVersion and a separate completion signal through
 * onCompleted.
 */
package com.cytelio.com.disklibrary.mode.callback;

import com.dm.dmsdk.model.FW_Version;

public abstract interface FirmwareCallback
{
  public abstract void onCompleted();
  
  public abstract void onFirmwareVersion(FW_Version version);
}
