package com.mokredit.payment;

import java.io.Serializable;

/**
 * Stand-in for the Mo9 payment SDK's settings, which cannot be had here.
 */
public class MktPluginSetting implements Serializable {
	private static final long serialVersionUID = 1L;

	public MktPluginSetting(String payUrl) {
	}
}
