/*
 * Stand-in for xUtils 2's BitmapDisplayConfig: handed to the load callbacks; this stand-in has
 * no display settings.
 */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
