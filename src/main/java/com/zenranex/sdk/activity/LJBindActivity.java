/*
 * Phone-binding screen for the logged-in account. The get-code button sends the app id, the saved
 * token and the typed mobile to request a verification code. The bind button sends the token,
 * mobile, code and password. Both responses reach onHttpRequestResult, which closes the progress
 * dialog and maps failure codes to messages. After a successful bind it marks the saved account as
 * bound to that mobile and closes the screen.
 */
package com.zenranex.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.server.BaseRsq;
import com.zenranex.sdk.server.BindReq;
import com.zenranex.sdk.server.BindRequestTask;
import com.zenranex.sdk.server.BindRsp;
import com.zenranex.sdk.server.BindVerifyCodeReq;
import com.zenranex.sdk.server.BindVerifyCodeRequestTask;
import com.zenranex.sdk.server.BindVerifyCodeRsp;
import com.zenranex.sdk.server.HttpRequestResultListener;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.StringUtils;

/**
 * 绑定手机：手机号获取验证码，再以验证码和新密码绑定，并更新保存的账号
 */
public class LJBindActivity extends LJBaseActivity implements HttpRequestResultListener {
	/** 界面布局，LJBindEmailActivity换成带邮箱的布局 */
	protected String mLayout = "zenranex_bind";
	private EditText mEtMobile, mEtCode, mEtPassword;
	/**
	 * Holds the mobile exactly as bind submitted it, so the success handler stores that number
	 * even if the field was edited in the meantime.
	 */
	private String mMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mLayout is read here, so a subclass must set it before calling super.onCreate.
		setContentView(getResID(mLayout, "layout"));
		initTopTitle();
		initTopListener();
		centerView.setText(getResID("lj_bind_title", "string"));
		mEtMobile = (EditText) AF.$(getResID("lj_et_mobile", "id"), mAct);
		mEtCode = (EditText) AF.$(getResID("lj_et_code", "id"), mAct);
		mEtPassword = (EditText) AF.$(getResID("lj_et_password", "id"), mAct);
		AF.$(getResID("lj_btn_getcode", "id"), mAct).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
		AF.$(getResID("lj_bind", "id"), mAct).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind();
			}
		});
	}

	private void getCode() {
		String mobile = mEtMobile.getText().toString().trim();
		if (StringUtils.isEmpty(mobile)) {
			AF.toast("请输入手机号", mAct);
			return;
		}
		BindVerifyCodeReq req = new BindVerifyCodeReq();
		req.AppId = GlobalData.getInstance().getAppId();
		req.token = getUserData("lj_token");
		req.bind = mobile;
		new BindVerifyCodeRequestTask(this).execute(req);
		showProgressDialog();
	}

	private void bind() {
		mMobile = mEtMobile.getText().toString().trim();
		String code = mEtCode.getText().toString().trim();
		if (StringUtils.isEmpty(mMobile) || StringUtils.isEmpty(code)) {
			AF.toast("手机号和验证码不能为空", mAct);
			return;
		}
		BindReq req = new BindReq();
		req.token = getUserData("lj_token");
		req.MobileNo = mMobile;
		req.randomnum = code;
		// Only the mobile and code are checked above; the password is sent untrimmed.
		req.password = mEtPassword.getText().toString();
		new BindRequestTask(this).execute(req);
		showProgressDialog();
	}

	@Override
	public void onHttpRequestResult(Object result) {
		dismissProgressDialog();
		// Every result delivered here is read as a BaseRsq, and code 1 means success.
		int code = ((BaseRsq) result).code;
		if (code != 1) {
			AF.toast(failMessage(code), mAct);
		} else if (result instanceof BindVerifyCodeRsp) {
			AF.toast("验证码已发送", mAct);
		} else if (result instanceof BindRsp) {
			// 保存的账号标为已绑定该手机
			String name = getUserData("lj_accountname");
			// The account is found by the account name saved in the preferences at login.
			mUserCollection.updateUserMobileById(name, mMobile);
			mUserCollection.updateUserBindById(name, true);
			mUserCollection.saveToFile(mAct);
			AF.toast("绑定成功", mAct);
			mAct.finish();
		}
	}

	private String failMessage(int code) {
		// Codes without a case, such as 4, fall through to the generic failure text.
		switch (code) {
		case 2:
			return "appid不存在";
		case 3:
			return "签名错误";
		case 5:
			return "请重新登录";
		case 6:
			return "验证码错误";
		case 7:
			return "该手机号已绑定其他账号";
		default:
			return "绑定失败";
		}
	}
}
