/*
 * Singleton that puts a floating button over an Activity's window, opens LJTabActivity when the
 * button is tapped and shows a red dot when there are new messages. createFloatView inflates the
 * button, sets the dot from the last known flag, adds the view through the Activity's
 * WindowManager, and then queries new messages with the token stored in the lj_user_data
 * preferences. The reply comes back to onHttpRequestResult, which stores the flag in
 * LJIsGetNewMessage and refreshes the dot. A non-null float view is what marks the button as
 * shown, so dismissFloatView has to clear it before another create can run.
 */
package com.zenranex.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zenranex.sdk.activity.LJTabActivity;
import com.zenranex.sdk.server.HttpRequestResultListener;
import com.zenranex.sdk.util.ResourceUtils;

/**
 * 游戏窗口上的浮动按钮：点击打开用户中心，有新消息时显示红点
 */
public class LJWindowManager implements HttpRequestResultListener {
	private static LJWindowManager mInstance = null;
	private WindowManager mWindowManager;
	private View mFloatView;
	private View mRedDot;

	public synchronized static LJWindowManager getInstance() {
		if (mInstance == null) {
			mInstance = new LJWindowManager();
		}
		return mInstance;
	}

	/** 显示浮动按钮，位置：左上角 */
	public void createFloatView(final Activity activity, int position) {
		// Only one button exists at a time; a call made while one is shown is ignored, even for a
		// different Activity.
		if (isShow()) {
			return;
		}
		mFloatView = LayoutInflater.from(activity).inflate(getResID(activity, "zenranex_float_window", "layout"), null);
		mRedDot = mFloatView.findViewById(getResID(activity, "lj_red_dot", "id"));
		// Set at once from the cached flag, so the dot is correct before the network reply
		// arrives.
		showRedDot();
		mFloatView.findViewById(getResID(activity, "lj_btn_float_view", "id")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.startActivity(new Intent(activity, LJTabActivity.class));
					}
				});
		// TYPE_APPLICATION attaches the window to the Activity, and FLAG_NOT_FOCUSABLE keeps key
		// input going to the game's own window.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		mWindowManager = activity.getWindowManager();
		mWindowManager.addView(mFloatView, params);
		// 查询是否有新消息
		LJIsGetNewMessage.getInstance().isGetNewMessage(this,
				activity.getSharedPreferences("lj_user_data", Context.MODE_PRIVATE).getString("lj_token", ""));
	}

	public void dismissFloatView() {
		if (isShow()) {
			mWindowManager.removeView(mFloatView);
			mFloatView = null;
		}
	}

	public boolean isShow() {
		return mFloatView != null;
	}

	@Override
	public void onHttpRequestResult(Object result) {
		LJIsGetNewMessage.getInstance().setGetNewMessage(result);
		showRedDot();
	}

	/**
	 * Needs mRedDot to have been set by createFloatView first.
	 */
	private void showRedDot() {
		mRedDot.setVisibility(LJIsGetNewMessage.getInstance().isNewMessage() ? View.VISIBLE : View.GONE);
	}

	private int getResID(Context ctx, String name, String type) {
		return ResourceUtils.getResID(ctx, name, type);
	}
}
