/*
 * Converts between a device's XML settings documents and the SysInfo object model, in both
 * directions. parse walks an input stream with a pull parser and, for each start tag, creates the
 * matching SysInfo member and copies the tag's attributes into it as strings. End tags for AP,
 * Section and DDNS_ISP then append the item just built to its list. The serialize overloads go the
 * other way: each opens a fresh serializer over a StringWriter, wraps one setTag call in a
 * setSysInfo root element and returns the text. Parsing keeps its state in the SysInfo and three
 * scratch fields, while serializing touches no instance state.
 */
package com.dm.NetWork.airdevice.WebSetting;

import android.util.Xml;

import com.dm.NetWork.airdevice.WebSetting.datastructures.AP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.APStatus;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Client;
import com.dm.NetWork.airdevice.WebSetting.datastructures.DDNS_ISP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.DMS;
import com.dm.NetWork.airdevice.WebSetting.datastructures.FTP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Halt;
import com.dm.NetWork.airdevice.WebSetting.datastructures.JoinWired;
import com.dm.NetWork.airdevice.WebSetting.datastructures.MountDisk;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Power;
import com.dm.NetWork.airdevice.WebSetting.datastructures.RemoteAP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Repair;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Return;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SAMBA;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SSIDParameter;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SetAttr;
import com.dm.NetWork.airdevice.WebSetting.datastructures.StorageInfo;
import com.dm.NetWork.airdevice.WebSetting.datastructures.StorageSection;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SyncSystem;
import com.dm.NetWork.airdevice.WebSetting.datastructures.SysInfo;
import com.dm.NetWork.airdevice.WebSetting.datastructures.ThreeG;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Time;
import com.dm.NetWork.airdevice.WebSetting.datastructures.UnmountDisk;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Upgrade;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Version;
import com.dm.NetWork.airdevice.WebSetting.datastructures.Version2;
import com.dm.NetWork.airdevice.WebSetting.datastructures.WebDAV;
import com.dm.NetWork.airdevice.WebSetting.datastructures.WorkMode;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class PullWebParameterParser {
	/**
	 * Target of every parse call, updated in place; members not named in a document keep whatever
	 * values the caller's SysInfo already held.
	 */
	SysInfo mSysInfo;
	/**
	 * Scratch holders for the list item currently open. A start tag for AP, Section or DDNS_ISP
	 * creates a fresh object here and fills its attributes, and the matching end tag adds that
	 * same object to its list. Items of one kind must not nest, since each start tag replaces the
	 * holder.
	 */
	AP temp_ap = null;
	StorageSection temp_StorageSection = null;
	DDNS_ISP temp_DDNS_ISP = null;

	public PullWebParameterParser(SysInfo SysInfo) {
		mSysInfo = SysInfo;
	}

	/**
	 * Runs on every end tag, but only AP, Section and DDNS_ISP have an effect: each appends the
	 * object built at its start tag. The target must already exist, which holds when the APList,
	 * Storage or DDNS start tag came earlier, because those tags create mAPList, mStorageInfo and
	 * mDDNS. Always returns true.
	 */
	private boolean ParserEndTag(XmlPullParser parser) {
		if (parser.getName().equals("AP"))
			mSysInfo.mAPList.add(temp_ap);
		else if (parser.getName().equals("Section"))
			mSysInfo.mStorageInfo.mStorageSectionList.add(temp_StorageSection);
		else if (parser.getName().equals("DDNS_ISP"))
			mSysInfo.mDDNS.add(temp_DDNS_ISP);

		return true;
	}

	/**
	 * Dispatches one start tag by element name. Single-valued settings such as SSID, FTP or Power
	 * get a new object on mSysInfo, replacing any earlier one, and a save method copies the tag's
	 * attributes into it. Container tags only create an empty holder for the items that follow,
	 * and unknown names are ignored. Every branch reads only the current tag's attributes, except
	 * Return, which also consumes the element's text.
	 */
	private boolean ParserStartTag(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		if (parser.getName().equals("SSID")) {
			mSysInfo.mSSIDParameter = new SSIDParameter();
			saveSSID(parser);
		} else if (parser.getName().equals("APList")) {
			// A second APList start tag replaces the list, dropping the access points read so far.
			mSysInfo.mAPList = new ArrayList<AP>();
		} else if (parser.getName().equals("AP")) {
			temp_ap = new AP();
			saveAP(temp_ap, parser);
		} else if (parser.getName().equals("RemoteAP")) {
			mSysInfo.mRemoteAP = new RemoteAP();
			saveRemoteAP(parser);
		} else if (parser.getName().equals("WorkMode")) {
			mSysInfo.mWorkMode = new WorkMode();
			saveWorkMode(parser);
		} else if (parser.getName().equals("JoinWired")) {
			mSysInfo.mJoinWired = new JoinWired();
			saveJoinWired(parser);
		} else if (parser.getName().equals("PPPOE")) {
			saveJoinWiredPPPOE(parser);
		} else if (parser.getName().equals("DHCP")) {
			saveJoinWiredDHCP(parser);
		} else if (parser.getName().equals("StaticIP")) {
			saveJoinWiredStaticIP(parser);
		} else if (parser.getName().equals("G3")) {
			mSysInfo.m3G = new ThreeG();
			save3G(parser);
		} else if (parser.getName().equals("Power")) {
			mSysInfo.mPower = new Power();
			savePower(parser);
		} else if (parser.getName().equals("Storage")) {
			// Storage only creates the StorageInfo; its sections arrive as Section children, and
			// Repair is read into it.
			mSysInfo.mStorageInfo = new StorageInfo();
		} else if (parser.getName().equals("Section")) {
			temp_StorageSection = new StorageSection();
			saveStorageSection(temp_StorageSection, parser);
		} else if (parser.getName().equals("Repair")) {
			mSysInfo.mStorageInfo.repair = new Repair();
			saveStorageRepair(parser);
		} else if (parser.getName().equals("FTP")) {
			mSysInfo.mFTP = new FTP();
			saveFTP(parser);
		} else if (parser.getName().equals("SAMBA")) {
			mSysInfo.mSAMBA = new SAMBA();
			saveSAMBA(parser);
		} else if (parser.getName().equals("DMS")) {
			mSysInfo.mDMS = new DMS();
			saveDMS(parser);
		} else if (parser.getName().equals("DDNS")) {
			// The DDNS start tag resets the list, so a second DDNS block replaces the providers
			// read from the first.
			mSysInfo.mDDNS = new ArrayList<DDNS_ISP>();
		} else if (parser.getName().equals("DDNS_ISP")) {
			temp_DDNS_ISP = new DDNS_ISP();
			saveDDNS_ISP(temp_DDNS_ISP, parser);
		} else if (parser.getName().equals("WebDAV")) {
			mSysInfo.mWebDAV = new WebDAV();
			saveWebDAV(parser);
		} else if (parser.getName().equals("Version")) {
			mSysInfo.mVersion = new Version();
			saveVersion(parser);
		} else if (parser.getName().equals("Version2")) {
			mSysInfo.mVersion2 = new Version2();
			saveVersion2(parser);
		} else if (parser.getName().equals("Client")) {
			mSysInfo.mClient = new Client();
			saveClient(parser);
		} else if (parser.getName().equals("Return")) {
			mSysInfo.mReturn = new Return();
			saveReturn(parser);
		}

		return true;
	}

	/**
	 * Like every save method below, loops over all attributes of the current start tag and copies
	 * each recognised one verbatim as a string. Unrecognised attributes are skipped, and absent
	 * ones leave the field as the new object's constructor set it. A repeated attribute name ends
	 * with its last value. Returns true unconditionally.
	 */
	private boolean save3G(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("enable")) {
				mSysInfo.m3G.enable = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("status")) {
				mSysInfo.m3G.status = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("dialnumber")) {
				mSysInfo.m3G.dialnumber = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("apnmode")) {
				mSysInfo.m3G.apnmode = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("apn")) {
				mSysInfo.m3G.apn = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("username")) {
				mSysInfo.m3G.username = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("password")) {
				mSysInfo.m3G.password = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("operator")) {
				mSysInfo.m3G.operator = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * Fills the AP it is given rather than a field of mSysInfo; the caller passes temp_ap so that
	 * the AP end tag can later add it to mAPList.
	 */
	private boolean saveAP(AP ap, XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("name")) {
				ap.name = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("encrypt")) {
				ap.encrypt = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("channel")) {
				ap.channel = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("tkip_aes")) {
				ap.tkip_aes = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("rssi")) {
				ap.rssi = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("mac")) {
				ap.mac = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	private boolean saveClient(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("enable")) {
				mSysInfo.mClient.enable = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * Same pattern as saveAP: writes into the passed object, which the DDNS_ISP end tag appends to
	 * mDDNS.
	 */
	private boolean saveDDNS_ISP(DDNS_ISP ddns_isp, XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("name")) {
				ddns_isp.name = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("domain")) {
				ddns_isp.domain = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("user")) {
				ddns_isp.user = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("password")) {
				ddns_isp.password = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("status")) {
				ddns_isp.status = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("enable")) {
				ddns_isp.enable = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	private boolean saveDMS(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("name")) {
				mSysInfo.mDMS.name = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("path")) {
				mSysInfo.mDMS.path = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("status")) {
				mSysInfo.mDMS.status = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("enable")) {
				mSysInfo.mDMS.enable = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	private boolean saveFTP(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("user")) {
				mSysInfo.mFTP.user = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("password")) {
				mSysInfo.mFTP.password = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("port")) {
				mSysInfo.mFTP.port = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("path")) {
				mSysInfo.mFTP.path = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("status")) {
				mSysInfo.mFTP.status = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("anonymous_en")) {
				mSysInfo.mFTP.anonymous_en = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("enable")) {
				mSysInfo.mFTP.enable = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * Reads only the attributes on the JoinWired element itself; the mode and its settings come
	 * from the child PPPOE, DHCP or StaticIP element handled by the next three methods.
	 */
	private boolean saveJoinWired(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("enable")) {
				mSysInfo.mJoinWired.JoinWired_enable = parser
						.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("flag")) {
				mSysInfo.mJoinWired.JoinWired_flag = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * A DHCP child carries no attributes that are read, so only the mode is recorded.
	 */
	private boolean saveJoinWiredDHCP(XmlPullParser parser) {
		mSysInfo.mJoinWired.WiredMode = "DHCP";
		return true;
	}

	/**
	 * Records the mode before reading attributes, so WiredMode is PPPOE even when user and
	 * password are absent. Fields set by an earlier StaticIP child stay in the same mJoinWired
	 * object.
	 */
	private boolean saveJoinWiredPPPOE(XmlPullParser parser) {
		mSysInfo.mJoinWired.WiredMode = "PPPOE";
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("user")) {
				mSysInfo.mJoinWired.user = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("password")) {
				mSysInfo.mJoinWired.password = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	private boolean saveJoinWiredStaticIP(XmlPullParser parser) {
		mSysInfo.mJoinWired.WiredMode = "StaticIP";
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("ip")) {
				mSysInfo.mJoinWired.ip = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("mask")) {
				mSysInfo.mJoinWired.mask = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("gateway")) {
				mSysInfo.mJoinWired.gateway = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("dns1")) {
				mSysInfo.mJoinWired.dns1 = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("dns2")) {
				mSysInfo.mJoinWired.dns2 = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	private boolean savePower(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("percent")) {
				mSysInfo.mPower.percent = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("status")) {
				mSysInfo.mPower.status = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * The name attribute is stored in ssid; setTag(RemoteAP) writes ssid back under the same
	 * attribute name.
	 */
	private boolean saveRemoteAP(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("name")) {
				mSysInfo.mRemoteAP.ssid = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("encrypt")) {
				mSysInfo.mRemoteAP.encrypt = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("channel")) {
				mSysInfo.mRemoteAP.channel = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("password")) {
				mSysInfo.mRemoteAP.password = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("status")) {
				mSysInfo.mRemoteAP.status = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("reserved")) {
				mSysInfo.mRemoteAP.reserved = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * Copies the three attributes, then reads the element's text.
	 */
	private boolean saveReturn(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("status")) {
				mSysInfo.mReturn.status = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("delay")) {
				mSysInfo.mReturn.delay = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("error_code")) {
				mSysInfo.mReturn.error_code = parser.getAttributeValue(i);
			}
		}
		// Per the XmlPullParser contract, nextText returns the text and leaves the parser on
		// Return's end tag. An element with no content gives an empty string, and one with child
		// elements makes nextText throw XmlPullParserException out of parse. Because the end tag
		// is consumed here, the parse loop's next call moves past it and ParserEndTag never sees
		// Return.
		mSysInfo.mReturn.text = parser.nextText();
		return true;
	}

	private boolean saveSAMBA(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("user")) {
				mSysInfo.mSAMBA.user = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("password")) {
				mSysInfo.mSAMBA.password = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("port")) {
				mSysInfo.mSAMBA.port = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("path")) {
				mSysInfo.mSAMBA.path = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("anonymous_en")) {
				mSysInfo.mSAMBA.anonymous_en = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("status")) {
				mSysInfo.mSAMBA.status = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("enable")) {
				mSysInfo.mSAMBA.enable = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * Copies eight attributes into mSSIDParameter; setTag(SSIDParameter) writes a different,
	 * smaller set back.
	 */
	private boolean saveSSID(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("name")) {
				mSysInfo.mSSIDParameter.name = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("encrypt")) {
				mSysInfo.mSSIDParameter.encrypt = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("channel")) {
				mSysInfo.mSSIDParameter.channel = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("password")) {
				mSysInfo.mSSIDParameter.password = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("mac")) {
				mSysInfo.mSSIDParameter.mac = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("encrypt_len")) {
				mSysInfo.mSSIDParameter.encrypt_len = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("format")) {
				mSysInfo.mSSIDParameter.format = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("reserved")) {
				mSysInfo.mSSIDParameter.reserved = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * Reads only repair_state into the Repair object held by mStorageInfo.
	 */
	private boolean saveStorageRepair(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("repair_state"))
				mSysInfo.mStorageInfo.repair.repair_state = parser
						.getAttributeValue(i);
		}
		return true;
	}

	/**
	 * String attributes are copied as they stand, with rw stored in rwState. The three byte counts
	 * go through Long.parseLong: total_byte="1024" gives 1024, while "1.5" or a value beyond the
	 * long range throws NumberFormatException. That exception is caught and printed, the field
	 * keeps the value the new StorageSection started with, and the loop carries on with the next
	 * attribute.
	 */
	private boolean saveStorageSection(StorageSection ss, XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("total")) {
				ss.total = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("used")) {
				ss.used = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("free")) {
				ss.free = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("rw")) {
				ss.rwState = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("pid")) {
				ss.pid = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("vid")) {
				ss.vid = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("volume")) {
				ss.volume = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("fstype")) {
				ss.fstype = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("total_byte")) {
				String value = parser.getAttributeValue(i);
				try {
					ss.total_byte = Long.parseLong(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (parser.getAttributeName(i).equals("used_byte")) {
				String value = parser.getAttributeValue(i);
				try {
					ss.used_byte = Long.parseLong(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (parser.getAttributeName(i).equals("free_byte")) {
				String value = parser.getAttributeValue(i);
				try {
					ss.free_byte = Long.parseLong(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * saveVersion and saveVersion2 read the same fw1 and fw2 pair into two separate objects.
	 */
	private boolean saveVersion(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("fw1")) {
				mSysInfo.mVersion.fw1 = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("fw2")) {
				mSysInfo.mVersion.fw2 = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	private boolean saveVersion2(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("fw1")) {
				mSysInfo.mVersion2.fw1 = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("fw2")) {
				mSysInfo.mVersion2.fw2 = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * The attribute set differs from setTag(WebDAV): status is read here, while enable is written
	 * there.
	 */
	private boolean saveWebDAV(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("user")) {
				mSysInfo.mWebDAV.user = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("password")) {
				mSysInfo.mWebDAV.password = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("port")) {
				mSysInfo.mWebDAV.port = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("path")) {
				mSysInfo.mWebDAV.path = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("status")) {
				mSysInfo.mWebDAV.status = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * The attribute is named value in XML and workMode in the model; reserved is read here but
	 * setTag(WorkMode) does not write it back.
	 */
	private boolean saveWorkMode(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); ++i) {
			if (parser.getAttributeName(i).equals("value")) {
				mSysInfo.mWorkMode.workMode = parser.getAttributeValue(i);
			} else if (parser.getAttributeName(i).equals("reserved")) {
				mSysInfo.mWorkMode.reserved = parser.getAttributeValue(i);
			}
		}
		return true;
	}

	/**
	 * Each setTag overload writes one element, sometimes inside a parent, into an already open
	 * serializer with an empty namespace, while the caller supplies the surrounding setSysInfo
	 * root. APStatus goes out as wifistatus with its single status attribute.
	 */
	private void setTag(XmlSerializer serializer, APStatus apStatus)
			throws IOException {
		serializer.startTag("", "wifistatus");
		serializer.attribute("", "status", apStatus.status);
		serializer.endTag("", "wifistatus");
	}

	private void setTag(XmlSerializer serializer, Client client)
			throws IOException {
		serializer.startTag("", "Client");
		serializer.attribute("", "enable", client.enable);
		serializer.endTag("", "Client");
	}

	/**
	 * Wraps the single ISP in its own DDNS parent element and writes only name, domain, user and
	 * password; status and enable are not sent.
	 */
	private void setTag(XmlSerializer serializer, DDNS_ISP ddns_isp)
			throws IOException {
		serializer.startTag("", "DDNS");
		serializer.startTag("", "DDNS_ISP");
		serializer.attribute("", "name", ddns_isp.name);
		serializer.attribute("", "domain", ddns_isp.domain);
		serializer.attribute("", "user", ddns_isp.user);
		serializer.attribute("", "password", ddns_isp.password);
		serializer.endTag("", "DDNS_ISP");
		serializer.endTag("", "DDNS");
	}

	/**
	 * Writes name, path and enable; status, which saveDMS reads, is not written.
	 */
	private void setTag(XmlSerializer serializer, DMS dms) throws IOException {
		serializer.startTag("", "DMS");

		serializer.attribute("", "name", dms.name);
		serializer.attribute("", "path", dms.path);
		serializer.attribute("", "enable", dms.enable);

		serializer.endTag("", "DMS");
	}

	/**
	 * Writes six attributes in a fixed order; status, which saveFTP reads, is omitted.
	 */
	private void setTag(XmlSerializer serializer, FTP ftp) throws IOException {
		serializer.startTag("", "FTP");
		serializer.attribute("", "user", ftp.user);
		serializer.attribute("", "password", ftp.password);
		serializer.attribute("", "port", ftp.port);
		serializer.attribute("", "path", ftp.path);
		serializer.attribute("", "anonymous_en", ftp.anonymous_en);
		serializer.attribute("", "enable", ftp.enable);
		serializer.endTag("", "FTP");
	}

	/**
	 * The Halt object contributes no data; the request is only the empty element.
	 */
	private void setTag(XmlSerializer serializer, Halt halt) throws IOException {
		serializer.startTag("", "Halt");
		serializer.endTag("", "Halt");
	}

	/**
	 * WiredMode must be non-null, since equals is called on it. It picks the child element: PPPOE
	 * with credentials, an empty DHCP, or StaticIP with five address attributes; any other value
	 * gives an empty JoinWired element. For example, WiredMode "DHCP" yields JoinWired containing
	 * only an empty DHCP element.
	 */
	private void setTag(XmlSerializer serializer, JoinWired joinwired)
			throws IOException {
		serializer.startTag("", "JoinWired");
		if (joinwired.WiredMode.equals("PPPOE")) {
			serializer.startTag("", "PPPOE");
			serializer.attribute("", "user", joinwired.user);
			serializer.attribute("", "password", joinwired.password);
			serializer.endTag("", "PPPOE");
		} else if (joinwired.WiredMode.equals("DHCP")) {
			serializer.startTag("", "DHCP");
			serializer.endTag("", "DHCP");
		} else if (joinwired.WiredMode.equals("StaticIP")) {
			serializer.startTag("", "StaticIP");
			serializer.attribute("", "ip", joinwired.ip);
			serializer.attribute("", "mask", joinwired.mask);
			serializer.attribute("", "gateway", joinwired.gateway);
			serializer.attribute("", "dns1", joinwired.dns1);
			serializer.attribute("", "dns2", joinwired.dns2);
			serializer.endTag("", "StaticIP");
		}
		serializer.endTag("", "JoinWired");
	}

	/**
	 * A MountDisk is sent as a UDISKStatus element carrying its status.
	 */
	private void setTag(XmlSerializer serializer, MountDisk md)
			throws IOException {
		serializer.startTag("", "UDISKStatus");
		serializer.attribute("", "status", md.status);
		serializer.endTag("", "UDISKStatus");
	}

	/**
	 * The access point to join is nested as an AP element inside JoinWireless, with ssid going out
	 * as the name attribute. A null password is replaced by an empty string, so the password
	 * attribute is always present.
	 */
	private void setTag(XmlSerializer serializer, RemoteAP rap)
			throws IOException {
		serializer.startTag("", "JoinWireless"); // JoinWireless
		serializer.startTag("", "AP");
		serializer.attribute("", "name", rap.ssid);
		if (rap.password != null) {
			serializer.attribute("", "password", rap.password);
		} else {
			serializer.attribute("", "password", "");
		}
		serializer.attribute("", "encrypt", rap.encrypt);
		serializer.attribute("", "channel", rap.channel);
		serializer.attribute("", "tkip_aes", rap.tkip_aes);
		serializer.attribute("", "mac", rap.mac);
		serializer.endTag("", "AP");
		serializer.endTag("", "JoinWireless");
	}

	/**
	 * Same attribute set and order as the FTP element.
	 */
	private void setTag(XmlSerializer serializer, SAMBA samba)
			throws IOException {
		serializer.startTag("", "SAMBA");
		serializer.attribute("", "user", samba.user);
		serializer.attribute("", "password", samba.password);
		serializer.attribute("", "port", samba.port);
		serializer.attribute("", "path", samba.path);
		serializer.attribute("", "anonymous_en", samba.anonymous_en);
		serializer.attribute("", "enable", samba.enable);
		serializer.endTag("", "SAMBA");
	}

	/**
	 * Only name, encrypt and password come from the object. tkip_aes is always the literal aes,
	 * encrypt_len and format are always empty, and channel, mac and reserved are not written.
	 */
	private void setTag(XmlSerializer serializer, SSIDParameter ssp)
			throws IOException {
		serializer.startTag("", "SSID");
		serializer.attribute("", "name", ssp.name);
		serializer.attribute("", "encrypt", ssp.encrypt);
		serializer.attribute("", "tkip_aes", "aes");
		serializer.attribute("", "password", ssp.password);
		serializer.attribute("", "encrypt_len", "");
		serializer.attribute("", "format", "");
		serializer.endTag("", "SSID");
	}

	/**
	 * Writes flag, attr and path from the SetAttr object.
	 */
	private void setTag(XmlSerializer serializer, SetAttr setattr)
			throws IOException {
		serializer.startTag("", "SetAttr");
		serializer.attribute("", "flag", setattr.flag);
		serializer.attribute("", "attr", setattr.attr);
		serializer.attribute("", "path", setattr.path);
		serializer.endTag("", "SetAttr");
	}

	/**
	 * Sends only the cleancache attribute.
	 */
	private void setTag(XmlSerializer serializer, SyncSystem syncsystem)
			throws IOException {
		serializer.startTag("", "SyncSystem");
		serializer.attribute("", "cleancache", syncsystem.cleancache);
		serializer.endTag("", "SyncSystem");
	}

	/**
	 * Uses the element name G3, matching what parse reads, and writes apnmode, dialnumber,
	 * username, password and apn; enable, status and operator are not sent.
	 */
	private void setTag(XmlSerializer serializer, ThreeG threeg)
			throws IOException {
		serializer.startTag("", "G3");
		serializer.attribute("", "apnmode", threeg.apnmode);
		serializer.attribute("", "dialnumber", threeg.dialnumber);
		serializer.attribute("", "username", threeg.username);
		serializer.attribute("", "password", threeg.password);
		serializer.attribute("", "apn", threeg.apn);
		serializer.endTag("", "G3");
	}

	private void setTag(XmlSerializer serializer, Time time) throws IOException {
		serializer.startTag("", "Time");
		serializer.attribute("", "value", time.value);
		serializer.attribute("", "zone", time.zone);
		serializer.endTag("", "Time");
	}

	/**
	 * An UnmountDisk goes out as a SetUmountDisk element carrying only its volume attribute.
	 */
	private void setTag(XmlSerializer serializer, UnmountDisk ud)
			throws IOException {
		serializer.startTag("", "SetUmountDisk");
		serializer.attribute("", "volume", ud.volume);
		serializer.endTag("", "SetUmountDisk");
	}

	/**
	 * As with Halt, the Upgrade object's contents are unused; the output matches setTag(String)
	 * given "Upgrade".
	 */
	private void setTag(XmlSerializer serializer, Upgrade upd)
			throws IOException {
		serializer.startTag("", "Upgrade");
		serializer.endTag("", "Upgrade");
	}

	private void setTag(XmlSerializer serializer, WebDAV webDav)
			throws IOException {
		serializer.startTag("", "WebDAV");
		serializer.attribute("", "user", webDav.user);
		serializer.attribute("", "password", webDav.password);
		serializer.attribute("", "port", webDav.port);
		serializer.attribute("", "path", webDav.path);
		serializer.attribute("", "enable", webDav.enable);
		serializer.endTag("", "WebDAV");
	}

	/**
	 * Writes workMode under the attribute name value.
	 */
	private void setTag(XmlSerializer serializer, WorkMode wm)
			throws IOException {
		serializer.startTag("", "WorkMode");
		serializer.attribute("", "value", wm.workMode);
		serializer.endTag("", "WorkMode");
	}

	// Any Integer stands for a request to switch the wired link to DHCP
	private void setTag(XmlSerializer serializer, Integer jwired)
			throws IOException {
		serializer.startTag("", "JoinWired");
		serializer.startTag("", "DHCP");
		serializer.endTag("", "DHCP");
		serializer.endTag("", "JoinWired");
	}

	/**
	 * Acts as a keyword command: only the exact string Upgrade produces output, an empty Upgrade
	 * element. Any other string writes nothing, and a null string throws NullPointerException from
	 * equals.
	 */
	private void setTag(XmlSerializer serializer, String upgrade)
			throws IOException {
		if (upgrade.equals("Upgrade")) {
			serializer.startTag("", "Upgrade");
			serializer.endTag("", "Upgrade");
		}
	}

	/**
	 * Writes one element per array entry, in array order, choosing the typed overload by
	 * instanceof. Entries whose type is not tested here, such as APStatus, MountDisk, SetAttr and
	 * UnmountDisk, and null entries produce nothing. For example, {WorkMode, "Upgrade"} gives a
	 * WorkMode element followed by an empty Upgrade element.
	 */
	private void setTag(XmlSerializer serializer, Object[] objectlist)
			throws IOException {
		for (Object object : objectlist) {
			if (object instanceof Client) {
				setTag(serializer, (Client) object);
			} else if (object instanceof DDNS_ISP) {
				setTag(serializer, (DDNS_ISP) object);
			} else if (object instanceof DMS) {
				setTag(serializer, (DMS) object);
			} else if (object instanceof FTP) {
				setTag(serializer, (FTP) object);
			} else if (object instanceof Halt) {
				setTag(serializer, (Halt) object);
			} else if (object instanceof JoinWired) {
				setTag(serializer, (JoinWired) object);
			} else if (object instanceof RemoteAP) {
				setTag(serializer, (RemoteAP) object);
			} else if (object instanceof SAMBA) {
				setTag(serializer, (SAMBA) object);
			} else if (object instanceof SSIDParameter) {
				setTag(serializer, (SSIDParameter) object);
			} else if (object instanceof String) {
				setTag(serializer, (String) object);
			} else if (object instanceof ThreeG) {
				setTag(serializer, (ThreeG) object);
			} else if (object instanceof Time) {
				setTag(serializer, (Time) object);
			} else if (object instanceof WebDAV) {
				setTag(serializer, (WebDAV) object);
			} else if (object instanceof WorkMode) {
				setTag(serializer, (WorkMode) object);
			} else if (object instanceof Integer) {
				setTag(serializer, (Integer) object);
			} else if (object instanceof Upgrade) {
				setTag(serializer, (Upgrade) object);
			} else if (object instanceof SyncSystem) {
				setTag(serializer, (SyncSystem) object);
			}

		}
	}

	/**
	 * Reads the whole stream as UTF-8 into mSysInfo and returns true on completion. Malformed XML
	 * surfaces as XmlPullParserException, possibly after some members were already updated.
	 */
	public boolean parse(InputStream in) throws IOException,
			XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");

		// Right after setInput the event is START_DOCUMENT, which neither switch case handles.
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_TAG:
				ParserStartTag(parser);
				break;
			case XmlPullParser.END_TAG:
				ParserEndTag(parser);
			}

			// next moves past events the switch ignores, such as text. saveReturn may already have
			// moved the parser to Return's end tag before this call.
			eventType = parser.next();
		}

		return true;
	}

	/**
	 * Builds a complete document in memory: the XML declaration with UTF-8 and standalone set, a
	 * setSysInfo root, the one element written by setTag, then endDocument, which closes open tags
	 * and flushes the writer. Every serialize overload below follows this sequence with a
	 * different setTag target. APStatus, like MountDisk, SetAttr and UnmountDisk, can only be sent
	 * through its own overload, not through the array form.
	 */
	public String serialize(APStatus apStatus) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, apStatus);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	public String serialize(Client client) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, client);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	/**
	 * Because setTag adds its own DDNS wrapper, the nesting in the output is setSysInfo, then
	 * DDNS, then DDNS_ISP.
	 */
	public String serialize(DDNS_ISP ddns_isp) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, ddns_isp);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	public String serialize(DMS dms) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, dms);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	public String serialize(FTP ftp) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, ftp);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	/**
	 * The output is setSysInfo holding an empty Halt element, whatever the Halt object holds.
	 */
	public String serialize(Halt halt) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, halt);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	/**
	 * A null WiredMode makes setTag throw NullPointerException before any text is returned.
	 */
	public String serialize(JoinWired joinwired) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, joinwired);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	/**
	 * Produces setSysInfo containing one UDISKStatus element with the disk's status.
	 */
	public String serialize(MountDisk md) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, md);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	public String serialize(RemoteAP rap) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, rap);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	public String serialize(SAMBA samba) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, samba);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	/**
	 * The SSID element in the output always has tkip_aes set to aes, whatever ssp holds.
	 */
	public String serialize(SSIDParameter ssp) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, ssp);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	/**
	 * The only way to send a SetAttr, since the array form has no SetAttr branch.
	 */
	public String serialize(SetAttr setattr) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, setattr);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	public String serialize(SyncSystem syncsystem) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, syncsystem);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	public String serialize(ThreeG threeg) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, threeg);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	/**
	 * For a Time object the result is setSysInfo holding one Time element with value and zone
	 * attributes.
	 */
	public String serialize(Time time) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, time);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	public String serialize(UnmountDisk ud) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, ud);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	public String serialize(WebDAV webDAV) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, webDAV);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	public String serialize(WorkMode wm) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, wm);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	/**
	 * The Integer's value never reaches the output; every call returns the same JoinWired and DHCP
	 * document.
	 */
	public String serialize(Integer i) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, i);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	/**
	 * Returns a document with an empty setSysInfo root unless s is exactly Upgrade.
	 */
	public String serialize(String s) throws IOException {
		XmlSerializer Serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		setTag(Serializer, s);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

	/**
	 * Same layout as the other overloads, but the serializer comes from
	 * XmlPullParserFactory.newInstance rather than Xml.newSerializer, which is why this one can
	 * also throw XmlPullParserException.
	 */
	public String serialize(Object[] object) throws IOException,
			XmlPullParserException {
		XmlSerializer Serializer = XmlPullParserFactory.newInstance()
				.newSerializer();
		StringWriter writer = new StringWriter();
		Serializer.setOutput(writer);

		Serializer.startDocument("UTF-8", true);
		Serializer.startTag("", "setSysInfo");

		// All array entries are written inside the one setSysInfo root, so several settings travel
		// in a single document.
		setTag(Serializer, object);

		Serializer.endTag("", "setSysInfo");
		Serializer.endDocument();
		return writer.toString();
	}

}
