package com.zenranex.sdk.activity;

public class LJCheckLoginActivity extends LJBaseActivity {
}
