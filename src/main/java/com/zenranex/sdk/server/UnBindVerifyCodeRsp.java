/*
 * Reply to an unbind verification-code request, carrying only the base code.
 */
package com.zenranex.sdk.server;

public class UnBindVerifyCodeRsp extends BaseRsq {
}
