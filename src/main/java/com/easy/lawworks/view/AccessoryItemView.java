package com.easy.lawworks.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easy.lawworks.R;

/**
 * 附件条目: one attachment row (name and delete button), inflated from accessory_item__view. The
 * caller adds {@link #view} to its list.
 */
public class AccessoryItemView {

	public View view;
	public TextView accessoryNameTextView;
	public ImageButton accessoryDeleteImageButton;

	public AccessoryItemView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.accessory_item__view, null);
		accessoryNameTextView = (TextView) view.findViewById(R.id.accessory_item_accessoryNameTextView);
		accessoryDeleteImageButton = (ImageButton) view.findViewById(R.id.accessory_item_deleteImageView);
	}
}
