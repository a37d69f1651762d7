package com.dm.dmsdk.pri.json.model;

import java.util.List;

/**
 * One message of the private protocol, request or reply: a header and a data list.
 */
public class BaseRequest<T> {
	public BaseHeader header;
	public List<T> data;

	@Override
	public String toString() {
		return "BaseRequest [header=" + header + ", data=" + data + "]";
	}
}
