/*
 * Base class for a channel SDK adapter. It loads channel settings from a bundled asset config and
 * sends login-verify and order requests as HTTP GETs through a Volley queue. It keeps the user id,
 * session and order number that those replies produce. Callers set the listener and activity, then
 * call init before any request, because init builds the queue and reads the config from the
 * activity's assets. The lifecycle and account methods here are empty hooks; subclasses override
 * them and the response handlers, usually calling the parent handler first so the shared fields
 * are already updated.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.third.SysUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LdSdk {
	/*
	 * 请求获取的数据类型
	 */
	public static final int GET_TYPE_LOGIN = 1;
	/**
	 * Each type picks the response handler in doGet, but only ORDER switches to the order URL, so
	 * LOGIN and SWITCHACCOUNT both go to the login-verify address.
	 */
	public static final int GET_TYPE_ORDER = 2;
	public static final int GET_TYPE_SWITCHACCOUNT = 3;

	public static final String TAG = "LdSdk";

	/**
	 * 扩展信息,透传用,不作通知使用
	 */
	public static final String EXT = "EXT";

	/**
	 * 商品ID
	 *
	 * @type String
	 */
	public static final String PRODUCT_ID = "Product_Id";

	/**
	 * 区服ID
	 *
	 * @type String
	 */
	public static final String SERVER_ID = "Server_Id";

	/**
	 * 游戏币基数
	 *
	 * @type String
	 */
	public static final String PRODUCT_RATE = "Product_Rate";

	/**
	 * 商品价格
	 *
	 * @type String
	 */
	public static final String PRODUCT_PRICE = "Product_Price";

	/**
	 * 商品名称
	 *
	 * @type String
	 */
	public static final String PRODUCT_NAME = "Product_Name";

	/**
	 * 商品描述
	 *
	 * @type String
	 */
	public static final String PRODUCT_DESC = "Product_Description";

	/**
	 * 商品个数
	 *
	 * @type String
	 */
	public static final String PRODUCT_COUNT = "Product_Count";

	/**
	 * 商品货币类型
	 *
	 * @type String
	 */
	public static final String PRODUCT_CURRENCY = "Product_Currency";

	/**
	 * 区服名称
	 *
	 * @type String
	 */
	public static final String SERVER_NAME = "Server_Name";

	/**
	 * 角色ID
	 *
	 * @type String
	 */
	public static final String ROLE_ID = "Role_Id";

	/**
	 * 角色等级
	 *
	 * @type String
	 */
	public static final String ROLE_LEVEL = "Role_Level";

	/**
	 * 角色名
	 *
	 * @type String
	 */
	public static final String ROLE_NAME = "Role_Name";

	/**
	 * 角色余额
	 *
	 * @type String
	 */
	public static final String ROLE_BALANCE = "Role_Balance";

	/**
	 * VIP等级
	 *
	 * @type String
	 */
	public static final String ROLE_GRADE = "Role_Grade";

	/**
	 * Must be set before init or any request, since result callbacks call it directly.
	 */
	protected SdkListener mListener = null;
	protected Activity mCurrActivity = null;
	protected String mGameId = "";// 游戏id
	protected String mGamekey = "";// 游戏key
	protected String mLoginUrl = "";// 验证地址
	protected String mOrderUrl = "";// 下单地址
	protected String mChannel = "";// 渠道id
	/**
	 * Holds the Base64 JSON built by createSession; stays "" until a login verify succeeds.
	 */
	protected String mSession = "";// session
	/**
	 * Set from "platformid" when a verify reply has code "1"; used as platformid in the session
	 * and as part of the order sign.
	 */
	protected String mUserID = "";// 用户id
	protected String mUserName = "";// 用户名
	protected String mUserNick = "";// 用户昵称
	/**
	 * Replaced by the "order" field of each order reply.
	 */
	protected String mOrder = "";// 订单号
	/**
	 * Created in init; doGet adds every request to it.
	 */
	protected RequestQueue mQueue = null;

	public LdSdk() {
		super();
	}

	public void setSdkListener(SdkListener wrapper) {
		mListener = wrapper;
	}

	public void setCurrentActivity(Activity activity) {
		mCurrActivity = activity;
	}

	public String getChannel() {
		return mChannel;
	}

	public String getUserID() {
		return mUserID;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getUserNick() {
		return mUserNick;
	}

	public String getSession() {
		return mSession;
	}

	public String getOrder() {
		return mOrder;
	}

	/**
	 * Builds a fixed-shape JSON with the channel, app id, current mUserID as platformid, login
	 * time and sign, with empty profile fields, and stores its Base64 form in mSession; call only
	 * after mUserID has been set from the verify reply.
	 */
	protected void createSession(String channelName, String appId, String logintime, String sign) {
		try {
			JSONObject tmpObj = new JSONObject();
			tmpObj.put("channel", channelName);
			tmpObj.put("appid", appId);
			tmpObj.put("platformid", mUserID);
			tmpObj.put("name", "");
			tmpObj.put("avatar", "");
			tmpObj.put("sex", "");
			tmpObj.put("area", "");
			tmpObj.put("nick", "");
			tmpObj.put("logintime", logintime);
			tmpObj.put("cpinfo", "");
			tmpObj.put("sign", sign);
			mSession = SysUtils.getBase64Encode(tmpObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void init() {
		try {
			// The queue is created first, so it exists even when the config below fails to parse.
			mQueue = Volley.newRequestQueue(mCurrActivity);

			String confText = readConf();
			// readConf returns "" for a missing or empty asset, and parsing "" throws, so every
			// field keeps its old value; a missing key stops at that key, so fields read before it
			// keep their new values.
			JSONObject cfg = new JSONObject(confText);
			mGameId = cfg.getString("ld_game_id");
			mGamekey = cfg.getString("ld_game_key");
			mChannel = cfg.getString("channel");
			mLoginUrl = cfg.getString("login_verify_url");
			mOrderUrl = cfg.getString("pay_request_url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty hooks from here on; a subclass overrides the ones its channel supports.
	 */
	public void login() {
	}

	public void logout() {
	}

	public void switchAccount() {
	}

	public void exit() {
	}

	public void enterPlatform() {
	}

	public void enterBBS() {
	}

	public void showToolBar(int place) {
	}

	public void hideToolBar() {
	}

	public void destroy() {
	}

	public void createRole(Map<String, String> params) {
	}

	public void enterGame(Map<String, String> params) {
	}

	public void recordRoleInf(Map<String, String> params) {
	}

	public void pay(Map<String, String> params) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	/**
	 * 接用接口是否包含指定的方法.
	 *
	 * @param func 方法名.
	 */
	public boolean isFunctionSupported(String func) {
		boolean found = false;
		try {
			// Only methods declared directly on ZenranexSDK count, matched by name alone. A method
			// only inherited from LdSdk reads as unsupported, and any overload of the name reads
			// as supported. False is returned if the class cannot be loaded.
			Class<?> cname = Class.forName("com.zenranex.sdk.ZenranexSDK");
			if (null != cname) {
				Method[] methods = cname.getDeclaredMethods();
				for (Method me : methods) {
					if (me.getName().equals(func)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return found;
	}

	protected void onLoginResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			// Only a "1" code updates the user id; any other code or a parse failure leaves
			// mUserID as it was.
			if (code.equals("1")) {
				mUserID = json.getString("platformid");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onLoginErrorResponse() {
	}

	protected void onSwitchaccountResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// Same parsing as onLoginResponse, used for account-switch replies.
			String code = json.getString("code");
			if (code.equals("1")) {
				mUserID = json.getString("platformid");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onSwitchaccountErrorResponse() {
	}

	protected void onOrderResposne(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// There is no code check: any reply with an order field replaces mOrder, and otherwise
			// mOrder keeps its earlier value.
			mOrder = json.getString("order");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onOrderErrorResponse() {
	}

	/**
	 * Reads the whole asset "ljsdk.cfg" into a string decoded with the platform default charset;
	 * returns "" when the asset is empty or cannot be opened.
	 */
	protected String readConf() {
		String cont = "";
		try {

			InputStream ins = mCurrActivity.getAssets().open("ljsdk.cfg");

			if (ins.available() > 0) {
				byte[] buffer = new byte[ins.available()];
				ins.read(buffer, 0, ins.available());
				ins.close();
				cont = new String(buffer);
				// the config holds the game key, so its content is not logged
				Log.d(TAG, "init, conf loaded");
			}
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cont;
	}

	protected void doGet(Map<String, String> params, int type) {
		// 请求地址
		String url = mLoginUrl;
		// Any type other than ORDER uses the login-verify URL.
		if (type == GET_TYPE_ORDER) {
			url = mOrderUrl;
		}

		StringBuilder builder = new StringBuilder(url);
		builder.append("?");

		// Pairs are appended in the map's iteration order, with each value URL-encoded and keys
		// left as they are; HashMap callers give no fixed order.
		Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String value = entry.getValue();
			builder.append(key).append("=").append(SysUtils.getURLEncode(value)).append("&");

		}

		// Drops the last character: the "&" after the final pair, or the "?" itself when params is
		// empty. For example, url + "?a=1&b=2&" becomes url + "?a=1&b=2".
		builder.delete(builder.length() - 1, builder.length());
		// the query carries session token and sign, so only the address is logged
		Log.d(TAG, "req: " + url);
		StringRequest request = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "rsp: " + response);
				// Same split as the URL choice: anything other than LOGIN or SWITCHACCOUNT is
				// handled as an order reply.
				if (type == GET_TYPE_LOGIN) {
					onLoginResponse(response);
				} else if (type == GET_TYPE_SWITCHACCOUNT) {
					onSwitchaccountResponse(response);
				} else {
					onOrderResposne(response);
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d(TAG, "rsp: " + error.getMessage());
				if (type == GET_TYPE_LOGIN) {
					onLoginErrorResponse();
				} else if (type == GET_TYPE_SWITCHACCOUNT) {
					onSwitchaccountErrorResponse();
				} else {
					onOrderErrorResponse();
				}
			}

		});
		// mQueue must already exist from init; the handlers above run when Volley delivers the
		// reply.
		mQueue.add(request);
	}
}
