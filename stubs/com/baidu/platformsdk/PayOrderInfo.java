/*
 * Setters only store the order's fields, and toString prints them all for the log line
 * BDGameSDK.pay writes.
 */
package com.baidu.platformsdk;

/** Stand-in for the Baidu game SDK's order (see com.baidu.gamesdk.BDGameSDK). */
public class PayOrderInfo {

	private String cooperatorOrderSerial;
	private String productName;
	private long totalPriceCent;
	private int ratio;
	private String extInfo;
	private String cpUid;

	public void setCooperatorOrderSerial(String serial) {
		cooperatorOrderSerial = serial;
	}

	public void setProductName(String name) {
		productName = name;
	}

	public void setTotalPriceCent(long cent) {
		totalPriceCent = cent;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setCpUid(String cpUid) {
		this.cpUid = cpUid;
	}

	@Override
	public String toString() {
		return "serial=" + cooperatorOrderSerial + " product=" + productName + " cent=" + totalPriceCent
				+ " ratio=" + ratio + " ext=" + extInfo + " cpUid=" + cpUid;
	}
}
