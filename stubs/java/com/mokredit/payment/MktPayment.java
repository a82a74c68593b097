package com.mokredit.payment;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Mo9 payment SDK's payment screen, which cannot be had here: started for a
 * result (extra "mokredit_android": MktPluginSetting), it finishes at once with RESULT_CANCELED
 * (unpaid), or RESULT_OK (paid) if a test called setPaid(true).
 */
public class MktPayment extends Activity {
	private static volatile boolean sPaid = false;

	/** Only tests call this. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(sPaid ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}
