/*
 * Carries a device's id and its list mark across components as a Parcelable.
 */
package com.brivitec.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A measuring device of the user; mStatus 1 marks it in a list.
 */
public class DeviceInfoModel implements Parcelable {
	public String mDeviceID;
	public int mStatus;

	public DeviceInfoModel() {
	}

	@Override
	public int describeContents() {
		// No file descriptors are written into the parcel, hence 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The id is written before the status, and createFromParcel reads them back in that same
		// order; changing one order without the other mixes up the values.
		dest.writeString(mDeviceID);
		dest.writeInt(mStatus);
	}

	public static final Creator<DeviceInfoModel> CREATOR = new Creator<DeviceInfoModel>() {
		@Override
		public DeviceInfoModel createFromParcel(Parcel source) {
			DeviceInfoModel model = new DeviceInfoModel();
			model.mDeviceID = source.readString();
			model.mStatus = source.readInt();
			return model;
		}

		@Override
		public DeviceInfoModel[] newArray(int size) {
			return new DeviceInfoModel[size];
		}
	};
}
