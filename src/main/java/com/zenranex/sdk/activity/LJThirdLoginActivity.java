/*
 * Signs a user in, or binds a third-party account to the current one, through a web page shown in
 * a WebView. onCreate reads the start URL, the provider type (2 selects the QQ branch) and the
 * action (1 means login, anything else means binding) from the intent extras. It then watches the
 * page's navigations for the two success callback pages. When one is reached, thirdLogin sends the
 * extracted code in a ThirdLoginRequestTask. onHttpRequestResult gets the reply, saves the account
 * and login state on success, and finishes the activity in every ThirdLoginRsq case.
 */
package com.zenranex.sdk.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.common.LJState;
import com.zenranex.sdk.server.HttpRequestResultListener;
import com.zenranex.sdk.server.LJReqMsg;
import com.zenranex.sdk.server.ThirdLoginReq;
import com.zenranex.sdk.server.ThirdLoginRequestTask;
import com.zenranex.sdk.server.ThirdLoginRsq;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.LJLog;

public class LJThirdLoginActivity extends LJBaseActivity implements HttpRequestResultListener {
    private WebView mView;
    private int third_login_type = 2; // 2为QQ，否则为微博
    private String code;
    private String state;
    public static final String QQ_LOGIN_SUCCESS = "http://sdk.studio.example/pages/ThirdParty/qq.html";
    public static final String SINA_LOGIN_SUCCESS = "http://sdk.studio.example/pages/ThirdParty/weibo.html";
    private int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResID("zenranex_third_login", "layout"));
        // The launching intent must carry extras; getExtras() is dereferenced directly for all
        // three values.
        String path = getIntent().getExtras().getString("requestRs");
        third_login_type = getIntent().getExtras().getInt("loginType");
        action = getIntent().getExtras().getInt("RsAction");
        // Runs after the extras are read, because the title text depends on both action and
        // third_login_type.
        initView();
        mView = (WebView) findViewById(getResID("lj_third_login_webview", "id"));
        mView.getSettings().setJavaScriptEnabled(true);
        mView.getSettings().setSupportZoom(true);
        mView.getSettings().setBuiltInZoomControls(true);
        mView.getSettings().setUseWideViewPort(true);
        mView.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        mView.getSettings().setDatabaseEnabled(true);
        mView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean rs = true;
                LJLog.log("GAMESDK", "--shouldOverrideUrlLoading--" + url, 3);
                // For a QQ callback such as "...?code=ab&state=cd", code becomes "ab" (the text
                // between "code=" and the first "&") and state becomes "cd" (everything after
                // "state=").
                if (url.startsWith(QQ_LOGIN_SUCCESS)) {
                    code = url.substring(url.indexOf("code=") + "code=".length(), url.indexOf("&"));
                    state = url.substring(url.indexOf("state=") + "state=".length());
                    thirdLogin();
                } else if (url.startsWith(SINA_LOGIN_SUCCESS)) {
                    // The Weibo callback takes everything after "code=" as the code and sets no
                    // state.
                    code = url.substring(url.indexOf("code=") + "code=".length());
                    thirdLogin();
                } else {
                    // Any other URL gets the default client decision, so ordinary pages keep
                    // loading inside the WebView.
                    rs = super.shouldOverrideUrlLoading(view, url);
                }
                // Returning true for the two callback pages stops the WebView from loading them.
                return rs;
            }

        });
        mView.loadUrl(path);
    }

    private void initView() {
        initTopTitle();
        initTopListener();
        leftView.setText("返回");
        String text = "";
        if (action == 1) {
            if (third_login_type == 2)
                text = "QQ登入";
            else
                text = "微博登入";
        } else {
            if (third_login_type == 2)
                text = "绑定QQ";
            else
                text = "绑定微博";
        }
        centerView.setText(text);
    }

    /**
     * Sends the state only for QQ (type 2) and the stored lj_uid only when binding. The progress
     * dialog opened here is closed in onHttpRequestResult.
     */
    public void thirdLogin() {
        ThirdLoginReq req = new ThirdLoginReq();
        req.type = String.valueOf(third_login_type);
        req.code = code;
        req.other = third_login_type == 2 ? state : "";
        req.action = String.valueOf(action);
        req.platformid = action == 1 ? "" : getUserData("lj_uid");
        req.mobile = AF.phoneInfo(mAct);
        ThirdLoginRequestTask task = new ThirdLoginRequestTask(this);
        task.execute(req);
        showProgressDialog();
    }

    @Override
    public void onHttpRequestResult(Object result) {
        dismissProgressDialog();
        // Results of any other type are ignored, and the activity stays open.
        if (result instanceof ThirdLoginRsq) {
            ThirdLoginRsq rsq = (ThirdLoginRsq) result;
            System.out.println(rsq.toString());
            if (rsq.code == 1) {
                AF.toast(action == 1 ? "登入成功" : "绑定成功", mAct);
                updateUserInfo(rsq.realaccountname, rsq.token, rsq.isBind,
                        rsq.accountid, rsq.userType,
                        AF.baseDecode(rsq.nickname), rsq.mobile,
                        rsq.isbindemail, rsq.email,
                        AF.baseDecode(rsq.thirdnickname));
                LJState.getInstance().setState(3);
                // Integer.parseInt throws if userType is not a decimal integer.
                LJState.getInstance().setUtype(Integer.parseInt(rsq.userType));
                GlobalData.getInstance().setMessageFileName(rsq.accountid + ".cfg");
                LJReqMsg msg = new LJReqMsg(mAct);
                msg.doReq(rsq.token, "1");// 获取登录物理消息
                // Only a login completes the SDK login callback and sets result code 100. A
                // binding just closes the screen.
                if (action == 1) {
                    LJCallbackListener.finishLoginProcess(rsq.code);
                    setResult(100);
                }
                mAct.finish();
            } else {
                System.out.println("gfdgfgffdg");
                // Codes 2, 3, 4, 6 and 7 get specific messages in both modes. After them, a login
                // shows a generic failure, so codes 8–10 are told apart only when binding. For
                // example, code 9 with action 1 gives "登入失败".
                if (rsq.code == 2) {
                    AF.toast("appid不存在", mAct);
                } else if (rsq.code == 3) {
                    AF.toast("签名错误", mAct);
                } else if (rsq.code == 4) {
                    AF.toast("消息版本不匹配", mAct);
                } else if (rsq.code == 6) {
                    AF.toast("获取第三方信息失败", mAct);
                } else if (rsq.code == 7) {
                    AF.toast("注册系统账号失败", mAct);
                } else if (action == 1) {
                    AF.toast("登入失败", mAct);
                } else if (rsq.code == 8) {
                    AF.toast("绑定的用户id不存在", mAct);
                } else if (rsq.code == 9) {
                    AF.toast("第三方账号已绑定其他星河账号", mAct);
                } else if (rsq.code == 10) {
                    AF.toast("已经绑定,不需要重新绑定", mAct);
                } else {
                    AF.toast("绑定失败", mAct);
                }
                mAct.finish();
            }
        }
    }
}
