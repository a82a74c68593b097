package com.mokredit.payment;

import java.io.Serializable;

/**
 * Stand-in for the Mo9 payment SDK's settings, which cannot be had here: keeps the payment address.
 */
public class MktPluginSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String mPayUrl;

	public MktPluginSetting(String payUrl) {
		mPayUrl = payUrl;
	}
}
