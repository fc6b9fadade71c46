/*
 * Receives WeChat SDK callbacks and, after a successful authorization, exchanges the returned code
 * for a union id that it reports through the game's login callback. onCreate and onNewIntent both
 * pass the intent to the shared API from JUMService, which calls onReq or onResp. The activity
 * finishes after either call. The code is kept in a static field so the static getUnionId can read
 * it.
 */
package com.by.fishgame.baidu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mitatix.classes.JBYProtocol;
import com.mitatix.classes.ThirdSDKContents;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.apache.http.Header;
import org.cocos2dx.lua.JUMService;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static String code;
	private final String TAG = "WXEntryActivity";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "WXEntryActivity onCreate");
		super.onCreate(savedInstanceState);
		IWXAPI api = JUMService.getWXApi();
		if (null != api) {
			api.handleIntent(getIntent(), this);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "WXEntryActivity onNewIntent");
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see the new launch data.
		setIntent(intent);
		IWXAPI api = JUMService.getWXApi();
		if (null != api) {
			api.handleIntent(intent, this);
		}

	}

	@Override
	public void onReq(BaseReq req) {
		Log.i(TAG, "WXEntryActivity onReq");
		finish();
	}


	@Override
	public void onResp(BaseResp resp) {
		Log.i(TAG, "WXEntryActivity onResp");
		JUMService.wechatCallback(resp);
		finish();
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Only the success result is handled, and the response is read as an authorization
				// response to get its code.
				code = ((SendAuth.Resp) resp).code; // 微信发送的授权码
				getUnionId();
				break;
		}
		finish();
	}

	public static void getUnionId() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("appid", JUMService._wxKey);
		params.add("secret", JUMService._wxSec);
		params.add("code", code);
		params.add("grant_type", "authorization_code");
		// Posts the app id, secret, code and grant type to the access token endpoint. The login
		// callback gets the union id on success, or an empty id otherwise.
		client.post(ThirdSDKContents.WX_ACCESS_TOKEN_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(data);
					// getString throws when the reply has no unionid, so the catch block reports
					// an empty id.
					String unionid = jsonObject.getString("unionid");
					System.out.println(unionid);
					JBYProtocol.LoginCallback(unionid, "buyu", "wx");
				} catch (JSONException e) {
					e.printStackTrace();
					JBYProtocol.LoginCallback("", "buyu", "wx");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				JBYProtocol.LoginCallback("", "buyu", "wx");
			}

		});
	}

}
