package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK, a sign-in service that is not rebuilt here. Requests go to WeChat's
 * package as an intent; WeChat's answer comes back in an intent whose extras carry EXTRA_ERR_CODE and
 * EXTRA_CODE (these keys are the stand-in's own).
 */
public class WXAPIFactory {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String ACTION_SEND_AUTH = "standin.wechat.SEND_AUTH";
	public static final String EXTRA_APP_ID = "appId";
	public static final String EXTRA_SCOPE = "scope";
	public static final String EXTRA_STATE = "state";
	public static final String EXTRA_ERR_CODE = "errCode";
	public static final String EXTRA_CODE = "code";

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			private String registeredAppId = appId;

			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Any request other than SendAuth.Req throws ClassCastException here, whereas
				// WeChat's SDK also sends other kinds, such as sharing.
				SendAuth.Req auth = (SendAuth.Req) req;
				context.startActivity(new Intent(ACTION_SEND_AUTH).setPackage(WECHAT_PACKAGE)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_APP_ID, registeredAppId)
						.putExtra(EXTRA_SCOPE, auth.scope).putExtra(EXTRA_STATE, auth.state));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent.hasExtra(EXTRA_ERR_CODE)) {
					SendAuth.Resp resp = new SendAuth.Resp();
					resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
					resp.code = intent.getStringExtra(EXTRA_CODE);
					handler.onResp(resp);
					return true;
				}
				if (intent.hasExtra(EXTRA_SCOPE)) {
					SendAuth.Req req = new SendAuth.Req();
					req.scope = intent.getStringExtra(EXTRA_SCOPE);
					req.state = intent.getStringExtra(EXTRA_STATE);
					handler.onReq(req);
					return true;
				}
				return false;
			}
		};
	}
}
