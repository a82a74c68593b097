/*
 * Channel adapter that drives Locojoyplatform through the LdSdk base. init reads the app id, key
 * and orientation from the shared asset config and starts platform init. login runs the platform
 * login and then verifies it with a signed GET whose reply builds the session. pay first requests
 * an order number from the server, and when the reply arrives it starts the platform payment with
 * that number. Outcomes go to mListener as SdkListener codes.
 */
package com.zenranex.sdk;

import android.util.Log;

import com.android.third.SysUtils;
import com.zenranex.sdk.common.AppInfo;
import com.zenranex.sdk.common.OnInitCompleteListener;
import com.zenranex.sdk.common.OnLoginCompleteListener;
import com.zenranex.sdk.common.OnPayCompleteListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenranexSDK extends LdSdk {
	private String CHANNEL_NAME = SdkConstants.ZENRANEX;
	private String mAppId = "";
	private String mAppKey = "";

	/**
	 * Params of the current pay call, kept so onOrderResposne can read the product id when the
	 * order reply arrives; each pay call overwrites them.
	 */
	private Map<String, String> mPayParams = null;

	@Override
	public void init() {
		// The parent creates the request queue and loads the game id and key that the signs below
		// use.
		super.init();

		try {
			String confText = readConf();
			JSONObject gameData = new JSONObject(confText);
			this.mAppId = gameData.getString("app_id");
			this.mAppKey = gameData.getString("app_key");
			// A missing app_id, app_key or orientation key throws, RET_INIT_FAIL is reported, and
			// platform init is never started.
			String orien = gameData.getString("orientation");

			// 横竖屏设定
			int orient = Locojoyplatform.ORIENTATION_PORTRAIT;
			// Only the exact value "landscape" selects landscape; any other value, such as
			// "Landscape", gives portrait.
			if (orien.equals("landscape")) {
				orient = Locojoyplatform.ORIENTATION_LANDSCAPE;
			}

			// 初始化参数封装
			AppInfo appInfo = new AppInfo();
			appInfo.setAppId(mAppId);
			appInfo.setAppKey(mAppKey);
			// 初始化接口调用
			Locojoyplatform.getInstance().initial(mCurrActivity, appInfo, orient, new OnInitCompleteListener() {

				@Override
				protected void onComplete(int ljFlag) {
					if (ljFlag == LJ_INIT_SUCCESS) {
						Log.d(TAG, "init success");
						mListener.onCallBack(SdkListener.RET_INIT_SUCCESS, "success");
					} else {
						Log.d(TAG, "init fail");
						mListener.onCallBack(SdkListener.RET_INIT_FAIL, "fail");
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			mListener.onCallBack(SdkListener.RET_INIT_FAIL, "fail");
		}
	}

	@Override
	public void login() {
		super.login();

		Locojoyplatform.getInstance().login(mCurrActivity, new OnLoginCompleteListener() {

			@Override
			protected void onComplete(int ljFlag) {
				// Flag 1 is platform login success, but the game is told of success only after
				// server verification in onLoginResponse.
				if (ljFlag == 1) {
					Log.d(TAG, "login success");

					Map<String, String> params = new HashMap<String, String>();
					params.put("channel", CHANNEL_NAME);
					params.put("appid", mAppId);
					params.put("gameid", mGameId);
					params.put("uid", Locojoyplatform.getInstance().getUid());
					params.put("sessionid", Locojoyplatform.getInstance().getToken());
					// MD5 of channel, app id, game id and game key joined with no separator; e.g.
					// app id "a1", game id "g1" and key "k1" sign "zenranexa1g1k1".
					params.put("sign",
							SysUtils.getMD5(CHANNEL_NAME + mAppId + mGameId + mGamekey));
					doGet(params, GET_TYPE_LOGIN);
				} else {
					Log.d(TAG, "login fail");
					mListener.onCallBack(SdkListener.RET_LOGIN_FAIL, "fail");
				}
			}
		});
	}

	@Override
	public void pay(Map<String, String> params) {
		mPayParams = params;
		Map<String, String> param = new HashMap<String, String>();
		param.put("channel", CHANNEL_NAME);
		param.put("appid", mAppId);
		param.put("gameid", mGameId);
		// mUserID comes from the login verify reply; before a successful login it is "", and that
		// empty value is sent and signed.
		param.put("platformid", mUserID);
		param.put("productid", params.get(PRODUCT_ID));
		param.put("productcount", params.get(PRODUCT_COUNT));
		// Both amount fields get the same price value.
		param.put("originalmoney", params.get(PRODUCT_PRICE));
		param.put("money", params.get(PRODUCT_PRICE));
		param.put("cpinfo", SysUtils.getBase64Encode(params.get(EXT)));
		// The sign covers channel, app id, game id, user id, product id and game key, in that
		// order and with no separator.
		param.put("sign", SysUtils.getMD5(
				CHANNEL_NAME + mAppId + mGameId + mUserID + params.get(PRODUCT_ID) + mGamekey));
		doGet(param, GET_TYPE_ORDER);
	}

	@Override
	public void showToolBar(int place) {
		super.showToolBar(place);

		try {
			Locojoyplatform.getInstance().showFloatWindow(mCurrActivity, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hideToolBar() {
		super.hideToolBar();

		try {
			Locojoyplatform.getInstance().dismissFlotWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroy() {
		super.destroy();

		// Clears the platform's shared state; does nothing until the platform holds a context.
		Locojoyplatform.getInstance().recycle();
	}

	@Override
	protected void onLoginResponse(String response) {
		// The parent sets mUserID first, and createSession below reads it as platformid, so this
		// order is required.
		super.onLoginResponse(response);

		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			if (!code.equals("1")) {
				mListener.onCallBack(SdkListener.RET_LOGIN_FAIL, "request verify fail");
			} else {
				// A code "1" reply without logintime or sign throws and is reported as
				// RET_LOGIN_FAIL.
				createSession(CHANNEL_NAME, mAppId, json.getString("logintime"), json.getString("sign"));
				mListener.onCallBack(SdkListener.RET_LOGIN_SUCCESS, "success");
			}
		} catch (Exception e) {
			e.printStackTrace();
			mListener.onCallBack(SdkListener.RET_LOGIN_FAIL, "request verify fail");
		}
	}

	@Override
	protected void onLoginErrorResponse() {
		super.onLoginErrorResponse();

		mListener.onCallBack(SdkListener.RET_LOGIN_FAIL, "request verify fail");
	}

	@Override
	protected void onOrderResposne(String response) {
		super.onOrderResposne(response);
		// The server order number is passed as the platform's extra data, where it gets encoded;
		// if the reply held no order field, the earlier mOrder is passed.
		Locojoyplatform.getInstance().pay(mCurrActivity, mPayParams.get(PRODUCT_ID), mOrder,
				new OnPayCompleteListener() {
					@Override
					protected void onComplete(int ljFlag) {
						System.out.println("\u93c0\ue219\u7caf\u7481\u3220\u5d1f\u9365\u70b6\u769f--pay success :" + ljFlag);
						// Flag 1 is success; every other flag, including the 0 sent when the
						// platform is not logged in, becomes RET_PAY_FAIL.
						if (ljFlag == 1) {
							Log.d(TAG, "pay success");
							mListener.onCallBack(SdkListener.RET_PAY_SUCCESS, "success");
						} else {
							Log.d(TAG, "pay fail");
							mListener.onCallBack(SdkListener.RET_PAY_FAIL, "fail");
						}
					}
				});
	}

	@Override
	protected void onOrderErrorResponse() {
		super.onOrderErrorResponse();
		mListener.onCallBack(SdkListener.RET_PAY_FAIL, "fail");
	}

}
