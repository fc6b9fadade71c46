/*
 * Constants for the Baidu SDK setup: the app id and key feed BDGameSDKSetting in
 * JNIUtil.InitThirdSdkInfo.
 */
package com.mitatix.classes;

public class ThirdSDKContents {
	
	public static boolean debugMode = true;

	public static final int BAIDU_APPID = 0;
	public static final String BAIDU_APPKEY = "YOUR_BAIDU_APP_KEY";

	private static final String CONFIGFORGAME =  "街机金蟾捕鱼";

	public static final String TAG = "BAIDU";

	public static final String CHECK_TOKEN_URL = "";

	public static final String PAY_NOTIFY_URL = "";

	/** WeChat's access-token address, where WXEntryActivity.getUnionId posts the auth code. */
	public static String WX_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?";

	public static boolean ISSUPPORT_SANWANG = false;

	/**
	 * Sent as acc_prefix and nick_prefix with every login result, including failed ones.
	 */
	public static final String ACC_PREFIX = "BAIDU";
	public static final String NICK_PREFIX = "BAIDU";

}
