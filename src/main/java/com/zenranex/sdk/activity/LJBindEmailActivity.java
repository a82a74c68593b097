/*
 * Binds a phone the same way as LJBindActivity, but swaps in a layout that also shows an email.
 * The layout is set before super.onCreate reads it, and the email comes from the "email" intent
 * extra.
 */
package com.zenranex.sdk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenranex.sdk.util.AF;

/**
 * 只绑定了邮箱的账号：显示邮箱，绑定手机同LJBindActivity
 */
public class LJBindEmailActivity extends LJBindActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mLayout = "zenranex_bindemail";
		super.onCreate(savedInstanceState);
		((TextView) AF.$(getResID("lj_email", "id"), mAct)).setText(getIntent().getStringExtra("email"));
	}
}
