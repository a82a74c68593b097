package com.zenranex.sdk.activity;

public class LJBindActivity extends LJBaseActivity {
}
