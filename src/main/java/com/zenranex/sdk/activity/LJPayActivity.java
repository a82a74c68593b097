package com.zenranex.sdk.activity;

public class LJPayActivity extends LJBaseActivity {
}
