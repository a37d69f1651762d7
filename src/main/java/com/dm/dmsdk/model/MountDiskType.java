/*
 * Enum with two constants, PC and AIRDISK, whose ordinals are 0 and 1 in that order.
 */
package com.dm.dmsdk.model;

public enum MountDiskType {
	PC,
	AIRDISK;
}
