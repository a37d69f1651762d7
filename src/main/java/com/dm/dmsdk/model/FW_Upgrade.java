/*
 * Serializable class that declares no fields or methods.
 */
package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_Upgrade implements Serializable
{
}
