/*
 * Reply to a logout request, carrying only the base code.
 */
package com.zenranex.sdk.server;

public class LogoutRsq extends BaseRsq {
}
