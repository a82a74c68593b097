/*
 * Plain mutable record of one saved account, whose fields LJUserCollection reads from and writes
 * to the JSON user config by name.
 */
package com.zenranex.sdk.common;

public class LJUserInfo {
	/** 登录账号 */
	public String accountName;
	/** 昵称 */
	public String NickName;
	/** 账号ID */
	public String accountId;
	/** 手机号码 */
	public String mobile;
	/** 上次登入用户标识 */
	public boolean LatestLogin;
	/** 登录Token */
	public String token;
	/** 是否绑定 */
	public boolean isBind;
	/** 是否绑定邮箱 */
	public boolean isBindEmail;
	/** 邮箱 */
	public String email;
	/** 用户类型 */
	public String userType;
	/** 三方昵称 */
	public String thirdNickName;
	

	/**
	 * Includes every field, the token among them, in a fixed order.
	 */
	public String toString() {
		return "LJUserInfo [accountName=" + this.accountName + ", LatestLogin=" + this.LatestLogin + ", NickName="
				+ this.NickName + ", isBind=" + this.isBind + ", accountId=" + this.accountId + ", userType="
				+ this.userType + ", token=" + this.token + ", mobile=" + this.mobile + ", email=" + this.email
				+ ", isBindEmail=" + this.isBindEmail + ", thirdNickName=" + this.thirdNickName + "]";
	}
}
