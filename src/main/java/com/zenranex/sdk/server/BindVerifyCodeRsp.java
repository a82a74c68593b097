/*
 * Reply to a bind verification-code request, carrying only the base code.
 */
package com.zenranex.sdk.server;

public class BindVerifyCodeRsp extends BaseRsq {
}
