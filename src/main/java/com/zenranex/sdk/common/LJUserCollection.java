/*
 * Holds saved accounts in memory, oldest first, and loads them from or writes them to a JSON user
 * config through LJFile. initFromFile replaces the list with the file's "user" array. addUser, the
 * update methods and edits to returned objects change memory only until saveToFile rewrites the
 * whole list. Lookups match on accountName, while addUser deduplicates by accountId.
 */
package com.zenranex.sdk.common;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LJUserCollection {
	/**
	 * Cap enforced by addUser, which removes from the front, so the oldest-added users go first.
	 */
	private static final int USER_MAX_COUNT = 15;
	 private  ArrayList<LJUserInfo> mUserList = new ArrayList<LJUserInfo>();

	public  void initFromFile(Context context) {
		try {
			
			// Cleared first, so a blank or malformed file leaves an empty list rather than earlier
			// entries.
			mUserList.clear();
			
			LJFile mLJFileUtil = new LJFile();
			String data = mLJFileUtil.readUserConfig(context);
			if (!data.equals("")) {
				JSONObject dataJA = new JSONObject(data);
				JSONArray userJA = dataJA.getJSONArray("user");
				int length = userJA.length();
				for (int i = 0; i < length; i++) {
					// 一个用户读不出时跳过它，后面的用户照常读取；saveToFile不写为null的字段，读回仍为null
					try {
						JSONObject userJO = userJA.getJSONObject(i);
						LJUserInfo userInfo = new LJUserInfo();
						// accountName, accountId and the three flags use throwing getters, so a
						// user lacking any of them is skipped; the other fields may be absent.
						userInfo.accountName = userJO.getString("accountName");
						userInfo.LatestLogin = userJO.getBoolean("latestLogin");
						userInfo.isBind = userJO.getBoolean("isBind");
						userInfo.userType = userJO.optString("userType", null);
						userInfo.accountId = userJO.getString("accountId");
						userInfo.NickName = userJO.optString("NickName", null);
						userInfo.token = userJO.optString("token", null);
						userInfo.mobile = userJO.optString("mobile", null);
						userInfo.isBindEmail = userJO.getBoolean("isBindEmail");
						userInfo.email = userJO.optString("email", null);
						userInfo.thirdNickName = userJO.optString("thirdNickName", null);
						mUserList.add(userInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public  void saveToFile(Context context) {
		try {
			// Rewrites the full list in its current order, so a reload restores both the order and
			// the LatestLogin flags.
			JSONObject dataJO = new JSONObject();
			JSONArray userJA = new JSONArray();
			int length = mUserList.size();
			for (int i = 0; i < length; i++) {
				LJUserInfo userInfo = mUserList.get(i);
				JSONObject userJO = new JSONObject();
				userJO.put("accountName", userInfo.accountName);
				userJO.put("latestLogin", userInfo.LatestLogin);
				userJO.put("isBind", userInfo.isBind);
				userJO.put("accountId", userInfo.accountId);
				userJO.put("userType", userInfo.userType);
				userJO.put("NickName", userInfo.NickName);
				userJO.put("token", userInfo.token);
				userJO.put("mobile", userInfo.mobile);
				userJO.put("isBindEmail", userInfo.isBindEmail);
				userJO.put("email", userInfo.email);
				userJO.put("thirdNickName", userInfo.thirdNickName);
				userJA.put(userJO);
			}
			dataJO.put("user", userJA);
			LJFile mLJFileUtil = new LJFile();
			mLJFileUtil.writeUserConfig(context, dataJO.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public  ArrayList<LJUserInfo> getAllUser() {
		// Returns the live list, not a copy, so changes made by the caller reach what saveToFile
		// writes.
		return this.mUserList;
	}

	/**
	 * Each stored user needs a non-null accountId for the match below. The added user keeps its
	 * own LatestLogin value; only the others are cleared.
	 */
	public  void addUser(LJUserInfo userInfo) {
		int length;
		// 将所有的用户都设为没有上次登录用户状态
		for (int i = 0, len = mUserList.size(); i < len; i++) {
			LJUserInfo tInfo = mUserList.get(i);
			tInfo.LatestLogin = false;
		}
		// 如果添加用户在已有用户列表中，则将已有用户列表中相同AccountId的用户删除掉
		length = mUserList.size();
		// Only the first match is removed, because of the break; re-adding an account moves it to
		// the end without changing the count.
		for (int i = 0; i < length; i++) {
			LJUserInfo tInfo = mUserList.get(i);
			if (tInfo.accountId.equals(userInfo.accountId)) {
				mUserList.remove(i);
				break;
			}
		}

		mUserList.add(userInfo);

		// 若数量大于MAX_COUNT删除掉第一个元素，循环进行
		for (int i = mUserList.size(); i > USER_MAX_COUNT; i--) {
			// Example: with 15 users, adding a new accountId gives 16; the loop runs once, at
			// i=16, removing index 0 and leaving 15.
			mUserList.remove(0);
		}
	}

	/**
	 * Compares id with accountName, not accountId, and returns the first match; it returns null
	 * when nothing matches, since lju is reset after each miss.
	 */
	public  LJUserInfo getUserById(String id) {
		LJUserInfo lju = null;
		for (int i = 0, len = mUserList.size(); i < len; i++) {
			lju = mUserList.get(i);
			if (lju.accountName.equals(id)) {
				return lju;
			}
			lju = null;
		}
		return lju;
	}

	/**
	 * Like the other update methods, this changes only the first user whose accountName equals id,
	 * does nothing when none does, and persists nothing until saveToFile.
	 */
	public  void updateUserMobileById(String id, String mobile) {
		for (int i = 0; i < mUserList.size(); i++) {
			LJUserInfo lju = mUserList.get(i);
			if (lju.accountName.equals(id)) {
				lju.mobile = mobile;
				break;
			}
		}
	}

	public  void updateUserBindById(String id, boolean isBind) {
		for (int i = 0; i < mUserList.size(); i++) {
			LJUserInfo lju = mUserList.get(i);
			if (lju.accountName.equals(id)) {
				lju.isBind = isBind;
				break;
			}
		}
	}

	public  void updateUserTypeById(String id, String userType) {
		for (int i = 0; i < mUserList.size(); i++) {
			LJUserInfo lju = mUserList.get(i);
			if (lju.accountName.equals(id)) {
				lju.userType = userType;
				break;
			}
		}
	}

	public  void updateUserNicknamedById(String id, String nickname) {
		for (int i = 0; i < mUserList.size(); i++) {
			LJUserInfo lju = mUserList.get(i);
			if (lju.accountName.equals(id)) {
				lju.NickName = nickname;
				break;
			}
		}
	}

	/**
	 * 获得上次登录用户
	 */
	public LJUserInfo getLatestLoginUser() {
		// Returns the first flagged user in list order, or null; addUser clears the flag on every
		// other user each time it runs.
		LJUserInfo lju = null;
		for (int i = 0, len = mUserList.size(); i < len; i++) {
			lju = mUserList.get(i);
			if (lju.LatestLogin) {
				return lju;
			}
			lju = null;
		}
		return lju;
	}
}
