package com.zenranex.sdk.server;

/**
 * 注册成功即登录，应答与登录相同
 */
public class RegisterRsp extends LoginRsp {
}
