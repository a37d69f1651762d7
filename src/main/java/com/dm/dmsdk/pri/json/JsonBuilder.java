/*
 * Turns caller parameter objects into JSON request strings for the private-disk commands. A
 * request-building method wraps its input in a one-element list of a wire object and stores that
 * list as BaseRequest.data. It then builds a header from setHeaderDefaultValues, sets the command
 * number and serializes the whole request with JsonUtil.toJson. Commands with no body go through
 * makeBaseRequestJson instead. The class holds no state, so calls are independent and can come in
 * any order. The replies are read by the matching JsonParser methods.
 */
package com.dm.dmsdk.pri.json;

import com.dm.dmsdk.model.FW_LoginPDiskState_Para;
import com.dm.dmsdk.model.FW_LoginPDisk_Para;
import com.dm.dmsdk.model.FW_PDiskStorage_Para;
import com.dm.dmsdk.model.FW_QuitPDiskLogin_Para;
import com.dm.dmsdk.model.FW_confirmPDiskAnswer_Para;
import com.dm.dmsdk.model.FW_confirmPDiskPassword_Para;
import com.dm.dmsdk.model.FW_getPDiskQuestion_Para;
import com.dm.dmsdk.model.FW_resetPDiskPassword_Para;
import com.dm.dmsdk.model.FW_resetPDiskQuestion_Password_Para;
import com.dm.dmsdk.model.FW_setPDiskPwd_Para;
import com.dm.dmsdk.model.FW_setPDiskSpace_Para;
import com.dm.dmsdk.pri.json.model.BaseHeader;
import com.dm.dmsdk.pri.json.model.BaseRequest;
import com.dm.dmsdk.pri.json.model.ConfirmPDiskAnswerObject;
import com.dm.dmsdk.pri.json.model.ConfirmPDiskPasswordObject;
import com.dm.dmsdk.pri.json.model.GetLoginInfoObject;
import com.dm.dmsdk.pri.json.model.GetPDiskQuestionObject;
import com.dm.dmsdk.pri.json.model.LoginObject;
import com.dm.dmsdk.pri.json.model.LogoutObject;
import com.dm.dmsdk.pri.json.model.PDiskStorageObject;
import com.dm.dmsdk.pri.json.model.ResetPasswordObject;
import com.dm.dmsdk.pri.json.model.SetPDiskPwdObject;
import com.dm.dmsdk.pri.json.model.SetPDiskSpaceObject;

import java.util.ArrayList;

public class JsonBuilder { 
     
    /**
     * Shared path for commands with no body. Whether a data key appears in the output depends on
     * how JsonUtil serializes nulls.
     */
    private String makeBaseRequestJson(int cmd) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.data = null;
        BaseHeader baseHeader = new BaseHeader();
        // setHeaderDefaultValues never touches cmd, so the command number must be set separately
        // after it, as every caller here does.
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = cmd;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
    }
    
    /**
     * Writes the same constants on each call, including a fixed seq. Every request built here
     * therefore carries an identical header apart from cmd, and changing a value here changes all
     * requests at once.
     */
    private void setHeaderDefaultValues(BaseHeader baseHeader) {
        baseHeader.appid = 0;
        baseHeader.code = 0;
        baseHeader.device = 1;
        baseHeader.seq = 1118828584;
        baseHeader.ver = 0;
    }

    /**
     * Command 768 has no body; its reply is turned into a list of FW_Storage by
     * JsonParser.parse_GetPDiskInfo.
     */
    public String build_GetPDiskInfo(){
        return makeBaseRequestJson(768);
    }

	/**
	 * Sends only the device node under cmd 781. A null argument throws NullPointerException at the
	 * first field read. The reply's islogin value is read by JsonParser.parse_GetLoginPDiskState.
	 */
	public String build_GetLoginState(FW_LoginPDiskState_Para fw_LoginPDiskState_Para) {
		BaseRequest baseRequest = new BaseRequest();

		// The body is a JSON array even for one device, matching the parser, which reads replies
		// through data.get(0).
		ArrayList<GetLoginInfoObject> list = new ArrayList<GetLoginInfoObject>();
		GetLoginInfoObject obj = new GetLoginInfoObject();
		obj.dev_node = fw_LoginPDiskState_Para.devNode;
		list.add(obj);

		baseRequest.data = list;
		
		BaseHeader baseHeader = new BaseHeader();
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = 781;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
	}
	
    /**
     * Login request under cmd 780, carrying devNode and password. JsonParser.parse_LoginPDisk
     * reports only the header code of the reply, as FW_Set_Return.status.
     */
    public String build_Login_PDisk(FW_LoginPDisk_Para fw_LoginPDisk_Para){  	
    	BaseRequest baseRequest = new BaseRequest();

    	ArrayList<LoginObject> list = new ArrayList<LoginObject>();
    	LoginObject obj = new LoginObject();
    	obj.dev_node = fw_LoginPDisk_Para.devNode;
    	obj.password = fw_LoginPDisk_Para.password;
    	list.add(obj);

    	baseRequest.data = list;
    	
    	BaseHeader baseHeader = new BaseHeader();
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = 780;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
    }
    
    /**
     * Logout request under cmd 782 that carries only the device node.
     */
    public String build_QuitPDiskLogin(FW_QuitPDiskLogin_Para fw_QuitPDiskLogin_Para){
    	BaseRequest baseRequest = new BaseRequest();

    	ArrayList<LogoutObject> list = new ArrayList<LogoutObject>();
    	LogoutObject obj = new LogoutObject();
    	obj.dev_node = fw_QuitPDiskLogin_Para.devNode;
    	list.add(obj);

    	baseRequest.data = list;
    	
    	BaseHeader baseHeader = new BaseHeader();
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = 782;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
    }
    
    /**
     * Sets the disk password under cmd 788. Field names map one to one, with newpassword kept in
     * lower case on both sides.
     */
    public String build_setPDiskPwd(FW_setPDiskPwd_Para fw_setPDiskPwd_Para){
    	BaseRequest baseRequest = new BaseRequest();

    	ArrayList<SetPDiskPwdObject> list = new ArrayList<SetPDiskPwdObject>();
    	SetPDiskPwdObject obj = new SetPDiskPwdObject();
    	obj.dev_node = fw_setPDiskPwd_Para.devNode;
    	obj.answer = fw_setPDiskPwd_Para.answer;
    	obj.newpassword = fw_setPDiskPwd_Para.newpassword;
    	list.add(obj);

    	baseRequest.data = list;
    	
    	BaseHeader baseHeader = new BaseHeader();
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = 788;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
    }
    
    /**
     * Builds the cmd 790 request. Each of the seven strings is copied without checks or
     * conversion, so an empty pCap0 goes out as an empty string.
     */
    public String setPDiskSpace(FW_setPDiskSpace_Para fw_setPDiskSpace_Para){
       	BaseRequest baseRequest = new BaseRequest();

    	ArrayList<SetPDiskSpaceObject> list = new ArrayList<SetPDiskSpaceObject>();
    	SetPDiskSpaceObject obj = new SetPDiskSpaceObject();
    	obj.dev_node = fw_setPDiskSpace_Para.devNode;
    	obj.answer = fw_setPDiskSpace_Para.answer;
    	obj.password = fw_setPDiskSpace_Para.password;
    	obj.question = fw_setPDiskSpace_Para.question;
    	obj.parttype = fw_setPDiskSpace_Para.parttype;
    	obj.pCap0 = fw_setPDiskSpace_Para.pCap0;
    	obj.pCap1 = fw_setPDiskSpace_Para.pCap1;
    	list.add(obj);

    	baseRequest.data = list;
    	
    	BaseHeader baseHeader = new BaseHeader();
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = 790;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
    }

    /**
     * Cmd 785 request. The camel-case parameter names become lower-case wire names; for example
     * newQuestion "q" is written as newquestion "q".
     */
    public String build_resetPDiskQuestion_Password(FW_resetPDiskQuestion_Password_Para fw_resetPDiskQuestion_Password_Para){
    	BaseRequest baseRequest = new BaseRequest();

    	ArrayList<ResetPasswordObject> list = new ArrayList<ResetPasswordObject>();
    	ResetPasswordObject obj = new ResetPasswordObject();
    	obj.dev_node = fw_resetPDiskQuestion_Password_Para.devNode;
    	obj.oldpassword = fw_resetPDiskQuestion_Password_Para.oldPassword;
    	obj.newpassword = fw_resetPDiskQuestion_Password_Para.newPassword;
    	obj.newquestion = fw_resetPDiskQuestion_Password_Para.newQuestion;
    	obj.newanswer = fw_resetPDiskQuestion_Password_Para.newAnswer;
    	list.add(obj);

    	baseRequest.data = list;
    	
    	BaseHeader baseHeader = new BaseHeader();
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = 785;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
    
    }

    public String build_resetPDiskPassword(FW_resetPDiskPassword_Para fw_resetPDiskPassword_Para){
    
        return null;
    }

    /**
     * Cmd 784 request for the stored question. JsonParser.parse_getPDiskQuestion reads the
     * question text from the reply's first data entry.
     */
    public String build_getPDiskQuestion(FW_getPDiskQuestion_Para fw_getPDiskQuestion_Para){
    	BaseRequest baseRequest = new BaseRequest();

    	ArrayList<GetPDiskQuestionObject> list = new ArrayList<GetPDiskQuestionObject>();
    	GetPDiskQuestionObject obj = new GetPDiskQuestionObject();
    	obj.dev_node = fw_getPDiskQuestion_Para.devNode;
    	list.add(obj);

    	baseRequest.data = list;
    	
    	BaseHeader baseHeader = new BaseHeader();
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = 784;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
    }

    /**
     * Sends devNode and password under cmd 783.
     */
    public String build_confirmPDiskPassword(FW_confirmPDiskPassword_Para fw_confirmPDiskPassword_Para){
    	// Builds the request body; the reply is read by JsonParser.parse_confirmPDiskPassword,
    	// which yields only the header code as status.
    	BaseRequest baseRequest = new BaseRequest();

    	ArrayList<ConfirmPDiskPasswordObject> list = new ArrayList<ConfirmPDiskPasswordObject>();
    	ConfirmPDiskPasswordObject obj = new ConfirmPDiskPasswordObject();
    	obj.dev_node = fw_confirmPDiskPassword_Para.devNode;
    	obj.password = fw_confirmPDiskPassword_Para.password;
    	list.add(obj);

    	baseRequest.data = list;
    	
    	BaseHeader baseHeader = new BaseHeader();
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = 783;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
    }
   
    /**
     * Cmd 786 request keyed by device node. JsonParser.parse_getPDiskStorage reads the capacities
     * and partition type from the reply.
     */
    public String build_getPDiskStorage(FW_PDiskStorage_Para fw_PDiskStorage_Para){
    	BaseRequest baseRequest = new BaseRequest();

    	ArrayList<PDiskStorageObject> list = new ArrayList<PDiskStorageObject>();
    	PDiskStorageObject obj = new PDiskStorageObject();
    	obj.dev_node = fw_PDiskStorage_Para.devNode;
    	list.add(obj);

    	baseRequest.data = list;
    	
    	BaseHeader baseHeader = new BaseHeader();
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = 786;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
    }

    /**
     * Cmd 787 request pairing a device node with an answer. Its reply is reduced to the header
     * code by JsonParser.parse_confirmPDiskAnswer.
     */
    public String build_confirmPDiskAnswer(FW_confirmPDiskAnswer_Para fw_confirmPDiskAnswer_Para){
    	BaseRequest baseRequest = new BaseRequest();

    	ArrayList<ConfirmPDiskAnswerObject> list = new ArrayList<ConfirmPDiskAnswerObject>();
    	ConfirmPDiskAnswerObject obj = new ConfirmPDiskAnswerObject();
    	obj.dev_node = fw_confirmPDiskAnswer_Para.devNode;
    	obj.answer = fw_confirmPDiskAnswer_Para.answer;
    	list.add(obj);

    	baseRequest.data = list;
    	
    	BaseHeader baseHeader = new BaseHeader();
        setHeaderDefaultValues(baseHeader);
        baseHeader.cmd = 787;
        baseRequest.header = baseHeader;
        return JsonUtil.toJson(baseRequest);
    }
    

    /**
     * Command 789 has no body; its reply is read by JsonParser.parse_ControlCenterVersion.
     */
    public String build_ControlCenterVersion(){
        return makeBaseRequestJson(789);
    }
    
	public String build_File_GetDiskFiles(String fw_file_para) {
		return null;
	}

	public String build_File_ListFolder(String fw_file_para) {
		return null;
	}

}
