/*
 * Fetches unread messages and appends them to the JSON array in the account's message file, whose
 * name is read from GlobalData when doReq is called. The reply comes back to onHttpRequestResult,
 * which reads the current array, adds each new message at the end and rewrites the whole file.
 * readMessages also serves as the reader for that file and turns a missing or unparsable file into
 * an empty array.
 */
package com.zenranex.sdk.server;

import android.app.Activity;
import android.content.Context;

import com.zenranex.sdk.common.GlobalData;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取未读消息，保存在GlobalData指定的账号消息文件中（JSON数组，每条含title、content、date）
 */
public class LJReqMsg implements HttpRequestResultListener {
	private Activity mAct;
	private String mFileName;

	public LJReqMsg(Activity act) {
		mAct = act;
	}

	public void doReq(String token, String type) {
		// Taken at request time, so the reply is saved under the name that was current when the
		// request started.
		mFileName = GlobalData.getInstance().getMessageFileName();
		new MsgRequestTask(this).execute(token, type);
	}

	@Override
	public void onHttpRequestResult(Object result) {
		MsgRsp rsp = (MsgRsp) result;
		// A failed or empty reply leaves the file untouched.
		if (rsp.code != 1 || rsp.list.isEmpty()) {
			return;
		}
		try {
			JSONArray array = readMessages(mAct, mFileName);
			for (JSONObject msg : rsp.list) {
				array.put(msg);
			}
			FileOutputStream out = mAct.openFileOutput(mFileName, Context.MODE_PRIVATE);
			out.write(array.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 账号消息文件中保存的消息，没有时为空数组 */
	public static JSONArray readMessages(Context ctx, String fileName) {
		try {
			FileInputStream in = ctx.openFileInput(fileName);
			// The buffer is sized to the whole file so that readFully loads it in one step; a
			// 120-byte file gives a 120-byte buffer.
			byte[] data = new byte[(int) in.getChannel().size()];
			new DataInputStream(in).readFully(data);
			in.close();
			return new JSONArray(new String(data, "UTF-8"));
		} catch (IOException | JSONException e) {
			return new JSONArray();
		}
	}
}
