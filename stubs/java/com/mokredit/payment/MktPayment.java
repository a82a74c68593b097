package com.mokredit.payment;

import android.app.Activity;

/**
 * Stand-in for the Mo9 payment SDK's payment screen, which cannot be had here.
 */
public class MktPayment extends Activity {
}
