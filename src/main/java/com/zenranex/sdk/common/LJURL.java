/*
 * Page names that are appended to GlobalData's base URL when requests are built. There is one
 * constant per platform operation: setup, registration, login and logout, passwords, phone and
 * email binding, orders, coins, records, third-party login, token checks, updates and messages.
 * Each constant's value equals its field name, so the page in the request address is the same word
 * as the field.
 */
package com.zenranex.sdk.common;

/**
 * 平台请求页面，相对于GlobalData的URL
 */
public class LJURL {
	/**
	 * The strings are case-sensitive path parts: renaming a field leaves the address alone, but
	 * changing a value changes the page the server receives.
	 */
	public static final String Initialize = "Initialize";
	public static final String Register = "Register";
	public static final String Login = "Login";
	public static final String BindMobile = "BindMobile";
	public static final String ResetPassword = "ResetPassword";
	public static final String ModifyPassword = "ModifyPassword";
	public static final String ModifyUserInfo = "ModifyUserInfo";
	public static final String Logout = "Logout";
	public static final String SendResetPwdSMS = "SendResetPwdSMS";
	public static final String SendBindSMS = "SendBindSMS";
	public static final String SendUnbindSMS = "SendUnbindSMS";
	public static final String UnbindMobile = "UnbindMobile";
	public static final String CreateOrder = "CreateOrder";
	public static final String GetProduct = "GetProduct";
	public static final String ConsumeOrder = "ConsumeOrder";
	public static final String RechargeOrder = "RechargeOrder";
	public static final String GetUserCoins = "GetUserCoins";
	public static final String ConsumeRecordLog = "ConsumeRecordLog";
	public static final String RechargeRecordLog = "RechargeRecordLog";
	public static final String SendRegisterSMS = "SendRegisterSMS";
	public static final String GetThirdLoginUrl = "GetThirdLoginUrl";
	public static final String ThirdLoginAndBind = "ThirdLoginAndBind";
	public static final String QuickLogin = "QuickLogin";
	public static final String VerifyToken = "VerifyToken";
	public static final String AppUpdate = "AppUpdate";
	public static final String GetUnreadMsg = "GetUnreadMsg";
	public static final String BindEmailCheck = "BindEmailCheck";
	public static final String IsSelectNewMsg = "IsSelectNewMsg";
}
