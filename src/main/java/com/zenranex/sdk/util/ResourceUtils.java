/*
 * Resolves a named resource in the context's own package; getIdentifier gives 0 when nothing
 * matches.
 */
package com.zenranex.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源ID
 */
public class ResourceUtils {

	public static int getResID(Context ctx, String name, String type) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}
