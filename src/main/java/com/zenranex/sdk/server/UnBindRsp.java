/*
 * Reply to an unbind request, carrying only the base code.
 */
package com.zenranex.sdk.server;

public class UnBindRsp extends BaseRsq {
}
