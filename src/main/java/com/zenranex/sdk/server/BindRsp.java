/*
 * Reply to a bind request, carrying only the base code.
 */
package com.zenranex.sdk.server;

public class BindRsp extends BaseRsq {
}
