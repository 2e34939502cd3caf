/*
 * Fills UserDelActivity's list from an ArrayList of users, one device_item row per user. Each row
 * shows the user's name and an icon: schecked when mStatus is 1, and scheckno for any other value.
 */
package com.app.soapp.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hingmedapp.R;
import com.brivitec.data.model.UserInfoModel;

import java.util.ArrayList;

/**
 * UserDelActivity's rows: a user's name with a checked icon when mStatus is 1.
 */
public class UserExAdapter extends ArrayAdapter<UserInfoModel> {

	public UserExAdapter(Context c, ArrayList<UserInfoModel> items) {
		super(c, R.layout.device_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is only refreshed, not rebuilt, so the icon and the text must both be set
		// on every call, or a reused row would keep the previous user's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.device_item, parent, false);
		}
		UserInfoModel user = getItem(position);
		((ImageView) convertView.findViewById(R.id.img_view)).setImageResource(user.mStatus == 1
				? com.app.soruibaoapp.R.drawable.schecked : com.app.soruibaoapp.R.drawable.scheckno);
		((TextView) convertView.findViewById(R.id.lst_title)).setText(user.mUserName);
		return convertView;
	}
}
