/*
 * Singleton that sends the app's version name with os set to android and, when the reply has code
 * 1 and isUpdate 1, shows a dialog titled with the new version. The dialog's download button opens
 * the reply's url with ACTION_VIEW. The context given to startCheck is kept for the reply, so it
 * must still be able to show a dialog when the reply arrives.
 */
package com.zenranex.sdk.server;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;


/**
 * 检查应用更新，有新版本时弹出对话框提供下载地址
 */
public class CheckAppUpdate implements HttpRequestResultListener {
	private static CheckAppUpdate mInstance = null;
	private Context mCtx;

	public synchronized static CheckAppUpdate getInstance() {
		if (mInstance == null) {
			mInstance = new CheckAppUpdate();
		}
		return mInstance;
	}

	public void startCheck(Context ctx) {
		mCtx = ctx;
		UpdateAppReq req = new UpdateAppReq();
		try {
			req.appversion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package still sends the request, with an empty version.
			req.appversion = "";
		}
		req.os = "android";
		new UpdateAppRequestTask(this).execute(req);
	}

	@Override
	public void onHttpRequestResult(Object result) {
		final UpdateAppRsp rsp = (UpdateAppRsp) result;
		// A failed or no-update reply shows nothing.
		if (rsp.code != 1 || rsp.isUpdate != 1) {
			return;
		}
		new AlertDialog.Builder(mCtx).setTitle("发现新版本 " + rsp.version).setMessage(rsp.url)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rsp.url)));
					}
				}).setNegativeButton("取消", null).show();
	}
}
