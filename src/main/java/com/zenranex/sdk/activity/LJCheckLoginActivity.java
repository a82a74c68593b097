package com.zenranex.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.common.LJState;
import com.zenranex.sdk.server.HttpRequestResultListener;
import com.zenranex.sdk.server.LJReqMsg;
import com.zenranex.sdk.server.LoginReq;
import com.zenranex.sdk.server.LoginRequestTask;
import com.zenranex.sdk.server.LoginRsp;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.StringUtils;

/**
 * 登录界面：账号密码登录
 */
public class LJCheckLoginActivity extends LJBaseActivity implements HttpRequestResultListener {
	private EditText mEtUserName, mEtPassword;
	private Button mBtnLogin;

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
		mBtnLogin = (Button) AF.$(getResID("lj_btn_login", "id"), mAct);
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		String name = mEtUserName.getText().toString().trim();
		String password = mEtPassword.getText().toString();
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password)) {
			AF.toast("账号和密码不能为空", mAct);
			return;
		}
		LoginReq req = new LoginReq();
		req.UserId = name;
		req.Passwd = password;
		req.DeviceInfo = AF.phoneInfo(mAct);
		new LoginRequestTask(this).execute(req);
		showProgressDialog();
	}

	@Override
	public void onHttpRequestResult(Object result) {
		dismissProgressDialog();
		if (result instanceof LoginRsp) {
			LoginRsp rsp = (LoginRsp) result;
			if (rsp.code == 1) {
				loginSuccess(rsp.accountName, rsp.token, rsp.isBind, rsp.uid, rsp.userType, rsp.nickname,
						rsp.mobile, rsp.isbindemail, rsp.email);
			} else {
				AF.toast(failMessage(rsp.code), mAct);
			}
		}
	}

	/** 登录成功：保存账号，状态3，消息文件，获取消息，回调游戏 */
	private void loginSuccess(String accountName, String token, int isBind, String accountId, String userType,
			String nickname, String mobile, int isBindEmail, String email) {
		AF.toast("登录成功", mAct);
		updateUserInfo(accountName, token, isBind, accountId, userType, AF.baseDecode(nickname), mobile,
				isBindEmail, email, "");
		LJState.getInstance().setState(3);
		LJState.getInstance().setUtype(Integer.parseInt(userType));
		GlobalData.getInstance().setMessageFileName(accountId + ".cfg");
		new LJReqMsg(mAct).doReq(token, "1");
		LJCallbackListener.finishLoginProcess(1);
		mAct.finish();
	}

	private String failMessage(int code) {
		switch (code) {
		case 2:
			return "appid不存在";
		case 3:
			return "签名错误";
		case 4:
			return "消息版本不匹配";
		case 5:
			return "账号不存在";
		case 6:
			return "密码错误";
		default:
			return "登录失败";
		}
	}
}
