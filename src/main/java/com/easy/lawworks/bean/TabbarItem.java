/*
 * Holds the state of one bottom tab. Both icons and the title are fixed when the tab is built,
 * while the unread count and the selected flag can be changed later to redraw it.
 */
package com.easy.lawworks.bean;

/**
 * 底部选项卡的一项
 */
public class TabbarItem {

	private int				normalStateIconRes;		//未选中时的图标
	private int				selectedStateIconRes;	//选中时的图标
	private String			title;					//标题
	private int				newMsgCount;			//未读消息条数
	private boolean			selected;				//是否选中

	/**
	 * The icon arguments are resource ids; the selected flag decides which of the two a caller
	 * should show.
	 */
	public TabbarItem(int _normalStateIconRes, int _selectedStateIconRes, String _title, int _newMsgCount, boolean _selected) {
		normalStateIconRes = _normalStateIconRes;
		selectedStateIconRes = _selectedStateIconRes;
		title = _title;
		newMsgCount = _newMsgCount;
		selected = _selected;
	}

	public int getNormalStateIconRes() {
		return normalStateIconRes;
	}

	public int getSelectedStateIconRes() {
		return selectedStateIconRes;
	}

	public String getTitle() {
		return title;
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}

	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
