package com.zenranex.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenranex.sdk.common.LJUserCollection;

/**
 * 已登录账号列表
 */
public class LJRecordAccountAdapter extends BaseAdapter {
	private Activity mAct;
	private LJUserCollection mUserCollection;

	public LJRecordAccountAdapter(Activity act, LJUserCollection userCollection) {
		mAct = act;
		mUserCollection = userCollection;
	}

	@Override
	public int getCount() {
		return mUserCollection.getAllUser().size();
	}

	@Override
	public Object getItem(int position) {
		return mUserCollection.getAllUser().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mAct);
		view.setText(mUserCollection.getAllUser().get(position).accountName);
		return view;
	}
}
