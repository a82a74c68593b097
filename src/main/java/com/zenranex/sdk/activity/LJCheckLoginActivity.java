/*
 * Login screen, together with its registration and password-recovery dialog. One click listener
 * serves buttons in both the main layout and the dialog and tells them apart by resolved resource
 * id. Each action builds a request, then request starts its task and shows the progress dialog.
 * All responses land in onHttpRequestResult, which branches on the result type. A successful login
 * or guest login goes through loginSuccess, which saves the account, sets the login state, fetches
 * messages and reports 1 to the game. A third-party login URL opens LJThirdLoginActivity instead.
 */
package com.zenranex.sdk.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenranex.PlatformHandler;
import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.common.LJState;
import com.zenranex.sdk.server.BaseRequestTask;
import com.zenranex.sdk.server.BaseRsq;
import com.zenranex.sdk.server.FindPassReq;
import com.zenranex.sdk.server.FindRequestTask;
import com.zenranex.sdk.server.FindVerifyCodeReq;
import com.zenranex.sdk.server.FindVerifyCodeRequestTask;
import com.zenranex.sdk.server.GetThirdLoginUrlRequestTask;
import com.zenranex.sdk.server.GetThirdLoginUrlRsq;
import com.zenranex.sdk.server.HttpRequestResultListener;
import com.zenranex.sdk.server.LJReqMsg;
import com.zenranex.sdk.server.LoginReq;
import com.zenranex.sdk.server.LoginRequestTask;
import com.zenranex.sdk.server.LoginRsp;
import com.zenranex.sdk.server.NoRegisterReq;
import com.zenranex.sdk.server.NoRegisterRequestTask;
import com.zenranex.sdk.server.NoRegisterRsq;
import com.zenranex.sdk.server.RegVerifyCodeRequestTask;
import com.zenranex.sdk.server.RegisterReq;
import com.zenranex.sdk.server.RegisterRequestTask;
import com.zenranex.sdk.server.RegisterRsp;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.StringUtils;

/**
 * 登录界面：账号密码登录、免注册登录、QQ/微博登录、手机注册、找回密码
 */
public class LJCheckLoginActivity extends LJBaseActivity implements HttpRequestResultListener {
	private EditText mEtUserName, mEtPassword;
	/** 注册或找回密码对话框中的手机号、验证码、密码 */
	private EditText mEtNumber, mEtCode, mEtNewPassword;
	private AlertDialog mDialog;
	/**
	 * Set by codeDialog; it tells sendCode and complete whether the open dialog registers an
	 * account or recovers a password.
	 */
	private boolean mRegister;
	/** 2 QQ，3 微博 */
	private int mThirdType;

	/**
	 * Shared by the main layout and each dialog. getResID is resolved again on every click, and
	 * the ids are compared by value.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == getResID("lj_btn_login", "id")) {
				login();
			} else if (id == getResID("lj_btn_no_login", "id")) {
				NoRegisterReq req = new NoRegisterReq();
				// Guest login needs no input; only the device id and the phone information are
				// sent.
				req.deviceid = PlatformHandler.getDeviceId();
				req.DeviceInfo = AF.phoneInfo(mAct);
				request(new NoRegisterRequestTask(LJCheckLoginActivity.this), req);
			} else if (id == getResID("lj_qq_btn", "id") || id == getResID("lj_sina_btn", "id")) {
				// The QQ button maps to 2 and the other button to 3. The number is kept for the
				// third-party screen and sent as text.
				mThirdType = id == getResID("lj_qq_btn", "id") ? 2 : 3;
				request(new GetThirdLoginUrlRequestTask(LJCheckLoginActivity.this), String.valueOf(mThirdType));
			} else if (id == getResID("lj_btn_register", "id") || id == getResID("tj_tv_findPassword", "id")) {
				// The same dialog routine serves both buttons; only the layout and mRegister
				// differ.
				codeDialog(id == getResID("lj_btn_register", "id"));
			} else if (id == getResID("lj_btn_getcode", "id")) {
				sendCode();
			} else if (id == getResID("lj_register_complete", "id")) {
				complete();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResID("zenranex_check_login", "layout"));
		initView();
	}

	private void initView() {
		initTopTitle();
		initTopListener();
		centerView.setText(getResID("lj_login", "string"));
		mEtUserName = (EditText) AF.$(getResID("lj_et_username", "id"), mAct);
		mEtPassword = (EditText) AF.$(getResID("lj_et_secret", "id"), mAct);
		// Only the main-layout buttons are wired here; the get-code and complete buttons are wired
		// for each dialog in codeDialog.
		for (String id : new String[] { "lj_btn_login", "lj_btn_no_login", "lj_qq_btn", "lj_sina_btn",
				"lj_btn_register", "tj_tv_findPassword" }) {
			AF.$(getResID(id, "id"), mAct).setOnClickListener(mClickListener);
		}
	}

	private void login() {
		String name = mEtUserName.getText().toString().trim();
		// The password is not trimmed, so leading and trailing spaces count.
		String password = mEtPassword.getText().toString();
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password)) {
			AF.toast("账号和密码不能为空", mAct);
			return;
		}
		LoginReq req = new LoginReq();
		req.UserId = name;
		req.Passwd = password;
		req.DeviceInfo = AF.phoneInfo(mAct);
		request(new LoginRequestTask(this), req);
	}

	private void request(BaseRequestTask task, Object param) {
		// The task starts first, and the result handler dismisses the dialog.
		task.execute(param);
		showProgressDialog();
	}

	/** 手机注册或找回密码的对话框 */
	private void codeDialog(boolean register) {
		mRegister = register;
		// A new view is inflated for each dialog and replaces the three input fields, so the
		// handlers always read the latest dialog.
		View view = getLayoutInflater()
				.inflate(getResID(register ? "zenranex_register" : "zenranex_dialog_find_pwd", "layout"), null);
		mEtNumber = (EditText) view.findViewById(getResID("lj_et_number", "id"));
		mEtCode = (EditText) view.findViewById(getResID("lj_et_code", "id"));
		mEtNewPassword = (EditText) view.findViewById(getResID("lj_et_password", "id"));
		view.findViewById(getResID("lj_btn_getcode", "id")).setOnClickListener(mClickListener);
		view.findViewById(getResID("lj_register_complete", "id")).setOnClickListener(mClickListener);
		mDialog = new AlertDialog.Builder(mAct).setView(view).create();
		mDialog.show();
	}

	private void sendCode() {
		String mobile = mEtNumber.getText().toString();
		if (mRegister) {
			request(new RegVerifyCodeRequestTask(this), mobile);
		} else {
			FindVerifyCodeReq req = new FindVerifyCodeReq();
			// Recovery takes the account name from the main login field, not from the dialog.
			req.accountname = mEtUserName.getText().toString().trim();
			req.bind = mobile;
			request(new FindVerifyCodeRequestTask(this), req);
		}
	}

	private void complete() {
		if (mRegister) {
			RegisterReq req = new RegisterReq();
			// Registration uses the mobile as the account id.
			req.UserId = mEtNumber.getText().toString();
			req.Passwd = mEtNewPassword.getText().toString();
			req.randomnum = mEtCode.getText().toString();
			request(new RegisterRequestTask(this), req);
		} else {
			FindPassReq req = new FindPassReq();
			req.accountname = mEtUserName.getText().toString().trim();
			req.bind = mEtNumber.getText().toString();
			req.randomnum = mEtCode.getText().toString();
			req.newpassword = mEtNewPassword.getText().toString();
			request(new FindRequestTask(this), req);
		}
	}

	@Override
	public void onHttpRequestResult(Object result) {
		dismissProgressDialog();
		if (result instanceof String) {
			// 找回密码的应答是原文
			BaseRsq rsq = new BaseRsq();
			// Parsing fills code the same way as the other responses, so the shared fail mapping
			// applies here too; for example, code 6 gives "验证码错误".
			rsq.parse((String) result);
			if (rsq.code == 1) {
				AF.toast("密码已重置", mAct);
				mDialog.dismiss();
			} else {
				fail(rsq.code, "该手机号未绑定账号", "验证码错误");
			}
		} else if (result instanceof LoginRsp) {
			LoginRsp rsp = (LoginRsp) result;
			if (rsp.code == 1) {
				// These fields come from the login response; the guest branch below passes its own
				// field names into the same routine.
				loginSuccess(rsp.accountName, rsp.token, rsp.isBind, rsp.uid, rsp.userType, rsp.nickname,
						rsp.mobile, rsp.isbindemail, rsp.email);
			} else if (result instanceof RegisterRsp) {
				fail(rsp.code, "验证码错误", "该手机号已注册");
			} else {
				// For a plain login, code 5 means an unknown account and code 6 a wrong password.
				fail(rsp.code, "账号不存在", "密码错误");
			}
		} else if (result instanceof NoRegisterRsq) {
			NoRegisterRsq rsq = (NoRegisterRsq) result;
			if (rsq.code == 1) {
				loginSuccess(rsq.accountName, rsq.token, rsq.isbind, rsq.accountid, rsq.userType, rsq.nickname,
						rsq.mobile, rsq.isbindemail, rsq.email);
			} else {
				// Guest failures have no codes of their own, so any code of 5 or more shows the
				// generic text.
				fail(rsq.code);
			}
		} else if (result instanceof GetThirdLoginUrlRsq) {
			GetThirdLoginUrlRsq rsq = (GetThirdLoginUrlRsq) result;
			if (rsq.code == 1) {
				Intent intent = new Intent(mAct, LJThirdLoginActivity.class);
				intent.putExtra("requestRs", rsq.url);
				intent.putExtra("loginType", mThirdType);
				intent.putExtra("RsAction", 1);
				// Uses request code 100, but onActivityResult only reacts to the result code.
				startActivityForResult(intent, 100);
			} else {
				fail(rsq.code);
			}
		} else if (result instanceof BaseRsq) {
			// 注册或找回密码的验证码
			BaseRsq rsq = (BaseRsq) result;
			if (rsq.code == 1) {
				AF.toast("验证码已发送", mAct);
			} else {
				// One mapping covers the code requests from both dialogs: 5 is a mobile with no
				// bound account, and 6 is a mobile that is already registered.
				fail(rsq.code, "该手机号未绑定账号", "该手机号已注册");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 第三方登录成功，登录界面也关闭
		if (resultCode == 100) {
			// Any other result code keeps this screen open so the user can choose again.
			mAct.finish();
		}
	}

	/** 登录成功：保存账号，状态3，消息文件，获取消息，回调游戏 */
	private void loginSuccess(String accountName, String token, int isBind, String accountId, String userType,
			String nickname, String mobile, int isBindEmail, String email) {
		AF.toast("登录成功", mAct);
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// The nickname arrives encoded and is decoded with AF.baseDecode before saving; the
		// third-party nickname is stored empty.
		updateUserInfo(accountName, token, isBind, accountId, userType, AF.baseDecode(nickname), mobile,
				isBindEmail, email, "");
		LJState.getInstance().setState(3);
		// userType must be numeric text, or parseInt throws NumberFormatException before the game
		// is told.
		LJState.getInstance().setUtype(Integer.parseInt(userType));
		// For example, account id "1001" gives "1001.cfg", the file LJTabActivity reads messages
		// from.
		GlobalData.getInstance().setMessageFileName(accountId + ".cfg");
		new LJReqMsg(mAct).doReq(token, "1");
		// Reports success to the game before this screen closes.
		LJCallbackListener.finishLoginProcess(1);
		mAct.finish();
	}

	/** 失败提示：2到4各请求相同，5起为该请求自己的 */
	private void fail(int code, String... own) {
		// Examples: code 3 gives "签名错误"; fail(6, "账号不存在", "密码错误") gives own[1], "密码错误"; code 7
		// with those arguments, or code 0, gives "请求失败".
		String[] common = { "appid不存在", "签名错误", "消息版本不匹配" };
		AF.toast(code >= 2 && code <= 4 ? common[code - 2]
				: code >= 5 && code - 5 < own.length ? own[code - 5] : "请求失败", mAct);
	}
}
