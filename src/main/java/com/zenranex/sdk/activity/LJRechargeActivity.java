package com.zenranex.sdk.activity;

public class LJRechargeActivity extends LJBaseActivity {
}
