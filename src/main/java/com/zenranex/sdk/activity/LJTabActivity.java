/*
 * User center with an account page and a recharge page, toggled in place. onResume rebuilds the
 * account page from the saved account file, the "lj_accountname" preference and the message file
 * named at login, so changes made on the bind screen show on return. The nickname, password,
 * unbind and verification-code requests, plus the three balance and record requests, all report to
 * one onHttpRequestResult. It routes by response type and falls back to mNewNickname to tell a
 * nickname reply from a password reply.
 */
package com.zenranex.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenranex.sdk.common.CoinInfo;
import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.common.LJUserInfo;
import com.zenranex.sdk.server.BaseRsq;
import com.zenranex.sdk.server.CoinRequestTask;
import com.zenranex.sdk.server.CoinRsp;
import com.zenranex.sdk.server.ConsumeRecordRequestTask;
import com.zenranex.sdk.server.ConsumeRecordRsq;
import com.zenranex.sdk.server.HttpRequestResultListener;
import com.zenranex.sdk.server.LJReqMsg;
import com.zenranex.sdk.server.RechargeRecordRequestTask;
import com.zenranex.sdk.server.RechargeRecordRsq;
import com.zenranex.sdk.server.StartOrder;
import com.zenranex.sdk.server.UnBindReq;
import com.zenranex.sdk.server.UnBindRequestTask;
import com.zenranex.sdk.server.UnBindRsp;
import com.zenranex.sdk.server.UnBindVerifyCodeReq;
import com.zenranex.sdk.server.UnBindVerifyCodeRequestTask;
import com.zenranex.sdk.server.UnBindVerifyCodeRsp;
import com.zenranex.sdk.server.UpdatePassReq;
import com.zenranex.sdk.server.UpdatePassRequestTask;
import com.zenranex.sdk.server.UpdateUserInfoReq;
import com.zenranex.sdk.server.UpdateUserInfoRequestTask;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户中心：账号页（昵称、密码、绑定/解绑手机、消息）和充值页（余额、充值、充值和消费记录）<br>
 * extra "reqIndex"：1 打开充值页
 */
public class LJTabActivity extends LJBaseActivity implements HttpRequestResultListener, View.OnClickListener {
	private View mAccountPage, mRechargePage, mBindLayout, mBtnBind;
	private TextView mAccountName, mMobile, mCoin;
	private EditText mNickname, mOldPassword, mNewPassword, mCode;
	/**
	 * The account shown on the page; showAccount refreshes it, and the unbind requests use it.
	 */
	private LJUserInfo mUser;
	/** 正在修改的昵称，修改密码时为null */
	private String mNewNickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResID("zenranex_tab", "layout"));
		initTopTitle();
		initTopListener();
		centerView.setText(getResID("lj_userinfo_manager", "string"));
		mAccountPage = AF.$(getResID("lj_account", "id"), mAct);
		mRechargePage = AF.$(getResID("lj_recharge_layout", "id"), mAct);
		mBindLayout = AF.$(getResID("lj_bind_layout", "id"), mAct);
		mBtnBind = AF.$(getResID("lj_btn_bind", "id"), mAct);
		mAccountName = (TextView) AF.$(getResID("lj_accountname", "id"), mAct);
		mMobile = (TextView) AF.$(getResID("lj_phone_number", "id"), mAct);
		mCoin = (TextView) AF.$(getResID("lj_recharge_text", "id"), mAct);
		mNickname = (EditText) AF.$(getResID("lj_nickname", "id"), mAct);
		mOldPassword = (EditText) AF.$(getResID("lj_et_password", "id"), mAct);
		mNewPassword = (EditText) AF.$(getResID("lj_et_secret", "id"), mAct);
		mCode = (EditText) AF.$(getResID("lj_et_code", "id"), mAct);
		for (String id : new String[] { "lj_user", "lj_layout_recharge", "lj_complete", "lj_update_password",
				"lj_btn_bind", "lj_btn_getcode", "lj_no_bind", "lj_button_charge" }) {
			AF.$(getResID(id, "id"), mAct).setOnClickListener(this);
		}
		// A missing extra gives 0, the account page, and onResume fills it right after.
		showPage(getIntent().getIntExtra("reqIndex", 0));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 绑定手机后返回时刷新账号
		mUserCollection.initFromFile(this);
		// Also runs right after onCreate, so the account page is filled on first open.
		showAccount();
	}

	@Override
	public void onClick(View v) {
		if (is(v, "lj_user")) {
			showPage(0);
		} else if (is(v, "lj_layout_recharge")) {
			showPage(1);
		} else if (is(v, "lj_complete")) {
			updateNickname();
		} else if (is(v, "lj_update_password")) {
			updatePassword();
		} else if (is(v, "lj_btn_bind")) {
			startActivity(new Intent(mAct, LJBindActivity.class));
		} else if (is(v, "lj_btn_getcode")) {
			UnBindVerifyCodeReq req = new UnBindVerifyCodeReq();
			req.token = getUserData("lj_token");
			// The code is requested for the mobile saved with the account, not for typed text.
			req.bind = mUser.mobile;
			new UnBindVerifyCodeRequestTask(this).execute(req);
			showProgressDialog();
		} else if (is(v, "lj_no_bind")) {
			unBind();
		} else if (is(v, "lj_button_charge")) {
			new StartOrder(mAct, 2).loadCoin();
		}
	}

	private boolean is(View v, String id) {
		return v.getId() == getResID(id, "id");
	}

	/** 0 账号页，1 充值页（余额和记录） */
	private void showPage(int index) {
		// Any index other than 1 shows the account page.
		mAccountPage.setVisibility(index == 1 ? View.GONE : View.VISIBLE);
		mRechargePage.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		if (index == 1) {
			String token = getUserData("lj_token");
			new CoinRequestTask(this).execute(token);
			// The three requests share one progress dialog. The first response to arrive dismisses
			// it, and each response fills its own view.
			new RechargeRecordRequestTask(this).execute(token, 10, 1);
			new ConsumeRecordRequestTask(this).execute(token, 10, 1);
			showProgressDialog();
		}
	}

	private void showAccount() {
		// The saved collection must hold this name, because every line below reads the result
		// directly.
		mUser = mUserCollection.getUserById(getUserData("lj_accountname"));
		mAccountName.setText(mUser.accountName);
		mNickname.setText(mUser.NickName);
		mMobile.setText(mUser.mobile);
		// Bound accounts see the unbind section; other accounts see the bind button.
		mBindLayout.setVisibility(mUser.isBind ? View.VISIBLE : View.GONE);
		mBtnBind.setVisibility(mUser.isBind ? View.GONE : View.VISIBLE);
		// 登录时保存的消息
		JSONArray msgs = LJReqMsg.readMessages(this, GlobalData.getInstance().getMessageFileName());
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < msgs.length(); i++) {
			JSONObject msg = msgs.optJSONObject(i);
			// Each message becomes three lines (title, content and date), and a missing key gives
			// empty text.
			items.add(msg.optString("title") + "\n" + msg.optString("content") + "\n" + msg.optString("date"));
		}
		setList("lj_msg_listview", items);
	}

	private void updateNickname() {
		String nickname = mNickname.getText().toString().trim();
		if (StringUtils.isEmpty(nickname)) {
			AF.toast("昵称不能为空", mAct);
			return;
		}
		// Set before sending so the reply is recognised as a nickname reply.
		mNewNickname = nickname;
		UpdateUserInfoReq req = new UpdateUserInfoReq();
		req.token = getUserData("lj_token");
		// The nickname is sent encoded, but the plain text is what gets saved locally on success.
		req.nickname = AF.baseEncode(nickname);
		new UpdateUserInfoRequestTask(this).execute(req);
		showProgressDialog();
	}

	private void updatePassword() {
		String password = mOldPassword.getText().toString();
		String newPassword = mNewPassword.getText().toString();
		if (StringUtils.isEmpty(password) || StringUtils.isEmpty(newPassword)) {
			AF.toast("密码不能为空", mAct);
			return;
		}
		UpdatePassReq req = new UpdatePassReq();
		req.token = getUserData("lj_token");
		req.password = password;
		req.newpassword = newPassword;
		new UpdatePassRequestTask(this).execute(req);
		showProgressDialog();
	}

	private void unBind() {
		String code = mCode.getText().toString().trim();
		if (StringUtils.isEmpty(code)) {
			AF.toast("请输入验证码", mAct);
			return;
		}
		UnBindReq req = new UnBindReq();
		req.token = getUserData("lj_token");
		// Unbind also targets the saved mobile; only the code is typed.
		req.MobileNo = mUser.mobile;
		req.randomnum = code;
		new UnBindRequestTask(this).execute(req);
		showProgressDialog();
	}

	@Override
	public void onHttpRequestResult(Object result) {
		dismissProgressDialog();
		// Every result here must be a BaseRsq, and its code 1 means success.
		int code = ((BaseRsq) result).code;
		if (result instanceof CoinRsp) {
			CoinRsp rsp = (CoinRsp) result;
			if (code == 1) {
				// LJPayActivity later prices products from this stored balance and rate.
				CoinInfo.getInstance().setCoin(rsp.coin);
				CoinInfo.getInstance().setRate(rsp.rate);
				CoinInfo.getInstance().setLoadCoin(true);
			}
			// Runs even on failure, and then shows the last stored balance.
			mCoin.setText(getString(getResID("lj_recharge_text", "string"), CoinInfo.getInstance().getCoin()));
		} else if (result instanceof RechargeRecordRsq) {
			setList("lj_recharge_listview", records(((RechargeRecordRsq) result).list));
		} else if (result instanceof ConsumeRecordRsq) {
			setList("lj_consume_listview", records(((ConsumeRecordRsq) result).list));
		} else if (result instanceof UnBindVerifyCodeRsp) {
			AF.toast(code == 1 ? "验证码已发送" : "验证码发送失败", mAct);
		} else if (result instanceof UnBindRsp) {
			if (code == 1) {
				// Clearing the mobile and the bind flag, then redrawing, swaps the unbind section
				// for the bind button.
				mUserCollection.updateUserMobileById(mUser.accountName, "");
				mUserCollection.updateUserBindById(mUser.accountName, false);
				mUserCollection.saveToFile(this);
				showAccount();
			}
			AF.toast(code == 1 ? "解绑成功" : "解绑失败", mAct);
		} else if (mNewNickname != null) {
			if (code == 1) {
				mUserCollection.updateUserNicknamedById(mUser.accountName, mNewNickname);
				mUserCollection.saveToFile(this);
				getSharedPreferences("lj_user_data", Context.MODE_PRIVATE).edit()
						.putString("lj_nickname", mNewNickname).commit();
			}
			AF.toast(code == 1 ? "昵称修改成功" : "昵称修改失败", mAct);
			// Cleared after any nickname reply so that a later password reply is not mistaken for
			// one.
			mNewNickname = null;
		} else {
			// Code 6 is the only password failure with its own text.
			AF.toast(code == 1 ? "密码修改成功" : code == 6 ? "原密码错误" : "密码修改失败", mAct);
		}
	}

	/** 充值或消费记录：方式、金额、日期、状态 */
	private ArrayList<String> records(ArrayList<JSONObject> list) {
		ArrayList<String> items = new ArrayList<String>();
		for (JSONObject r : list) {
			// Example: way 支付宝, money 6 and state 1 give 支付宝, two spaces, 6元, the date, then 成功;
			// any other state shows 未完成.
			items.add(r.optString("way") + "  " + r.optString("money") + "元  " + r.optString("date") + "  "
					+ (r.optInt("state") == 1 ? "成功" : "未完成"));
		}
		return items;
	}

	/**
	 * Each call sets a new adapter, replacing whatever the list showed before.
	 */
	private void setList(String id, ArrayList<String> items) {
		((ListView) AF.$(getResID(id, "id"), mAct))
				.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}
}
