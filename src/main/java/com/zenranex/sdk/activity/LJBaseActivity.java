/*
 * Common base for the SDK's screens. onCreate hides the title bar, applies the orientation stored
 * in GlobalData and loads the saved account list. Subclasses then set their layout and call
 * initTopTitle before initTopListener, because the listener uses the view that the title step
 * looks up. Resource ids are resolved by name at run time, and the "lj_user_data" preferences hold
 * the current login's token, uid, nickname and account name for other screens to read.
 */
package com.zenranex.sdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenranex.sdk.Locojoyplatform;
import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.common.LJUserCollection;
import com.zenranex.sdk.common.LJUserInfo;
import com.zenranex.sdk.util.ProgressUtils;
import com.zenranex.sdk.util.ResourceUtils;

/**
 * SDK界面的基类：屏幕方向、标题栏、加载对话框、登录用户数据
 */
public class LJBaseActivity extends Activity {
	protected Activity mAct;
	protected LJUserCollection mUserCollection;
	protected TextView leftView;
	protected TextView centerView;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before any subclass calls setContentView, because Android only accepts
		// window features before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mAct = this;
		int screen = GlobalData.getInstance().getScreen();
		// Any other screen value leaves the orientation as the manifest or system sets it.
		if (screen == Locojoyplatform.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (screen == Locojoyplatform.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		mUserCollection = new LJUserCollection();
		mUserCollection.initFromFile(this);
	}

	public int getResID(String name, String type) {
		return ResourceUtils.getResID(this, name, type);
	}

	protected void initTopTitle() {
		leftView = (TextView) findViewById(getResID("lj_bar_left_button", "id"));
		centerView = (TextView) findViewById(getResID("lj_bar_center_textview", "id"));
	}

	protected void initTopListener() {
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** "lj_user_data"中保存的登录数据 */
	public String getUserData(String key) {
		return getSharedPreferences("lj_user_data", Context.MODE_PRIVATE).getString(key, "");
	}

	public void showProgressDialog() {
		// The guard keeps repeated calls from stacking dialogs; only dismissProgressDialog removes
		// the one that is shown.
		if (pd == null) {
			pd = ProgressUtils.show(this, pd, getResID("lj_dialog_title", "string"),
					getResID("lj_dialog_message", "string"));
		}
	}

	public void dismissProgressDialog() {
		ProgressUtils.dismiss(pd);
		// Clearing the field lets the next showProgressDialog create a fresh dialog.
		pd = null;
	}

	/** 保存登录账号（设为最近登录）和Locojoyplatform读取的登录数据 */
	protected void updateUserInfo(String accountName, String token, int isBind, String accountId,
			String userType, String nickname, String mobile, int isBindEmail, String email,
			String thirdNickName) {
		LJUserInfo info = new LJUserInfo();
		info.accountName = accountName;
		info.token = token;
		// Only 1 counts as bound; 0 or any other value stores false.
		info.isBind = isBind == 1;
		info.accountId = accountId;
		info.userType = userType;
		info.NickName = nickname;
		info.mobile = mobile;
		info.isBindEmail = isBindEmail == 1;
		info.email = email;
		info.thirdNickName = thirdNickName;
		info.LatestLogin = true;
		// The entry is marked as the latest login and written to the account file before the
		// preferences are updated.
		mUserCollection.addUser(info);
		mUserCollection.saveToFile(this);
		getSharedPreferences("lj_user_data", Context.MODE_PRIVATE).edit().putString("lj_token", token)
				.putString("lj_uid", accountId).putString("lj_nickname", nickname)
				.putString("lj_accountname", accountName).commit();
	}
}
