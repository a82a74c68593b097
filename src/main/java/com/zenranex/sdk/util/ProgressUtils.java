/*
 * Shows and hides ProgressDialogs; the resource-id overload reuses the dialog the caller holds,
 * and dismiss skips null or hidden dialogs.
 */
package com.zenranex.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框
 */
public class ProgressUtils {

	public static ProgressDialog show(Context ctx, String title, String msg) {
		return ProgressDialog.show(ctx, title, msg);
	}

	public static ProgressDialog show(Activity act, ProgressDialog pd, int titleResId, int msgResId) {
		// A non-null pd is returned as is, even after dismiss, so the caller's field must be
		// nulled to show a new one.
		if (pd == null) {
			pd = ProgressDialog.show(act, act.getString(titleResId), act.getString(msgResId));
		}
		return pd;
	}

	public static void dismiss(ProgressDialog pd) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}
}
