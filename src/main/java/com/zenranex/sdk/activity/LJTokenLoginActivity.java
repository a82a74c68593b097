/*
 * Resumes a saved account by re-verifying its stored token, without asking for credentials again.
 * On every start, onStart loads the saved accounts, preselects the most recent one and shows the
 * bind button only when that account has no bound phone. The shared fields token, uName and
 * LoginType are set by that selection or by the account picker dialog. verifyToken and
 * checkBindEmail read them. Both requests report back to onHttpRequestResult, which stores the
 * user and state on success. On token failure, or when no account name is known, it sends the user
 * to LJCheckLoginActivity.
 */
package com.zenranex.sdk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenranex.sdk.adapter.LJRecordAccountAdapter;
import com.zenranex.sdk.common.GlobalData;
import com.zenranex.sdk.common.LJCallbackListener;
import com.zenranex.sdk.common.LJIsGetNewMessage;
import com.zenranex.sdk.common.LJState;
import com.zenranex.sdk.common.LJUserInfo;
import com.zenranex.sdk.server.BindEmailCheckRequestTask;
import com.zenranex.sdk.server.BindEmailRsq;
import com.zenranex.sdk.server.GetNewMsgRsp;
import com.zenranex.sdk.server.HttpRequestResultListener;
import com.zenranex.sdk.server.LJReqMsg;
import com.zenranex.sdk.server.VerifyTokenReq;
import com.zenranex.sdk.server.VerifyTokenRequestTask;
import com.zenranex.sdk.server.VerifyTokenRsq;
import com.zenranex.sdk.util.AF;
import com.zenranex.sdk.util.LJLog;
import com.zenranex.sdk.util.StringUtils;

import java.util.ArrayList;

/**
 * 通过Token登录
 */
public class LJTokenLoginActivity extends LJBaseActivity implements HttpRequestResultListener {

    /**
     * 自动登录
     */
    private static final int NormalLogin = 1;
    /**
     * 绑定手机
     */
    private static final int BindMobile = 2;
    /**
     * 绑定邮箱
     */
    private static final int BindEmail = 3;
    /**
     * 登录类型
     */
    private int LoginType = NormalLogin;
    /**
     * Token and account name of the currently shown account. When uName is empty, both request
     * methods redirect to LJCheckLoginActivity instead.
     */
    private String token;
    private Button mBtnLogin, mBtnBind;
    private LinearLayout mLayoutArr;
    private TextView mUName;
    private ArrayList<LJUserInfo> userDatas;
    private LJUserInfo mAutoUserInfo;
    private LJRecordAccountAdapter adapter;
    private AlertDialog dialog;
    private String uName;

    /**
     * Dispatches on the ids that initView assigns with setId, not on layout ids.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 20000:
                    LoginType = NormalLogin;
                    verifyToken();
                    break;
                case 20001:
                    checkBindEmail();
                    break;

                case 20002:
                    dialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResID("zenranex_token_login", "layout"));
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded on each start, so the account list and adapter reflect the saved file every
        // time the screen becomes visible.
        mUserCollection.initFromFile(this);
        adapter = new LJRecordAccountAdapter(mAct, mUserCollection);
        userDatas = mUserCollection.getAllUser();

        // 显示最后登录的用户名
        mAutoUserInfo = mUserCollection.getLatestLoginUser();
        // With no saved user, token and uName stay null, and either button leads back to the full
        // login screen.
        if (mAutoUserInfo != null) {
            mUName.setText(showUName(mAutoUserInfo));
            token = mAutoUserInfo.token;
            uName = mAutoUserInfo.accountName;
            if (mAutoUserInfo.isBind) {
                mBtnBind.setVisibility(View.GONE);
            } else {
                mBtnBind.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The numeric ids 20000–20002 set here must match the switch cases in onClickListener.
     */
    @SuppressLint("NewApi")
    public void initView() {
        mBtnLogin = (Button) AF.$(getResID("lj_btn_login", "id"), mAct);
        mBtnBind = (Button) AF.$(getResID("lj_btn_bind", "id"), mAct);
        mLayoutArr = (LinearLayout) AF.$(getResID("lj_layout_down_arr", "id"),
                mAct);
        mUName = (TextView) AF.$(getResID("lj_et_username", "id"), mAct);

        // Hidden until onStart learns whether the selected account already has a bound phone.
        mBtnBind.setVisibility(View.GONE);
        mBtnLogin.setOnClickListener(onClickListener);
        mBtnLogin.setId(20000);
        mBtnBind.setOnClickListener(onClickListener);
        mBtnBind.setId(20001);
        mLayoutArr.setOnClickListener(onClickListener);
        mLayoutArr.setId(20002);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key keeps the user on this screen until they log in, bind or pick
        // another route.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void verifyToken() {
        if(uName == null || "".equals(uName)){//用户名为空时返回登录页重新登录
            LJLog.log("GAMESDK", "verifyToken--uName is null", 3);
            mAct.startActivity(new Intent(mAct, LJCheckLoginActivity.class));
            mAct.finish();
        }else{
            VerifyTokenReq tokenReq = new VerifyTokenReq();
            tokenReq.token = token;
            tokenReq.mobile = AF.phoneInfo(mAct);
            VerifyTokenRequestTask task = new VerifyTokenRequestTask(this);
            task.execute(tokenReq);
            showProgressDialog();
        }
    }

    public void checkBindEmail() {
        if(uName == null || "".equals(uName)){//用户名为空时返回登录页重新登录
            LJLog.log("GAMESDK", "checkBindEmail--uName is null", 3);
            mAct.startActivity(new Intent(mAct, LJCheckLoginActivity.class));
            mAct.finish();
        }else{
            BindEmailCheckRequestTask task = new BindEmailCheckRequestTask(this);
            // Checks the binding state by account name only. The reply decides which LoginType
            // verifyToken then runs with.
            task.execute(uName);
            showProgressDialog();
        }
    }

    @Override
    public void onHttpRequestResult(Object result) {
        // 关闭对话框
        dismissProgressDialog();

        if (result instanceof VerifyTokenRsq) {

            VerifyTokenRsq rsp = (VerifyTokenRsq) result;

            if (rsp.code == 1) {
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                // Runs before updateUserInfo below, so it reads whatever lj_token was stored
                // before this response is saved.
                isGetNewMessage();
                String thirdNickName = "";
                // For user types "4" and "5", the third-party nickname is not in the response, so
                // it is kept from the saved record found by accountName. That record is
                // dereferenced without a null check.
                if ("4".equals(rsp.userType) || "5".equals(rsp.userType)) {
                    LJUserInfo userInfo = mUserCollection
                            .getUserById(rsp.accountName);
                    thirdNickName = userInfo.thirdNickName;
                }
                // 更新User表
                updateUserInfo(rsp.accountName, rsp.token, rsp.isBind,
                        rsp.uid, rsp.userType, AF.baseDecode(rsp.nickname),
                        rsp.mobile, rsp.isbindemail, rsp.email, thirdNickName);
                // 更改登录状态属性
                GlobalData.getInstance().setMessageFileName(rsp.uid + ".cfg");
                LJState.getInstance().setState(3);
                LJState.getInstance().setUtype(Integer.parseInt(rsp.userType));

                // 登录成功回调
                LJCallbackListener.finishLoginProcess(rsp.code);

                // 获取登录物理消息
                LJReqMsg msg = new LJReqMsg(mAct);
                msg.doReq(rsp.token, "1");
                // BindMobile is set only when the bind check reported isBind 0. If the server
                // still reports no phone binding, the user is sent on to LJBindActivity.
                if (LoginType == BindMobile && rsp.isBind != 1) {
                    Intent intent_bind = new Intent(mAct, LJBindActivity.class);
                    mAct.startActivity(intent_bind);
                    mAct.finish();
                } else {
                    mAct.finish();
                }
            } else {
                // Codes 5 and 6 share one message. Every failure ends on the full login screen.
                if (rsp.code == 2) {
                    Toast.makeText(this, "appid不存在", Toast.LENGTH_SHORT).show();
                } else if (rsp.code == 3) {
                    Toast.makeText(this, "签名错误", Toast.LENGTH_SHORT).show();
                } else if (rsp.code == 5) {
                    Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
                } else if (rsp.code == 6) {
                    Toast.makeText(this, "请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                }
                mAct.startActivity(new Intent(mAct, LJCheckLoginActivity.class));
                mAct.finish();
            }
        } else if (result instanceof BindEmailRsq) {
            BindEmailRsq rsq = (BindEmailRsq) result;
            if (rsq.code == 1) {
                // 0：未绑定手机，1：已绑定手机
                if(rsq.isBind == 0){ //未绑定手机，正常登录
                    LoginType = BindMobile;
                    // 开始登录
                    verifyToken();
                }else if(rsq.isBind == 1 || rsq.isBind == 3){ //已绑定手机，正常登录
                    LoginType = NormalLogin;
                    // 开始登录
                    verifyToken();
                } else if (rsq.isBind == 2){
                    LoginType = BindEmail;
                    Intent mIntent = new Intent(mAct, LJBindEmailActivity.class);
                    mIntent.putExtra("email", rsq.eMail);
                    startActivity(mIntent);
                }
            } else if (rsq.code == 2) {
                Toast.makeText(this, "appid不存在", Toast.LENGTH_SHORT).show();
            } else if (rsq.code == 3) {
                Toast.makeText(this, "签名错误", Toast.LENGTH_SHORT).show();
            } else if (rsq.code == 4) {
                Toast.makeText(this, "消息版本不匹配", Toast.LENGTH_SHORT).show();
            }
        } else if (result instanceof GetNewMsgRsp) {
            LJIsGetNewMessage.getInstance().setGetNewMessage(result);
        }

    }

    /**
     * The footer is added before setAdapter, which ListView required before API 19. Tapping the
     * footer goes to the full login screen.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        View mView = getLayoutInflater().inflate(
                getResID("zenranex_accountname_listview", "layout"), null);
        View otherView = getLayoutInflater().inflate(
                getResID("zenranex_add_item", "layout"), null);
        otherView.findViewById(getResID("lj_other_item", "id")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mAct.startActivity(new Intent(mAct, LJCheckLoginActivity.class));
                mAct.finish();
            }
        });
        ListView mListView = (ListView) mView.findViewById(getResID(
                "lj_accountname_listview", "id"));
        mListView.addFooterView(otherView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemClickListener);
        builder.setView(mView);
        builder.setTitle("已登录账号");
        // Closing the picker with an empty saved list forces the full login. Otherwise the current
        // selection is kept.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(userDatas != null && userDatas.size() ==0){
                    mAct.startActivity(new Intent(mAct, LJCheckLoginActivity.class));
                    mAct.finish();
                }
            }
        });
        dialog = builder.create();
        // Not cancelable, so the picker closes only through a list item, the footer or the button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (userDatas != null) {
                // The clicked position is used as an index into userDatas, the list read in
                // onStart.
                LJUserInfo info = userDatas.get(position);
                mUName.setText(showUName(info));
                token = info.token;
                uName = info.accountName;
                if (info.isBind) {
                    mBtnBind.setVisibility(View.GONE);
                } else {
                    mBtnBind.setVisibility(View.VISIBLE);
                }
            }
            dialog.dismiss();
        }
    };

    /**
     * Display order: a bound mobile, then a bound non-empty email, then the third-party nickname
     * for types "4"/"5", then the account name. For example, isBind false, isBindEmail true, empty
     * email and type "4" shows thirdNickName.
     */
    public String showUName(LJUserInfo ljUserInfo) {
        return ljUserInfo.isBind ? ljUserInfo.mobile
                : (ljUserInfo.isBindEmail && !StringUtils
                .isEmpty(ljUserInfo.email)) ? ljUserInfo.email
                : ("4".equals(ljUserInfo.userType)
                || "5".equals(ljUserInfo.userType)) ? ljUserInfo.thirdNickName
                : ljUserInfo.accountName;
    }

    private void isGetNewMessage() {
        LJLog.log("TAG", "IsGetNewMessage", 3);
        LJIsGetNewMessage.getInstance().isGetNewMessage(this,
                getUserData("lj_token"));
    }
}
