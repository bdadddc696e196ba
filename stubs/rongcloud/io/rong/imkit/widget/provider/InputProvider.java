/*
 * Stand-in for RongCloud IM's InputProvider: the chat input's extension buttons. The stand-in's
 * chat screen has no input bar, so they are only kept.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

	public static abstract class ExtendProvider extends InputProvider {

		public ExtendProvider(RongContext context) {
		}
	}
}
