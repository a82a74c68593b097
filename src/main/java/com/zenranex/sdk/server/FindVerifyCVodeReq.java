package com.zenranex.sdk.server;

public class FindVerifyCVodeReq {
	public String accountname;
	public String bind;
}
