package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment SDK (its PayTask), which cannot be had here: pay() answers
 * unpaid (resultStatus 6001) unless a test called setPaid(true), then paid (9000).
 */
public class PayTask {
	private static volatile boolean sPaid = false;

	/** Only tests call this. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		return sPaid ? "resultStatus={9000};result={" + payInfo + "};memo={paid}"
				: "resultStatus={6001};result={};memo={unpaid}";
	}
}
