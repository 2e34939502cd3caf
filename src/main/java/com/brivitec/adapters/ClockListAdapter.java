/*
 * Shows alarm records as list rows and lets each row change its record. The status image switches
 * the record on or off and saves it. The delete icon and the two text views pass the record, with
 * an action code, to the listener given at construction. Rows are recycled through a ViewHolder
 * tag, and the click handlers are attached again in every getView call, so they capture the row's
 * current position rather than one from an earlier binding.
 */
package com.brivitec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hingmedapp.R;
import com.app.soapp.activitys.AlermReceiver;
import com.brivitec.data.bll.ClockInfoManager;
import com.brivitec.data.model.ClockInfoModel;
import com.brivitec.data.sql.DBOpenHelper;

import java.util.ArrayList;

public class ClockListAdapter extends BaseAdapter {

	private Context mContext;
	ArrayList<ClockInfoModel> mItems;
	IClockItemOnClicklistener mitmListener;
	/**
	 * Action codes passed as the first argument to IClockItemOnClicklistener.onClick; this class
	 * sends only edittype and deltype.
	 */
	public static final int chtype = 1;
	public static final int edittype = 2;
	public static final int deltype = 3;

	public View currClickView = null;

	public ClockListAdapter(Context c, ArrayList<ClockInfoModel> items,
			IClockItemOnClicklistener itmListener) {
		mContext = c;
		mItems = items;
		mitmListener = itmListener;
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
		TextView mTitleView;
		TextView mTextView;
		ImageView mbtn_del;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.clockitem, null);
			holder = new ViewHolder();
			holder.mbtn_status = (ImageView) convertView
					.findViewById(R.id.img_view);
			holder.mTitleView = (TextView) convertView
					.findViewById(R.id.lst_title);
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.lst_desp);
			holder.mbtn_del = (ImageView) convertView.findViewById(R.id.img_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClockInfoModel ti = (ClockInfoModel) getItem(position);

		if (ti.MStatus > 0) {
			holder.mbtn_status.setImageResource(com.app.soruibaoapp.R.drawable.schecked);
		} else {
			holder.mbtn_status.setImageResource(com.app.soruibaoapp.R.drawable.scheckno);
		}
		// The title reads as MTitle followed by hour and minute in parentheses, each formatted by
		// AlermReceiver.getTime.
		holder.mTitleView.setText(ti.MTitle + "("
				+ AlermReceiver.getTime(ti.MHour) + ":"
				+ AlermReceiver.getTime(ti.MMinite) + ")");
		holder.mTextView.setText(ti.MDes);

		holder.mbtn_status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The record is looked up again by position at click time, so the handler acts on
				// whatever record now sits at that index.
				ClockInfoModel ti = (ClockInfoModel) getItem(position);
				if (ti == null)
					return;
				// Turning off stores -1 rather than 0; getView treats both as off because it only
				// checks for a positive value.
				if (ti.MStatus > 0) {
					ti.MStatus = -1;
					holder.mbtn_status.setImageResource(com.app.soruibaoapp.R.drawable.scheckno);
				} else {
					ti.MStatus = 1;
					holder.mbtn_status.setImageResource(com.app.soruibaoapp.R.drawable.schecked);
				}
				// The change is written to the database first, then ClockInfoManager.backCurren
				// runs on the same database, and only after both does notifyDataSetChanged redraw
				// the rows.
				ClockInfoManager.update(ti, DBOpenHelper
						.getSQLiteDatabase(mContext));
				ClockInfoManager.backCurren(DBOpenHelper
						.getSQLiteDatabase(mContext));
				notifyDataSetChanged();
			}
		});

		holder.mbtn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currClickView holds this adapter's last pressed delete icon.
				holder.mbtn_del.setImageResource(R.drawable.delete1);
				currClickView = holder.mbtn_del;
				ClockInfoModel ti = (ClockInfoModel) getItem(position);
				if (ti != null) {
					// The toast is shown even when no listener is set; only the listener call is
					// skipped when mitmListener is null.
					Toast.makeText(mContext, "del tinfo id=:" + ti.MId,
							Toast.LENGTH_LONG).show();
					if (mitmListener != null) {
						mitmListener.onClick(deltype, position, ti);
					}
				}
			}
		});

		View.OnClickListener editlistener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClockInfoModel ti = (ClockInfoModel) getItem(position);
				if (ti != null) {
					Toast.makeText(mContext, "edit tinfo id=:" + ti.MId,
							Toast.LENGTH_LONG).show();
					if (mitmListener != null) {
						mitmListener.onClick(edittype, position, ti);
					}
				}
			}
		};
		// Title and description share one listener, so tapping either one sends edittype for this
		// row.
		holder.mTitleView.setOnClickListener(editlistener);
		holder.mTextView.setOnClickListener(editlistener);
		return convertView;
	}

}
