/*
 * Holds a list of nested PDisk_Info entries, each with thirteen public string fields; nothing is
 * set up front, so the list is null until assigned.
 */
package com.dm.dmsdk.pri.json.model;

import java.util.List;

public class PDisk_Info_Object {
	public List<PDisk_Info> disk_info;

	public static class PDisk_Info {
		public String disk;
		public String full_path;
		public String dev_node;
		public String fstype;
		public String pid;
		public String vid;
		public String total_size;
		public String free_size;
		public String hd_type;
		public String rw;
		public String is_format;
		public String enable;
		public String is_exist;
	}
}
