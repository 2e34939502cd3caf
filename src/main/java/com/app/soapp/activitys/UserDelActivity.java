/*
 * Lists other user accounts so the operator can pick some and delete them with their oxygen
 * records. load rebuilds mItems from the database, leaving out the current user and any account
 * named admin in any letter case, marks each one selected through mStatus 1 and resets the
 * select-all button. Row clicks and the select-all button flip mStatus and keep the button in
 * step; the delete button asks for confirmation and the dialog listener deletes every selected
 * user, reloads, and closes the screen when nobody is left.
 */
package com.app.soapp.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.hingmedapp.R;
import com.brivitec.common.HaloToast;
import com.brivitec.common.SysExitUtil;
import com.brivitec.config.AppSite;
import com.brivitec.data.bll.OxyManager;
import com.brivitec.data.bll.UserInfoManager;
import com.brivitec.data.model.UserInfoModel;
import com.brivitec.data.sql.DBOpenHelper;

import java.util.ArrayList;

public class UserDelActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	ListView mlist = null;
	
	ArrayList<UserInfoModel> mItems = new ArrayList<UserInfoModel>();
	
	UserExAdapter madapter = null;
	
	Button btn_all;
	
	//全选
	boolean isall = true;
	
	/**
	 * Runs on the dialog's confirm button; each user with mStatus 1 loses both the user row and
	 * all oxygen rows with that user ID.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			for (int i = 0; i < mItems.size(); i++) {
				
				if (mItems.get(i).mStatus == 1) {
					//数据库删除
					UserInfoManager.deleteById(DBOpenHelper.getSQLiteDatabase(UserDelActivity.this), mItems.get(i).mId);
					//由用户ID删除血氧
					OxyManager.deleteByUserId(DBOpenHelper.getSQLiteDatabase(UserDelActivity.this), mItems.get(i).mId);
				}
			}
			
			//重新刷新数据
			load();
			
			// Closes the screen once the reload finds no deletable users remain.
			if (mItems.size() == 0) {
				finish();
			}
		} 
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.app_oxy_del);
		
		mlist = (ListView) findViewById(R.id.lv_list);
		mlist.setOnItemClickListener(this);
		
		// btn_all and mlist must be found before initData, because load writes to both.
		btn_all = (Button)findViewById(R.id.rd_all);
		
		initData();
		
		TextView txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setText(getResources().getString(R.string.str_del_user_title));
		
		SysExitUtil.activityList.add(this);
	}
	
	private void initData(){
		//获取用户信息
		load();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
    		return false;
    	}
		return super.onKeyDown(keyCode, event);
	}

	public void btnClicked(View v) {
		
		boolean isselect = false;
		
		switch (v.getId()) {
		case R.id.btn_cancel:
			//关闭界面
			finish();
			break;
			
		case R.id.btn_del:
			
			// Stops at the first selected user; only whether one exists matters here.
			for (int i = 0; i < mItems.size(); i++) {
				if (mItems.get(i).mStatus == 1) {
					isselect = true;
					break;
				}
			}
			
			//提示是否删除
			String strTitle = getResources().getString(R.string.app_name);
			String strContext = "";
			String active = getResources().getString(R.string.str_ok);
			String cancel = getResources().getString(R.string.str_cancel);
			// With a selection the confirm dialog gets the deleting listener and no cancel action;
			// without one a plain notice appears.
			if (isselect) {
				strContext = getResources().getString(R.string.str_del_user);
				//提示框
				HaloToast.showInfoDialogE(this, strTitle, strContext,
						listener, null, active, cancel);
			}else{
				strContext = getResources().getString(R.string.str_noselecteddelrecord);
				//提示框
				HaloToast.showInfoDialog(this, strTitle, strContext,null);
			}
			
			break;
			
		case R.id.rd_all:
			
			//切换全选状态
			isall = !isall;
			
			if (isall) {
				btn_all.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
				// Sets or clears every item to match the new isall, then redraws the list.
				for (int i = 0; i < mItems.size(); i++) {
					mItems.get(i).mStatus = 1;
				}
			}else{
				btn_all.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
				for (int i = 0; i < mItems.size(); i++) {
					mItems.get(i).mStatus = 0;
				}
			}
			madapter.notifyDataSetChanged();
			
			
			break;
		}
	}

	/**
	 * Rebuilds from the database each time, so deletions show at once; the adapter is recreated
	 * and isall goes back to true. Example: users 1 (current), 2 "Admin" and 3 "bob" leave only
	 * bob, selected.
	 */
	private void load(){
		//清除列表
		mItems.clear();
		
		//获取信息（数据库）
		ArrayList<UserInfoModel> alist = UserInfoManager.getAll(DBOpenHelper.getSQLiteDatabase(this));
		
		if (alist != null && alist.size() > 0) {
			
			for (int i = 0; i < alist.size(); i++) {
				
				//过滤掉当前用户和admin
				if( (alist.get(i).mId  != AppSite.getInstance(this).getUserID())){
					if( !alist.get(i).mUserName.toLowerCase().equals("admin")){
						alist.get(i).mStatus = 1;
						mItems.add(alist.get(i));
					}
				}
			}
			
			
		}
		
		//默认全选
		isall = true;
		btn_all.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
		
		//刷新界面
		madapter = new UserExAdapter(this, mItems);
		mlist.setAdapter(madapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// When no item differs from the clicked one, the select-all button follows the items.
		boolean anyDiffers = false;
		
		// A clicked item flips between 1 and 0; isall and the button change only when the list
		// becomes all selected or all cleared, and a mixed list leaves isall as it was.
		UserInfoModel item = (UserInfoModel) parent.getAdapter().getItem(position);
		if (item != null) {
			if (item.mStatus == 1) {
				item.mStatus = 0;
				
				//判断所有的
				for (int i = 0; i < mItems.size(); i++) {
					// After clearing this item, any item still 1 means the list is not all
					// cleared.
					if (mItems.get(i).mStatus == 1) {
						anyDiffers = true;
						break;
					}
				}
				
				if (!anyDiffers) {
					this.isall = false;
					btn_all.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
				}
				
			}else{
				item.mStatus = 1;
				
				//判断所有的
				for (int i = 0; i < mItems.size(); i++) {
					// After selecting this item, any item still 0 means the list is not all
					// selected.
					if (mItems.get(i).mStatus == 0) {
						anyDiffers = true;
						break;
					}
				}
				
				if (!anyDiffers) {
					this.isall = true;
					btn_all.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
				}
			}
			madapter.notifyDataSetChanged();
		}
	}
	
	
}
