/*
 * Reply to a registration verification-code request, carrying only the base code.
 */
package com.zenranex.sdk.server;

public class RegVerifyCodeRsq extends BaseRsq {
}
