/*
 * Stand-in for xUtils 2's BitmapLoadFrom: where a loaded bitmap came from (here always the URI,
 * as nothing is cached).
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	URI
}
