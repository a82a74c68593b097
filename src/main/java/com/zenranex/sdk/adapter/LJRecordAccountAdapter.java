package com.zenranex.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenranex.sdk.common.LJUserCollection;

public class LJRecordAccountAdapter extends BaseAdapter {
	private LJUserCollection mUserCollection;

	public LJRecordAccountAdapter(Activity act, LJUserCollection userCollection) {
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
		return convertView;
	}
}
