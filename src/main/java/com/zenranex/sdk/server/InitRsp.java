/*
 * Reply to the setup request, carrying only the base code.
 */
package com.zenranex.sdk.server;

public class InitRsp extends BaseRsq {
}
