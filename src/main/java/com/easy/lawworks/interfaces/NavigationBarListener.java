/*
 * A single callback for reacting after a navigation bar is created.
 */
package com.easy.lawworks.interfaces;

public interface NavigationBarListener {

	public void onNavigationBarCreated();
	
}
