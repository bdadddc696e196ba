/*
 * Fills the lawyer contact list from a list of Contacts. It inflates each row once and caches the
 * row's views in a ViewHolder tag, so recycled rows skip findViewById. On every bind it sets the
 * name and years of practice, then loads the avatar through the shared ImageLoader with rounded
 * corners, falling back to a default picture.
 */
package com.easy.lawworks.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.Contacts;
import com.easy.lawworks.bean.LoginUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 联系人（律师）列表的Adapter
 */
public class ContactsAdapter extends BaseAdapter {

	/**
	 * Held by reference; getDataSource returns this same list, so a caller can change it and then
	 * call notifyDataSetChanged.
	 */
	private List<Contacts> list;
	private Context mContext;

	public ContactsAdapter(List<Contacts> objects, Context context) {
		list = objects;
		mContext = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Contacts> getDataSource() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_contracts, null);
			holder.avatarImageView = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.workYearsTextView = (TextView) convertView.findViewById(R.id.tv_attestation);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the views are reused and only the data
			// below is bound again.
			holder = (ViewHolder) convertView.getTag();
		}

		Contacts contact = list.get(position);
		holder.nameTextView.setText(contact.getTrueName());
		// With workYears "5" the row reads "执业5年".
		holder.workYearsTextView.setText("执业" + contact.getWorkYears() + "年");

		// 头像地址是相对于systemPath的路径，为空时显示默认头像
		String imageUri = TextUtils.isEmpty(contact.getUrl()) ? "" : LoginUser.shareInstance().getSystemPath() + "/" + contact.getUrl();
		// Options are built again for every row. The empty address set above and any failed load
		// both show default_avatar, and loaded images are kept in memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.build();
		ImageLoader.getInstance().displayImage(imageUri, holder.avatarImageView, options);

		return convertView;
	}

	class ViewHolder {
		private ImageView avatarImageView;
		private TextView nameTextView;
		private TextView workYearsTextView;
	}
}
