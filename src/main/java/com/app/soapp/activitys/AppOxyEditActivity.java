/*
 * Adds or edits one record that holds two SpO2 values, a pulse, a date, a time and a state flag.
 * onCreate sets up three wheels. It then loads the record named by the "id" extra, or takes the
 * "date" extra for a new record, and falls back to the current date. The date and time can be
 * replaced through DateSelectActivity. save either updates the loaded record or inserts a new one,
 * broadcasts recondChange, and closes with result 1 once the dialog is dismissed. Date and time
 * are packed integers shared by all these steps.
 */
package com.app.soapp.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.so.util.view.wheel.NumericWheelAdapter;
import app.so.util.view.wheel.WheelView;

import com.app.hingmedapp.R;
import com.brivitec.common.HaloToast;
import com.brivitec.common.StringUtil;
import com.brivitec.common.SysExitUtil;
import com.brivitec.config.AppSite;
import com.brivitec.data.bll.OxyManager;
import com.brivitec.data.model.OxyInfoModel;
import com.brivitec.data.sql.DBOpenHelper;

import java.util.Calendar;

public class AppOxyEditActivity extends BaseActivity {
	
	/**
	 * Packed as year*10000 + month*100 + day using the zero-based Calendar month, which is why the
	 * display adds 1 to the month part.
	 */
	private int date =0;
	
	/**
	 * Packed as hour*10000 + minute*100, so 14:30 is 143000; onCreate leaves the seconds part at
	 * 0.
	 */
	private int time =0;
	
	/**
	 * Id of the record being edited; 0 means a new record.
	 */
	private int recordId=0;
	
	Calendar calendar = null;
	
	//wheel组件
	WheelView highWheel=null;
	
	WheelView minWheel=null;
	
	WheelView pulseWheel=null;
	
	Button btn_status;
	
	TextView txt_date;
	
	/**
	 * Mirrors the record's mState: true is stored as 1 and false as 0.
	 */
	boolean isadd = true;
	
	/**
	 * Action of the broadcast sent after each save.
	 */
	public static final String recondChange = "com.app.soapp.activitys.recondChange";
	
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			setResult(1);
			finish();
		}
	};
	
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_oxy_add);
        
        //获取界面上组件
        highWheel = (WheelView) this.findViewById(R.id.wl_shousuoya);
        minWheel = (WheelView) this.findViewById(R.id.wl_shuzhangya);
        pulseWheel = (WheelView) this.findViewById(R.id.wl_xinlv);
        
        btn_status=(Button) this.findViewById(R.id.btn_status);
        
        txt_date=(TextView) this.findViewById(R.id.txt_date);
        //init view        
        initDataEx();
        //获取数据记录ID
        recordId = this.getIntent().getIntExtra("id", 0);
        //获取系统时间
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());        
        // The current time is taken even when editing, but a loaded record replaces it below.
        time = calendar.get(Calendar.HOUR_OF_DAY)*10000+calendar.get(Calendar.MINUTE)*100;
        if(recordId>0){
        	SQLiteDatabase database = DBOpenHelper.getSQLiteDatabase(this);
        	OxyInfoModel oxyModel = OxyManager.getByID(recordId, database);
        	if(oxyModel!=null){
        		//设置数据至组件
            	highWheel.setCurrentItem(oxyModel.mHighSpO2-40);
            	
            	minWheel.setCurrentItem(oxyModel.mMinSpO2-40);
            	
            	pulseWheel.setCurrentItem(oxyModel.mPulse-40);
            	
            	//获取记录日期时间
            	date = oxyModel.mDate;
                
                time = oxyModel.mTime;
                
                if(oxyModel.mState==1)
                {
                	isadd=true;
                }
                else
                {
                	isadd=false;
                }
        	}
        }else{
        	// The "date" extra is read only for new records. When an id is given but no record is
        	// found, date stays 0 and today is used.
        	date = this.getIntent().getIntExtra("date",0);
        }
        if(date==0){
        	//默认当前系统时间
        	calendar.setTimeInMillis(System.currentTimeMillis());
            date = calendar.get(Calendar.YEAR)*10000+calendar.get(Calendar.MONTH)*100+calendar.get(Calendar.DAY_OF_MONTH);
        }
        // For time 143000 the hour part is 143000/10000 = 14 and the minute part is
        // (143000%10000)/100 = 30.
        txt_date.setText(StringUtil.getTime(date/10000)+"-"+StringUtil.getTime((date%10000)/100+1)
        		+"-"+StringUtil.getTime((date%10000)%100)+" "+StringUtil.getTime(time/10000)+":"+StringUtil.getTime((time%10000)/100));
        if(isadd)
        {
        	btn_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_on);
        }
        else
        {
        	btn_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_off);
        }
        
        SysExitUtil.activityList.add(this);
    }
    
    private void initDataEx(){
		// Each wheel shows 40 to 255, so save adds 40 back to the index; default index 80 means
		// 120, and index 40 means 80.
		highWheel.setAdapter(new NumericWheelAdapter(40, 255, null));
		highWheel.setCurrentItem(80);
		highWheel.setCyclic(true);//循环显示
		
		minWheel.setAdapter(new NumericWheelAdapter(40, 255, null));
		minWheel.setCurrentItem(40);
		minWheel.setCyclic(true);//循环显示
		
		pulseWheel.setAdapter(new NumericWheelAdapter(40, 255, null));
		pulseWheel.setCurrentItem(40);
		pulseWheel.setCyclic(true);//循环显示
    }
    
    /***记录保存***/
    private void save() {    
    	//保存血氧数据
    	SQLiteDatabase database = DBOpenHelper.getSQLiteDatabase(this); 
    	OxyInfoModel oxyModel = null;
    	if(recordId>0)
    	{
    		oxyModel = OxyManager.getByID(recordId, database);
    	}
    	// A null model covers both a new record and an id no longer found in the database, so the
    	// latter is saved as a new record.
    	if(oxyModel==null)
    	{
    		oxyModel = new OxyInfoModel();
    		// A new record takes its id from OxyManager.GetMaxID and its user from AppSite.
    		oxyModel.mId = OxyManager.GetMaxID(database);
    		oxyModel.mHighSpO2 = highWheel.getCurrentItem()+40;
    		oxyModel.mMinSpO2 = minWheel.getCurrentItem()+40;
    		oxyModel.mPulse = pulseWheel.getCurrentItem()+40;
    		oxyModel.mTime = time;
    		oxyModel.mDate = date;
    		AppSite appSite = AppSite.getInstance(this);
    		int userID = appSite.getUserID();
    		oxyModel.mUserID = userID;
    		if(isadd)
    		{
    			oxyModel.mState=1;
    		}
    		else
    		{
    			oxyModel.mState=0;
    		}
    		
    		OxyManager.insert(oxyModel, database);
    	}
    	else
    	{
    		oxyModel.mHighSpO2 = highWheel.getCurrentItem()+40;
    		oxyModel.mMinSpO2 = minWheel.getCurrentItem()+40;
    		oxyModel.mPulse = pulseWheel.getCurrentItem()+40;
    		oxyModel.mTime = time;
    		oxyModel.mDate = date;
    		if(isadd)
    		{
    			oxyModel.mState=1;
    		}
    		else
    		{
    			oxyModel.mState=0;
    		}
    		OxyManager.update(oxyModel, database);
    	}
    	
    	// The broadcast is sent before the dialog is shown, so it goes out even if the dialog is
    	// never dismissed.
    	Intent intent = new Intent();        
        intent.setAction(recondChange);
        this.sendBroadcast(intent);
        HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_saveok), listener);
    }    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				return false;
			default:
				break;
			}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null&&1==resultCode)
		{
			// 22 is the request code used by changeDate; missing extras keep the current date and
			// time.
			if(requestCode==22)
			{
				date=data.getIntExtra("date", date);
				time = data.getIntExtra("time", time);
				txt_date.setText(StringUtil.getTime(date/10000)+"-"+StringUtil.getTime((date%10000)/100+1)
		        		+"-"+StringUtil.getTime((date%10000)%100)+" "+StringUtil.getTime(time/10000)+":"+StringUtil.getTime((time%10000)/100));
			}
		}
	}
    /***修改日期***/
	private void changeDate(){
		Intent intent = new Intent(this, DateSelectActivity.class);
		intent.putExtra("date", date);
		intent.putExtra("time", time);
    	startActivityForResult(intent, 22);//进行界面改变		         
	}
	
    /*** 按钮单击事件
     * @param v
     */
    public void btnClicked(View v){
        switch (v.getId()) {
        // Add and OK both save; Cancel leaves without a result.
        case R.id.btn_add:
        	save();
        	break;
        case R.id.btn_cancel:
        	finish();
        	break;
        case R.id.btn_changDate:
        	changeDate();
        	break;
        case R.id.btn_ok:
        	save();
        	break;
		default:
			break;
		}
        
         // btn_status is not in the switch above. It only flips isadd and its background, and the
         // change is kept only if save runs afterwards.
         if(v.getId() == R.id.btn_status){
        	 if(isadd)
     		 {
     			btn_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_off);
     			isadd=false;
     		}
     		else
     		{
     			btn_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_on);
     			 isadd=true;
     		}
         }
    }
}
