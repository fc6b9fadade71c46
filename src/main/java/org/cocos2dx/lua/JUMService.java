package org.cocos2dx.lua;

import android.content.Context;

import com.mitatix.classes.JBYProtocol;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Holds the WeChat API; ThirdSdkApplication creates and registers it when the app starts.
 */
public class JUMService {

	/** WeChat app id and secret. */
	public static final String _wxKey = "YOUR_WECHAT_APP_ID";
	public static final String _wxSec = "YOUR_WECHAT_APP_SECRET";

	private static IWXAPI api;

	public static void regToWx(Context context) {
		api = WXAPIFactory.createWXAPI(context, _wxKey);
		api.registerApp(_wxKey);
	}

	public static IWXAPI getWXApi() {
		return api;
	}

	public static boolean isWXAppInstalled() {
		return api.isWXAppInstalled();
	}

	public static boolean sendReq(BaseReq req) {
		return api.sendReq(req);
	}

	/**
	 * A cancelled or failed answer reaches the game as a login with an empty uid; ERR_OK goes on
	 * in WXEntryActivity.onResp.
	 */
	public static void wechatCallback(BaseResp resp) {
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
			JBYProtocol.LoginCallback("", "buyu", "wx");
		}
	}
}
