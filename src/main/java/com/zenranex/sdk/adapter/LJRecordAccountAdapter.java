/*
 * Supplies the saved-account list to a list view and reads every row straight from the shared
 * LJUserCollection list, so the count, the items and the rows all match that list. Each row shows
 * the name as formatted by the hosting LJTokenLoginActivity. A row's close image removes that
 * entry, writes the collection back to its file and tells the list to redraw.
 */
package com.zenranex.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenranex.sdk.activity.LJTokenLoginActivity;
import com.zenranex.sdk.common.LJUserCollection;
import com.zenranex.sdk.util.ResourceUtils;

/**
 * 已登录账号列表（LJTokenLoginActivity的对话框），每项可删除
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list passes one in, and inflates a new one otherwise;
		// inflating with parent and false applies the parent's layout params without attaching the
		// row.
		View view = convertView != null ? convertView : mAct.getLayoutInflater()
				.inflate(ResourceUtils.getResID(mAct, "zenranex_accountname_item", "layout"), parent, false);
		TextView name = (TextView) view.findViewById(ResourceUtils.getResID(mAct, "lj_item_accountname", "id"));
		// The cast requires the Activity given to the constructor to be an LJTokenLoginActivity,
		// or this line throws ClassCastException.
		name.setText(((LJTokenLoginActivity) mAct).showUName(mUserCollection.getAllUser().get(position)));
		view.findViewById(ResourceUtils.getResID(mAct, "lj_close_img", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除账号并保存
				mUserCollection.getAllUser().remove(position);
				// Saving before notifyDataSetChanged keeps the file in step with the list that the
				// redraw reads from.
				mUserCollection.saveToFile(mAct);
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
