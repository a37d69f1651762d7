/*
 * Converts JSON replies into the FW_ model objects. Each parser deserializes the text into
 * BaseRequest<T> through JsonUtil.fromJson, using a Gson TypeToken so the data entries get the
 * right element type. It then copies either the header code or fields of data.get(0) into a new
 * result. A null json input returns null. Replies to setting commands share parseBaseResponse,
 * which keeps only the header code. Parsers that read data.get(0) throw IndexOutOfBoundsException
 * when the data array is empty.
 */
package com.dm.dmsdk.pri.json;

import android.util.Log;

import com.dm.dmsdk.model.FW_ControlCenterVersion_Return;
import com.dm.dmsdk.model.FW_LoginPDiskState_Return;
import com.dm.dmsdk.model.FW_PDiskStorage_Return;
import com.dm.dmsdk.model.FW_Resource;
import com.dm.dmsdk.model.FW_Set_Return;
import com.dm.dmsdk.model.FW_Storage;
import com.dm.dmsdk.model.FW_getPDiskQuestion_Return;
import com.dm.dmsdk.pri.json.model.BaseRequest;
import com.dm.dmsdk.pri.json.model.ControlVer;
import com.dm.dmsdk.pri.json.model.IsLogin;
import com.dm.dmsdk.pri.json.model.PDiskStorage;
import com.dm.dmsdk.pri.json.model.PDisk_Info_Object;
import com.dm.dmsdk.pri.json.model.Question;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class JsonParser {
	/**
	 * Log tag used by the Log.d calls that print each deserialized reply.
	 */
	private static final String TAG=JsonParser.class.getSimpleName();
	
	/**
	 * Reduces a reply to its header code; for example, code 0 becomes status "0". The data type is
	 * Object, so any payload is ignored, and delay, text and error_code stay empty.
	 */
	private FW_Set_Return parseBaseResponse(String json){
		if(json==null){
			return null;
		}
		
		// The anonymous subclass captures the full generic type at runtime. Without it, Gson could
		// not tell what type the data entries should become.
		TypeToken<BaseRequest<Object>> typeToken = new TypeToken<BaseRequest<Object>>(){};
		BaseRequest<Object> baseRequest=JsonUtil.fromJson(json, typeToken.getType());
		Log.d(TAG, baseRequest.toString());
		FW_Set_Return fw_Set_Return = new FW_Set_Return();
		fw_Set_Return.status = String.valueOf(baseRequest.header.code);
		
		return fw_Set_Return;
	}

	/**
	 * Reads islogin only from the first data entry and returns it as text, so a value of 1 becomes
	 * "1".
	 */
	public FW_LoginPDiskState_Return parse_GetLoginPDiskState(String json) {
		if(json==null){
			return null;
		}
		
		TypeToken<BaseRequest<IsLogin>> typeToken = new TypeToken<BaseRequest<IsLogin>>(){};
		BaseRequest<IsLogin> baseRequest=JsonUtil.fromJson(json, typeToken.getType());
		Log.d(TAG, baseRequest.toString());
		FW_LoginPDiskState_Return fw_LoginPDiskState_Return = new FW_LoginPDiskState_Return();

        fw_LoginPDiskState_Return.islogin = String.valueOf(baseRequest.data.get(0).islogin);

        return fw_LoginPDiskState_Return;
	}

	/**
	 * Reads only the first data entry and copies each field as text with String.valueOf.
	 */
	public FW_PDiskStorage_Return parse_getPDiskStorage(String json) {
		Log.d("", "parse_setPDiskPwd json = "+json);
		
		if(json==null){
			return null;
		}
		
		TypeToken<BaseRequest<PDiskStorage>> typeToken = new TypeToken<BaseRequest<PDiskStorage>>(){};
		BaseRequest<PDiskStorage> baseRequest=JsonUtil.fromJson(json, typeToken.getType());
		Log.d(TAG, baseRequest.toString());
		FW_PDiskStorage_Return fw_PDiskStorage_Return = new FW_PDiskStorage_Return();
        fw_PDiskStorage_Return.totalCap  = String.valueOf(baseRequest.data.get(0).pCapTotal);
		fw_PDiskStorage_Return.partType = String.valueOf(baseRequest.data.get(0).pPartType);
		fw_PDiskStorage_Return.diskType = String.valueOf(baseRequest.data.get(0).pDiskType);
		// The numbering shifts by one between the wire and the result: pCap0 goes to cap1, and so
		// on up to pCap3 going to cap4.
		fw_PDiskStorage_Return.cap1 = String.valueOf(baseRequest.data.get(0).pCap0);
		fw_PDiskStorage_Return.cap2 = String.valueOf(baseRequest.data.get(0).pCap1);
		fw_PDiskStorage_Return.cap3 = String.valueOf(baseRequest.data.get(0).pCap2);
		fw_PDiskStorage_Return.cap4 = String.valueOf(baseRequest.data.get(0).pCap3);
		
		return fw_PDiskStorage_Return;
	}
		
	/**
	 * Login, logout and question/password reset replies all take the shared header-only path.
	 */
	public FW_Set_Return parse_LoginPDisk(String json) {
		return parseBaseResponse(json);
	}

	public FW_Set_Return parse_QuitPDiskLogin(String json) {
		return parseBaseResponse(json);
	}

	public FW_Set_Return parse_resetPDiskQuestion_Password(String json) {
		return parseBaseResponse(json);
	}

	public FW_Set_Return parse_resetPDiskPassword(String json) {
		return null;
	}

	public FW_Set_Return parse_setPDiskPwd(String json) {
		Log.d("", "parse_setPDiskPwd json = "+json);
		return parseBaseResponse(json);
	}

	/**
	 * Returns the question from the first data entry. A missing question field becomes the text
	 * "null" only if that field is an object type.
	 */
	public FW_getPDiskQuestion_Return parse_getPDiskQuestion(String json) {
		Log.d("", "parse_getPDiskQuestion json = "+json);
		
		if(json==null){
			return null;
		}
		
		TypeToken<BaseRequest<Question>> typeToken = new TypeToken<BaseRequest<Question>>(){};
		BaseRequest<Question> baseRequest=JsonUtil.fromJson(json, typeToken.getType());
		Log.d(TAG, baseRequest.toString());
		FW_getPDiskQuestion_Return fw_getPDiskQuestion_Return = new FW_getPDiskQuestion_Return();

        fw_getPDiskQuestion_Return.question = String.valueOf(baseRequest.data.get(0).question);

        return fw_getPDiskQuestion_Return;
	}

	public FW_Set_Return parse_confirmPDiskPassword(String json) {
		Log.d("", "parse_confirmPDiskPassword json = "+json);
		return parseBaseResponse(json);
	}

	public FW_Set_Return parse_confirmPDiskAnswer(String json) {
		Log.d("", "parse_confirmPDiskAnswer json = "+json);
		return parseBaseResponse(json);
	}


	/**
	 * Builds one FW_Storage for each disk_info element of the first data entry. An empty disk_info
	 * array gives an empty list, while a null json or a null fromJson result gives null. The used
	 * and byte-count fields are left at their defaults.
	 */
	public ArrayList<FW_Storage> parse_GetPDiskInfo(String json) {
		ArrayList<FW_Storage> list = null;
		
		if(json==null){
			return list;
		}
		
		TypeToken<BaseRequest<PDisk_Info_Object>> typeToken = new TypeToken<BaseRequest<PDisk_Info_Object>>(){};
		BaseRequest<PDisk_Info_Object> baseRequest=JsonUtil.fromJson(json, typeToken.getType());
		// The list is created before the null check and set back to null on the else branch. That
		// way callers can tell an unparsed reply (null) from a reply listing no disks (empty
		// list).
		list = new ArrayList<FW_Storage>();
		if(baseRequest!=null){
			for(PDisk_Info_Object.PDisk_Info info:baseRequest.data.get(0).disk_info){
				FW_Storage fw_Storage = new FW_Storage();
				fw_Storage.volume = info.disk;
				fw_Storage.dir_name = info.full_path;
				fw_Storage.dev_node = info.dev_node;
				fw_Storage.fstype = info.fstype;
				fw_Storage.pid = info.pid;
				fw_Storage.vid = info.vid;
				// Sizes, type, read/write state and the format and private-disk flags are stored
				// as the text of their parsed values.
				fw_Storage.total = String.valueOf(info.total_size);
				fw_Storage.free = String.valueOf(info.free_size);
				fw_Storage.diskType = String.valueOf(info.hd_type);
				fw_Storage.rwState = String.valueOf(info.rw);
				fw_Storage.is_format= String.valueOf(info.is_format);
				fw_Storage.privateDiskEnable= String.valueOf(info.enable);
				fw_Storage.privateDiskExist= String.valueOf(info.is_exist);
				list.add(fw_Storage);
			}
		}else{
			list = null;
		}
		
		return list;
	}


	public FW_Set_Return parse_setPDiskSpace(String json) {
		Log.d("", "parse_setPDiskSpace json = "+json);		
		return parseBaseResponse(json);
	}
	
	public ArrayList<FW_Resource> parse_File_FolderList(ArrayList<String> list) {
		return null;
	}
	
	/**
	 * Copies seven fields from the first data entry, renaming several: process_ver becomes
	 * version, private_enable becomes privateDiskEnable, and private_exist becomes
	 * privateDiskExist.
	 */
	public FW_ControlCenterVersion_Return parse_ControlCenterVersion(String json) {
		FW_ControlCenterVersion_Return fw_ControlCenterVersion_Return = null;
		if(json==null){
			return fw_ControlCenterVersion_Return;
		}
		
		TypeToken<BaseRequest<ControlVer>> typeToken = new TypeToken<BaseRequest<ControlVer>>(){};
		BaseRequest<ControlVer> baseRequest=JsonUtil.fromJson(json, typeToken.getType());
		Log.d(TAG, baseRequest.toString());
		fw_ControlCenterVersion_Return = new FW_ControlCenterVersion_Return();
		fw_ControlCenterVersion_Return.internalDiskExist = String.valueOf(baseRequest.data.get(0).internal_disk_exist);
		fw_ControlCenterVersion_Return.long_con_port = String.valueOf(baseRequest.data.get(0).long_con_port);
		fw_ControlCenterVersion_Return.OTB_enable = String.valueOf(baseRequest.data.get(0).OTB_enable);
		fw_ControlCenterVersion_Return.privateDiskEnable = String.valueOf(baseRequest.data.get(0).private_enable);
		fw_ControlCenterVersion_Return.privateDiskExist = String.valueOf(baseRequest.data.get(0).private_exist);
		fw_ControlCenterVersion_Return.version = String.valueOf(baseRequest.data.get(0).process_ver);
		fw_ControlCenterVersion_Return.short_con_port = String.valueOf(baseRequest.data.get(0).short_con_port);
		
		return fw_ControlCenterVersion_Return;
	}

}
