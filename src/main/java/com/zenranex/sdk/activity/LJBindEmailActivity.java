package com.zenranex.sdk.activity;

public class LJBindEmailActivity extends LJBaseActivity {
}
