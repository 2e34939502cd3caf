/*
 * Binds a list of DeviceInfoModel records to list rows, inflating the device_item layout and
 * keeping its two child views in a ViewHolder stored as the row's tag. Each row shows a checked or
 * unchecked image chosen from the record's mStatus, and the record's mDeviceID as text.
 */
package com.brivitec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hingmedapp.R;
import com.brivitec.data.model.DeviceInfoModel;

import java.util.ArrayList;

public class BloodDevListAdapter extends BaseAdapter {

	private Context mContext;
	ArrayList<DeviceInfoModel> mItems;
	public static View currClickView=null;
	public BloodDevListAdapter(Context c, ArrayList<DeviceInfoModel> items) {
		mContext = c;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		ImageView mbtn_status;
		TextView mInfoView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled view is reused only when it carries a tag; otherwise a new row is inflated
		// and its holder is stored as the tag.
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.device_item, null);
			holder = new ViewHolder();
			holder.mbtn_status = (ImageView) convertView
					.findViewById(R.id.img_view);
			holder.mInfoView = (TextView) convertView
					.findViewById(R.id.lst_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeviceInfoModel ti = (DeviceInfoModel) getItem(position);

		// Any positive mStatus counts as selected; zero and negative values both show the
		// unchecked image.
		if (ti.mStatus > 0) {
			holder.mbtn_status.setImageResource(com.app.soruibaoapp.R.drawable.schecked);
		} else {
			holder.mbtn_status.setImageResource(com.app.soruibaoapp.R.drawable.scheckno);
		}
		holder.mInfoView.setText(ti.mDeviceID);
		return convertView;
	}

}
