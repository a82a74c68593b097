/*
 * Reads and writes the saved-account text as UTF-8 in the app-private file lj_user.cfg, replacing
 * the whole file on each write.
 */
package com.zenranex.sdk.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 已登录账号的保存文件（应用私有目录）
 */
public class LJFile {
	private static final String USER_CONFIG = "lj_user.cfg";

	/** 没有保存的账号时返回"" */
	public String readUserConfig(Context ctx) {
		// A missing file and a read error both give the empty string, so the caller cannot tell
		// them apart.
		try {
			FileInputStream in = ctx.openFileInput(USER_CONFIG);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public void writeUserConfig(Context ctx, String data) {
		try {
			// MODE_PRIVATE truncates the file, so the new data replaces the old instead of being
			// appended.
			FileOutputStream out = ctx.openFileOutput(USER_CONFIG, Context.MODE_PRIVATE);
			out.write(data.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			// A failed write is only logged, and the caller is not told.
			e.printStackTrace();
		}
	}
}
