package com.zenranex.sdk.activity;

public class LJTabActivity extends LJBaseActivity {
}
