/*
 * Shows a list of devices passed in the "deviceID" extra and lets the user mark some of them and
 * delete them on the server. Marking lives in each item's mStatus, 1 for marked and 0 for not, and
 * is shared by the select-all button, row clicks and the delete confirmation. After confirmation,
 * one HTTP request is sent per marked device, and each "ok" reply removes that device from mItems.
 * Leaving through Cancel or Back returns the remaining list with result 1 whenever a delete was
 * started.
 */
package com.app.soapp.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.hingmedapp.R;
import com.brivitec.adapters.BloodDevListAdapter;
import com.brivitec.common.HaloToast;
import com.brivitec.common.SysExitUtil;
import com.brivitec.config.AppSite;
import com.brivitec.data.model.DeviceInfoModel;

import java.net.URLEncoder;
import java.util.ArrayList;

public class DeviceDelActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	ListView mlist = null;
	/**
	 * Set once any delete request has been sent; it decides whether Cancel returns the remaining
	 * list.
	 */
	boolean isDeleting = false;
	
	ArrayList<DeviceInfoModel> mItems=new ArrayList<DeviceInfoModel>();
	BloodDevListAdapter madapter=null;
	
	Button btn_all;
	
	/**
	 * Tracks the select-all button state; row clicks update it when the last item is unmarked or
	 * when every item becomes marked.
	 */
	boolean isall=false;
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Each marked item gets its own request, and isDeleting is set before any reply
			// arrives.
			for(int i=0;i<mItems.size();i++)
			{
				if(mItems.get(i).mStatus==1)
				{
					//删除
					delDeviceFromServer(getApplicationContext(),mItems.get(i).mDeviceID);
					isDeleting = true;
				}
			}
			// This is checked right away, not after the replies; a list emptied by replies is
			// handled in updateList through the cancel path.
			if(mItems.size()==0)//返回主界面
			{
				finish();
			}
		}
	};
	
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_oxy_del);
        
        //获取界面上组件
        mlist = (ListView) this.findViewById(R.id.lv_list);
        mlist.setOnItemClickListener(this);
        
        btn_all = (Button) this.findViewById(R.id.rd_all);
        
        Intent fromIntent = getIntent();
        // Replaces the empty list created at field initialisation; initData passes this same list
        // to the adapter.
        mItems = fromIntent.getParcelableArrayListExtra("deviceID");
        //init view        
        initData(mItems);
      //更新Title
    	TextView title = (TextView) findViewById(R.id.title);
    	title.setText(getResources().getString(R.string.str_del_device_title));
    	
        SysExitUtil.activityList.add(this);
    }
    
    private void initData(ArrayList<DeviceInfoModel> list){
    	btn_all.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
		this.madapter = new BloodDevListAdapter(this,list);
		mlist.setAdapter(madapter);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back goes through the Cancel handler so that the result with the remaining list
				// is set as well.
				btnClicked(findViewById(R.id.btn_cancel));
				return false;
			default:
				break;
			}
		return super.onKeyDown(keyCode, event);
	}

	/*** 按钮单击事件
     * @param v
     */
    public void btnClicked(View v){
        if(v.getId() == R.id.btn_cancel){
        	if(isDeleting){
        		Intent dataIntent = new Intent();
        		dataIntent.putParcelableArrayListExtra("deviceID", mItems);
        		setResult(1,dataIntent);
			}
        	finish();
        }
        else if(v.getId()==R.id.btn_del)
        {
        	//删除设备
        	boolean issel=false;
        	// The delete confirmation is shown only when at least one item has mStatus 1;
        	// otherwise a notice with no listener is shown.
        	for(int i=0;i<mItems.size();i++)
        	{
        		if(mItems.get(i).mStatus==1)
        		{
        			issel=true;
        			break;
        		}
        	}
        	if(issel)
        	{
        		HaloToast.showInfoDialogE(this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_del_device), listener,null,getResources().getString(R.string.str_ok),getResources().getString(R.string.str_cancel));
        	}
        	else
        	{
        		HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_noselecteddelrecord), null);
        	}
        }
        else if(v.getId() == R.id.rd_all)
        {
        	//全选
        	isall=!isall;
        	if(isall)
        	{
        		btn_all.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
        		for(int i=0;i<mItems.size();i++)
        		{
        			mItems.get(i).mStatus=1;
        		}
        	}
        	else
        	{
        		btn_all.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
        		for(int i=0;i<mItems.size();i++)
        		{
        			mItems.get(i).mStatus=0;
        		}
            }
        	madapter.notifyDataSetChanged();
        }
    }
    
    /*
     * 从Server处删除设备
     * */
    private void delDeviceFromServer(Context context,String deviceId){
    	//首先判断是否有网络连接
  	  boolean netSataus = MyNetwork.isNetworkConnected(context);
  	  if(netSataus)
  	  {            
  	      //联网操作
  		Log.i(TAG, "operateCommand: 11111111111111:有网络连接。");
  		String netTypeStr = MyNetwork.GetNetworkType(context);
  		Log.i(TAG, "operateCommand: 11111111111111:"+netTypeStr);
  		String address = "";
		try {
			// The user name is URL-encoded, and the device id is appended to the data parameter
			// together with cm=del.
			address = AppSite.getInstance(context).getServerAddress()+"/HomeBloodPressure.php?userID="+URLEncoder.encode(AppSite.getInstance(context).getUserName(), "utf8")+"&cm=del&data="+deviceId;
		} catch (Exception e) {
		}

  		//开启线程来发起网络请求
          HttpTool.sendRequest(address, new HttpCallbackListener() {
              @Override
              public void onFinish(final String response) {
                  // The reply is handled through runOnUiThread because it updates the list and
                  // shows dialogs.
                  runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                    	  //返回到UI处理
                  		try {
                  			// Only "ok" and "record exist" are acted on; any other reply is only
                  			// logged.
                  			if(response.equals("ok"))
                  			{
                  				//直接刷新列表
                  				updateList(deviceId);
                  			}
                  			else if(response.equals("record exist"))
                  			{
                  				//该设备ID不存在！
                  				HaloToast.showInfoDialog(DeviceDelActivity.this, getResources().getString(R.string.app_name),getResources().getString(R.string.str_device_no_exist), null);
                  			}
                  		} catch (Exception e) {
                  			e.printStackTrace();
                  		}
                      }
                  });
                  Log.i(TAG, "operateCommand: server respond:"+response);
              }

              @Override
              public void onError(Exception e) {
                  //操作失败
            	  runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                    	  try {
      						HaloToast.showInfoDialog(DeviceDelActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_error_to_server), null);
      					} catch (Exception e) {
      						e.printStackTrace();
      					}
                      }
            	  });
              }
          });     
  	  }	
  	  else
  	  {
  		  HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_error_to_server), null);
  	  }
    }

    /**
     * Removes the first item whose id matches and then stops, so removing during the loop cannot
     * skip items. When the list becomes empty, it closes through the cancel path with the result
     * set.
     */
    private void updateList(String deviceId){
    	for(int i=0;i<mItems.size();i++)
		{
			if(mItems.get(i).mDeviceID.equals(deviceId))
			{
				mItems.remove(i);//直接删除即可
				madapter.notifyDataSetChanged();
				if(mItems.size()==0)//返回主界面
				{
					btnClicked(findViewById(R.id.btn_cancel));
				}
				break;
			}
		}
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked item is read from the adapter and its mStatus toggled, while the loops below
		// read mItems to update select-all.
		DeviceInfoModel deviceModel=(DeviceInfoModel)parent.getAdapter().getItem(position);
		if(deviceModel!=null)
    	{
			if(deviceModel.mStatus==1)
			{
				//重置当前选中状态
				deviceModel.mStatus=0;
				
				// Unmarking clears select-all only once no item is left marked.
				boolean inselected =false;
				for(int i=0;i<mItems.size();i++)
				{
					if(mItems.get(i).mStatus==1)
					{
						inselected = true;
						break;
					}
				}
				if(inselected==false)
				{
					isall = false;
					btn_all.setBackgroundResource(com.app.soruibaoapp.R.drawable.scheckno);
				}
			}
			else
			{
				deviceModel.mStatus=1;
				// Marking sets select-all only once no item is left unmarked.
				boolean allMarked = true;
				for(int i=0;i<mItems.size();i++)
				{
					if(mItems.get(i).mStatus==0)
					{
						allMarked = false;
						break;
					}
				}
				
				if(allMarked)
				{
					isall = true;
					btn_all.setBackgroundResource(com.app.soruibaoapp.R.drawable.schecked);
				}
			}
			this.madapter.notifyDataSetChanged();
    	}
	}
}
