/*
 * Holds one payment order's fields as strings and flattens them into a HashMap keyed by the string
 * constants. Callers fill it through the setters and then call getParameters. Every field starts
 * as an empty string, so an unset field appears in the map as "" rather than being absent.
 */
package com.obdavex.platform.model;

import java.util.HashMap;

public class FYPayInfo {

	/**
	 * Key names used in the map from getParameters; callers see these strings, not the field
	 * names.
	 */
	public static final String APPID = "app_id";
	public static final String AMOUNT = "amount";
	public static final String UUID = "uuid";
	public static final String CALLBACKEXT = "callback_ext";
	public static final String CALLBACKURI = "callback_uri";
	public static final String CHANNELID = "channel_id";
	public static final String CLIENTIP = "client_ip";
	public static final String DEVICEID = "device_id";
	public static final String OID = "oid";
	public static final String PLATFORMUSERID = "platform_user_id";
	public static final String RID = "rid";
	public static final String RNAME = "rname";
	public static final String SANDBOX = "sandbox";
	public static final String UID = "uid";
	public static final String ZID = "zid";
	public static final String LEVEL = "level";
	public static final String ZNAME = "zname";
	public static final String VIPLEVEL = "vip_Level";
	public static final String COINTYPE = "coin_Type";

	/**
	 * Empty-string defaults keep null values out of getParameters unless a setter is given null.
	 */
	private String appid = "";
	private String amount = "";
	private String uuid = "";
	private String callbackExt = "";
	private String callbackUri = "";
	private String channelid = "";
	private String clientip = "";
	private String deviceid = "";
	private String oid = "";
	private String platformUserid = "";
	private String rid = "";
	private String rname = "";
	private String sandbox = "";
	private String uid = "";
	private String zid = "";
	private String level = "";
	private String zname = "";

	private String vipLevel = "";
	private String coinType = "";

	/**
	 * Rebuilt on every getParameters call, so it reflects field values at that moment; a map held
	 * by a caller does not change when a setter runs later.
	 */
	private HashMap<String, String> parameters;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAmount() {
		return amount;
	}

	/**
	 * Amount is kept as text, so no format or range is enforced here and the string is copied into
	 * the map as given.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCallbackExt() {
		return callbackExt;
	}

	public void setCallbackExt(String callbackExt) {
		this.callbackExt = callbackExt;
	}

	public String getCallbackUri() {
		return callbackUri;
	}

	public void setCallbackUri(String callbackUri) {
		this.callbackUri = callbackUri;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getClientip() {
		return clientip;
	}

	public void setClientip(String clientip) {
		this.clientip = clientip;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getPlatformUserid() {
		return platformUserid;
	}

	public void setPlatformUserid(String platformUserid) {
		this.platformUserid = platformUserid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getSandbox() {
		return sandbox;
	}

	public void setSandbox(String sandbox) {
		this.sandbox = sandbox;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getZname() {
		return zname;
	}

	public void setZname(String zname) {
		this.zname = zname;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getCoinType() {
		return coinType;
	}

	public void setCoinType(String coinType) {
		this.coinType = coinType;
	}

	/**
	 * Builds a fresh map with sixteen entries, one per put below, and replaces the stored
	 * parameters field with it. clientip, vipLevel and coinType stay on the object only and are
	 * not put. Each call makes a new map, so two callers of one instance hold separate maps while
	 * the field points at the latest.
	 */
	public HashMap<String, String> getParameters() {
		parameters = new HashMap<String, String>();
		parameters.put(APPID, appid);
		parameters.put(AMOUNT, amount);
		parameters.put(UUID, uuid);
		parameters.put(CALLBACKEXT, callbackExt);
		parameters.put(CALLBACKURI, callbackUri);
		parameters.put(CHANNELID, channelid);
		parameters.put(DEVICEID, deviceid);
		parameters.put(OID, oid);
		parameters.put(PLATFORMUSERID, platformUserid);
		parameters.put(RID, rid);
		parameters.put(RNAME, rname);
		parameters.put(SANDBOX, sandbox);
		parameters.put(UID, uid);
		parameters.put(ZID, zid);
		parameters.put(LEVEL, level);
		parameters.put(ZNAME, zname);
		return parameters;
	}
}
