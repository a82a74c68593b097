/*
 * Process-wide singleton facade over the SDK's init, login, payment, floating-window and logout
 * flows. Each entry point stores the caller's context, registers its listener with
 * LJCallbackListener and checks the LJState value. Login is refused while that value is 0 or 2,
 * pay requires 3, and isInitSuccess and isLoginSuccess read the same value. Account data is read
 * from the "lj_user_data" preferences through the last stored context, so those getters return ""
 * until initial, login or pay has run. recycle clears the shared GlobalData, LJState and CoinInfo
 * singletons on re-initialisation and after a successful logout.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenranex.sdk.activity.LJCheckLoginActivity;
import com.zenranex.sdk.activity.LJTokenLoginActivity;
import com.zenranex.sdk.common.AppInfo;
import com.zenranex.sdk.common.CoinInfo;
import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.common.LJState;
import com.zenranex.sdk.common.LJUserCollection;
import com.zenranex.sdk.common.LJWindowManager;
import com.zenranex.sdk.common.OnInitCompleteListener;
import com.zenranex.sdk.common.OnLoginCompleteListener;
import com.zenranex.sdk.common.OnLogoutCompleteListener;
import com.zenranex.sdk.common.OnPayCompleteListener;
import com.zenranex.sdk.common.OrderInfo;
import com.zenranex.sdk.server.HttpRequestResultListener;
import com.zenranex.sdk.server.LJStartInit;
import com.zenranex.sdk.server.LogoutRequestTask;
import com.zenranex.sdk.server.LogoutRsq;
import com.zenranex.sdk.server.StartOrder;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.ProgressUtils;

/**
 * <p>
 * 乐狗SDK单例类
 * <p>
 * 游戏接入SDK必读<br>
 * 第一步 初始化<br>
 * 第二步 登入<br>
 * 第三步 支付
 */
public class Locojoyplatform {

	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls still share one
	 * instance.
	 */
	private static Locojoyplatform mPlatform = null;// Zenranex 单例SDK
	/**
	 * Last context passed to initial, login or pay; the account getters and recycle do nothing
	 * while it is null.
	 */
	private Context mContext;

	/**
	 * 游戏方向设置
	 * <p>
	 * 在初始化时设置
	 */
	public static final int ORIENTATION = 0;// 游戏方向

	/**
	 * 默认方向<br>
	 * 不调用游戏方向设置，也就是游戏Manifest中不设置screenOrientation
	 */
	public static final int ORIENTATION_DEFAULT = 0;// 默认方向 -->屏幕不固定

	/**
	 * 横屏<br>
	 * 设置游戏为横屏
	 */
	public static final int ORIENTATION_LANDSCAPE = 1;// 横屏

	/**
	 * 竖屏
	 * <p>
	 * 设置游戏为竖屏
	 */
	public static final int ORIENTATION_PORTRAIT = 2;// 竖屏

	/**
	 * 获得单例 SDK 对象
	 */
	public synchronized static Locojoyplatform getInstance() {
		if (mPlatform == null) {
			mPlatform = new Locojoyplatform();
		}
		return mPlatform;
	}

	/**
	 * SDK初始化(使用默认方向初始化)
	 *
	 * @param context                 :要初始化的Activity
	 * @param appInfo                 :初始化应用的相应参数
	 * @param mOnInitCompleteListener :SDK初始化回调
	 */
	public void initial(Context context, AppInfo appInfo, OnInitCompleteListener mOnInitCompleteListener) {
		// Delegates with ORIENTATION_DEFAULT (0).
		initial(context, appInfo, ORIENTATION_DEFAULT, mOnInitCompleteListener);
	}

	/**
	 * SDK初始化
	 *
	 * @param context                 :要初始化的Activity
	 * @param appInfo                 :初始化应用的相应参数
	 * @param screenOrientation       :初始化的屏幕方向(横竖屏)
	 * @param mOnInitCompleteListener :SDK初始化回调
	 */
	public void initial(Context context, AppInfo appInfo, int screenOrientation,
			OnInitCompleteListener mOnInitCompleteListener) {
		mContext = context;

		// mContext is assigned just before, so recycle's null check passes even on the first call.
		// Whatever recycle clears is cleared before the new app id, key and orientation are
		// stored.
		recycle();

		// 初始化全局默认数据
		GlobalData.getInstance().setAppId(appInfo.getAppId());
		GlobalData.getInstance().setAppKey(appInfo.getAppKey());
		GlobalData.getInstance().setScreen(screenOrientation);

		// 回调对象
		LJCallbackListener.setInitCompleteListener(mOnInitCompleteListener);

		// The init listener is registered above before doSDKInit starts, so it is in place
		// whenever the result is reported.
		LJStartInit startInit = new LJStartInit(context);
		startInit.doSDKInit(context);

	}

	/**
	 * 账号登陆
	 *
	 * @param context                  :要登陆的Activity
	 * @param mOnLoginCompleteListener :SDK登陆回调
	 */
	public void login(Context context, OnLoginCompleteListener mOnLoginCompleteListener) {
		mContext = context;

		LJCallbackListener.setLoginCompleteListener(mOnLoginCompleteListener);

		int state = LJState.getInstance().getState();
		// States 0 and 2 are the ones isInitSuccess treats as not initialised; here they only show
		// a toast, and the login listener is not called.
		if (state == 0 || state == 2) {
			AF.toast("Zenranex SDK未初始化，请先初始化！", context);
		} else {
			// Without a network only a toast is shown, and the login listener is not called.
			boolean netState = AF.isNetWorkConnected(context);
			if (!netState) {
				AF.toast("网络连接错误", context);
			} else {

				LJUserCollection mUserCollection = new LJUserCollection();
				mUserCollection.initFromFile(context);
				// Token login is chosen only when the user file holds at least one user and a
				// non-empty token is stored; saved users with token "" fall through to the
				// check-login screen.
				if (mUserCollection.getAllUser().size() > 0 && !"".equals(getToken())) {
					Intent mTIntent = new Intent(context, LJTokenLoginActivity.class);
					context.startActivity(mTIntent);
				} else {
					Intent mLIntent = new Intent(context, LJCheckLoginActivity.class);
					context.startActivity(mLIntent);
				}
			}
		}
	}

	/**
	 * 支付接口
	 *
	 * @param context                :要购买道具的Activity
	 * @param productId              :商品ID
	 * @param extraData              :cp定义的自定义字段
	 * @param mOnPayCompleteListener :SDK购买回调
	 */

	public void pay(Context context, String productId, String extraData, OnPayCompleteListener mOnPayCompleteListener) {
		mContext = context;

		LJCallbackListener.setPayCompleteListener(mOnPayCompleteListener);

		// 3: 已登录
		if (LJState.getInstance().getState() != 3) {
			// When not logged in, finishPayProcess is called with 0 before the toast.
			LJCallbackListener.finishPayProcess(0);
			AF.toast("Zenranex SDK没有登入", mContext);
		} else {
			boolean netState = AF.isNetWorkConnected(context);
			// Unlike the not-logged-in case, a network failure only shows a toast, and
			// finishPayProcess is not called.
			if (!netState) {
				AF.toast("网络连接错误", context);
			} else {

				// extraData is encoded before it reaches StartOrder; context must be an Activity
				// because of the cast below.
				extraData = AF.baseEncode(extraData);
				StartOrder startOrder = new StartOrder((Activity) context, productId, extraData, 1);
				startOrder.loadCoin();
			}
		}
	}

	/**
	 * 显示Flot
	 *
	 * @param ctx           使用Flot时所在的游戏Activity
	 * @param FLAG_POSITION flot显示的位置
	 */
	public void showFloatWindow(Activity ctx, int FLAG_POSITION) {
		// Both float-window calls do nothing unless GlobalData enables the float;
		// floatWindowIsShow asks the window manager without that check.
		if (GlobalData.getInstance().isShowFloat()) {
			LJWindowManager.getInstance().createFloatView(ctx, FLAG_POSITION);
		}
	}

	/**
	 * 不显示Flot
	 */
	public void dismissFlotWindow() {
		if (GlobalData.getInstance().isShowFloat()) {
			LJWindowManager.getInstance().dismissFloatView();
		}
	}

	/**
	 * Flot是否显示
	 * <p>
	 *
	 * @return true:显示 false:不显示
	 */
	public boolean floatWindowIsShow() {
		return LJWindowManager.getInstance().isShow();
	}

	/**
	 * 获取token
	 *
	 * @return
	 */
	public String getToken() {
		String token = "";
		// Returns "" while no context is stored or no token is saved; getUid, getNickName and
		// getAccountName read the same file the same way under their own keys.
		if (mContext != null) {
			SharedPreferences mSharedPreferences = mContext.getSharedPreferences("lj_user_data",
					android.content.Context.MODE_PRIVATE);
			token = mSharedPreferences.getString("lj_token", "");
		}

		return token;
	}

	/**
	 * 获取uid
	 *
	 * @return
	 */
	public String getUid() {
		String uid = "";
		if (mContext != null) {
			SharedPreferences mSharedPreferences = mContext.getSharedPreferences("lj_user_data",
					android.content.Context.MODE_PRIVATE);
			uid = mSharedPreferences.getString("lj_uid", "");
		}

		return uid;
	}

	/**
	 * 获取nickname
	 *
	 * @return
	 */
	public String getNickName() {
		String nickname = "";
		if (mContext != null) {
			SharedPreferences mSharedPreferences = mContext.getSharedPreferences("lj_user_data",
					android.content.Context.MODE_PRIVATE);
			nickname = mSharedPreferences.getString("lj_nickname", "");
		}

		return nickname;
	}

	/**
	 * 获取accountName
	 *
	 * @return
	 */
	public String getAccountName() {
		String accountname = "";
		if (mContext != null) {
			SharedPreferences mSharedPreferences = mContext.getSharedPreferences("lj_user_data",
					android.content.Context.MODE_PRIVATE);
			accountname = mSharedPreferences.getString("lj_accountname", "");
		}

		return accountname;
	}

	/**
	 * 回收 Zenranex SDK
	 */
	public void recycle() {
		// Does nothing until initial, login or pay has stored a context.
		if (mContext != null) {
			GlobalData.getInstance().destory();
			LJState.getInstance().destory();
			CoinInfo.getInstance().destory();
		}
	}

	/**
	 * Zenranex SDK 退出登入
	 */
	public void logout(final Context ctx, String token, OnLogoutCompleteListener listener) {

		// The dialog is kept in pd so the callback can dismiss it. Unlike login and pay, logout
		// checks neither LJState nor the network, and it does not update mContext.
		pd = ProgressUtils.show(ctx, "提示", "正在加载中，请稍后....");
		LJCallbackListener.setLogoutCompleteListener(listener);

        LogoutRequestTask task = new LogoutRequestTask(new HttpRequestResultListener() {
			@Override
			public void onHttpRequestResult(Object result) {

				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				
                if (result instanceof LogoutRsq) {

                    LogoutRsq rsq = (LogoutRsq) result;
                    // Shared state is cleared only for code 1, but the listener receives whatever
                    // code came back; a result that is not a LogoutRsq dismisses the dialog and
                    // reports nothing.
                    if (rsq.code == 1) {
                        getInstance().recycle();
                    }
					LJCallbackListener.finishLogoutProcess(rsq.code);
                }
			}
		});

		task.execute(token);

	}

	/**
	 * Holds only the latest dialog, so a second logout before the first reply replaces it.
	 */
	private ProgressDialog pd = null;

	public String getOrderNo() {
		// Order number and product id come from the OrderInfo singleton.
		return OrderInfo.getInstance().getOrderNo();
	}

	public String getProductId() {
		return OrderInfo.getInstance().getProductId();
	}

	/**
	 * 获取初始化接口是否调用成功
	 *
	 * @return 返回true，表示初始化已经调用成功，否则未调用成功或者还没调用
	 */
	public boolean isInitSuccess() {
		int state = LJState.getInstance().getState();
		// Both 1 and 3 count, so a logged-in SDK still reports init success.
		return state == 1 || state == 3;
	}

	/**
	 * 获取游戏登录接口是否调用成功
	 *
	 * @return 返回true，表示登录接口已经调用成功，否则未调用成功或者还没调用
	 */
	public boolean isLoginSuccess() {
		int state = LJState.getInstance().getState();
		return state == 3;
	}
}
