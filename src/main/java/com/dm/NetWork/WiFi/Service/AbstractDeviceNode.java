/*
 * Holds the fields of one node in a device tree: its address and SSID data, gateway data, two
 * image resource ids and click and device flags. Nodes link upward through a parent reference and
 * downward through a child list. Every value setter except setParentDeviceNode (and setChanged
 * itself) writes only when the new value differs from the stored one, and then raises the changed
 * flag. The flag is cleared only by an explicit setChanged(false), so callers can poll isChanged()
 * to learn whether any field moved since they last reset it.
 */
package com.dm.NetWork.WiFi.Service;

import com.dm.NetWork.common.StringUtil;

import java.util.ArrayList;

/**
 * 描述：设备节点基类<br>
 */
public abstract class AbstractDeviceNode
{
   /**
    * Children are appended in call order with no duplicate check; the same node added twice
    * appears twice.
    */
   private ArrayList<AbstractDeviceNode> childDeviceNode = new ArrayList<AbstractDeviceNode>();
   private String displayName;
   private String gatewayIpAddress;
   private String gatewayMacAddress;
   private String gatewaySSID;
   private int imageResIdClickDisable;
   private int imageResIdClickEnable;
   private String ip;
   private String mac;
   /**
    * Not tied to haveParentDeviceNode: setting one never updates the other, so callers must keep
    * both in step themselves.
    */
   private AbstractDeviceNode parentDeviceNode;
   private String ssid;
   private boolean encrypt;
   private boolean gatewayEncrypt;
   // 是否已经有父节点
   private boolean haveParentDeviceNode;
   /** 节点是否可以点击 */
   private boolean clickable;
   /** 节点是否是设备 */
   private boolean device;
   /** 节点数据是否改变 */
   private boolean changed = false;
   
   /**
    * 描述：添加子节点<br>
    * 
    * @param deviceNode
    */
   public void addChildDeviceNode(AbstractDeviceNode deviceNode)
   {
      // Does not set the child's parent reference and does not raise the changed flag, so tree
      // edits go unnoticed by isChanged().
      childDeviceNode.add(deviceNode);
   }
   
   /**
    * Returns the internal list itself, so callers that add or remove entries alter this node's
    * children directly.
    */
   public ArrayList<AbstractDeviceNode> getChildDeviceNode()
   {
      return childDeviceNode;
   }
   
   public String getDisplayName()
   {
      return displayName;
   }
   
   public String getGatewayIpAddress()
   {
      return gatewayIpAddress;
   }
   
   public String getGatewayMacAddress()
   {
      return gatewayMacAddress;
   }
   
   public String getGatewaySSID()
   {
      return gatewaySSID;
   }
   
   public int getImageResIdClickDisable()
   {
      return imageResIdClickDisable;
   }
   
   public int getImageResIdClickEnable()
   {
      return imageResIdClickEnable;
   }
   
   public String getIp()
   {
      return ip;
   }
   
   public String getMac()
   {
      return mac;
   }
   
   public AbstractDeviceNode getParentDeviceNode()
   {
      return parentDeviceNode;
   }
   
   public String getSsid()
   {
      return ssid;
   }
   
   public boolean isChanged()
   {
      return changed;
   }
   
   public boolean isClickable()
   {
      return clickable;
   }
   
   public boolean isDevice()
   {
      return device;
   }
   
   public boolean isEncrypt()
   {
      return encrypt;
   }
   
   public boolean isGatewayEncrypt()
   {
      return gatewayEncrypt;
   }
   
   public boolean isHaveParentDeviceNode()
   {
      return haveParentDeviceNode;
   }
   
   /**
    * The only way to clear the flag; every value setter below only ever sets it to true.
    */
   public void setChanged(boolean changed)
   {
      this.changed = changed;
   }
   
   /**
    * Compare-then-write pattern: with clickable currently false, setClickable(false) leaves
    * changed untouched while setClickable(true) stores true and marks the node changed.
    */
   public void setClickable(boolean clickable)
   {
      if(clickable != this.clickable){
         this.clickable = clickable;
         setChanged(true);
      }
   }
   
   public void setDevice(boolean device)
   {
      if(device != this.device){
         this.device = device;
         setChanged(true);
      }
   }
   
   /**
    * String fields are compared with StringUtil.compareSafe rather than ==, so an equal but
    * distinct String instance does not count as a change.
    */
   public void setDisplayName(String displayName)
   {
      if(!StringUtil.compareSafe(this.displayName, displayName)){
         this.displayName = displayName;
         setChanged(true);
      }
   }
   
   public void setEncrypt(boolean encrypt)
   {
      if(encrypt != this.encrypt){
         this.encrypt = encrypt;
         setChanged(true);
      }
   }
   
   public void setGatewayEncrypt(boolean gatewayEncrypt)
   {
      if(gatewayEncrypt != this.gatewayEncrypt){
         this.gatewayEncrypt = gatewayEncrypt;
         setChanged(true);
      }
   }
   
   public void setGatewayIpAddress(String gatewayIpAddress)
   {
      if(!StringUtil.compareSafe(this.gatewayIpAddress, gatewayIpAddress)){
         this.gatewayIpAddress = gatewayIpAddress;
         setChanged(true);
      }
   }
   
   public void setGatewayMacAddress(String gatewayMacAddress)
   {
      if(!StringUtil.compareSafe(this.gatewayMacAddress, gatewayMacAddress)){
         this.gatewayMacAddress = gatewayMacAddress;
         setChanged(true);
      }
   }
   
   public void setGatewaySSID(String gatewaySSID)
   {
      if(!StringUtil.compareSafe(this.gatewaySSID, gatewaySSID)){
         this.gatewaySSID = gatewaySSID;
         setChanged(true);
      }
   }
   
   /**
    * Only the flag is updated here; parentDeviceNode stays whatever setParentDeviceNode last
    * stored.
    */
   public void setHaveParentDeviceNode(boolean haveParentDeviceNode)
   {
      if(haveParentDeviceNode != this.haveParentDeviceNode){
         this.haveParentDeviceNode = haveParentDeviceNode;
         setChanged(true);
      }
   }
   
   public void setImageResIdClickDisable(int imageResIdClickDisable)
   {
      if(imageResIdClickDisable != this.imageResIdClickDisable){
         this.imageResIdClickDisable = imageResIdClickDisable;
         setChanged(true);
      }
   }
   
   public void setImageResIdClickEnable(int imageResIdClickEnable)
   {
      if(imageResIdClickEnable != this.imageResIdClickEnable){
         this.imageResIdClickEnable = imageResIdClickEnable;
         setChanged(true);
      }
   }
   
   public void setIp(String ip)
   {
      if(!StringUtil.compareSafe(this.ip, ip)){
         this.ip = ip;
         setChanged(true);
      }
   }
   
   public void setMac(String mac)
   {
      if(!StringUtil.compareSafe(this.mac, mac)){
         this.mac = mac;
         setChanged(true);
      }
   }
   
   /**
    * Unlike the other setters this one neither compares nor raises the changed flag, and it does
    * not add this node to the parent's child list.
    */
   public void setParentDeviceNode(AbstractDeviceNode parentDeviceNode)
   {
      this.parentDeviceNode = parentDeviceNode;
   }
   
   public void setSsid(String ssid)
   {
      if(!StringUtil.compareSafe(this.ssid, ssid)){
         this.ssid = ssid;
         setChanged(true);
      }
   }
}
