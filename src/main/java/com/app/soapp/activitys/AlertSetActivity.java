/*
 * Lets the user pick two alarm thresholds on wheels and turn two alarm flags on or off, all stored
 * through ShareInfoManager. onCreate binds the views, then initDataEx loads the stored values into
 * the wheels and the switch backgrounds. The switches write their new state as soon as they are
 * tapped. The wheel values are written only when OK triggers saveOk, whose confirmation dialog
 * then ends the activity with result 1.
 */
package com.app.soapp.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.so.util.view.wheel.ArrayWheelAdapter;
import app.so.util.view.wheel.WheelView;

import com.app.hingmedapp.R;
import com.brivitec.common.HaloToast;
import com.brivitec.common.SysExitUtil;
import com.brivitec.config.ShareInfoManager;

public class AlertSetActivity extends BaseActivity{
	
	WheelView smax,ssmax;//进行图形点击处理
	Button btn_status,btn_shibai_status;
	//定义最大最小
	int max = 140;
	/**
	 * Floor values for the two thresholds; initDataEx replaces them with the stored values and
	 * raises anything lower back to these floors.
	 */
	int mmax = 90;
	
	/**
	 * Runs when the save confirmation dialog is acknowledged, so the activity closes only after
	 * the user has seen it.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			returnSaved();
		}
	};
	
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_alert_set);
        
        //界面相关组件初始化
        smax = (WheelView) this.findViewById(R.id.wheelView1);
        ssmax = (WheelView) this.findViewById(R.id.wheelView2);
        
        btn_status = (Button) this.findViewById(R.id.btn_status);
        btn_shibai_status = (Button) this.findViewById(R.id.btn_shibai_status);
        
        initDataEx();
        SysExitUtil.activityList.add(this);
    }
    
    private void initDataEx()
    {
    	max = ShareInfoManager.getShouShuYaMaxValue(this);
    	mmax = ShareInfoManager.getShuZhangYaMaxValue(this);
    	
    	// Clamping keeps the wheel index computed below from going negative, since index 0 stands
    	// for 140 on smax and 90 on ssmax.
    	if(max<140)
    	{
        	max = 140;
    	}
    	if(mmax<90)
    	{
    		mmax = 90;
    	}
    	
    	//判断成功血压提醒是否开启
    	if(ShareInfoManager.isOpenBaoJing(this)==false)
    	{
    		btn_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_off);
    	}
    	else
    	{
    		btn_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_on);
    	}
    	
    	//判断失败血压提醒是否开启
    	if(ShareInfoManager.isOpenShiBaiBaoJing(this)==false)
    	{
    		btn_shibai_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_off);
    	}
    	else
    	{
    		btn_shibai_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_on);
    	}
    	
    	//收缩压
    	String[] items = new String[]{"140","150","160","170","180","190","200"};
    	
    	ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(items,3);
    	
    	smax.setAdapter(adapter);
    	// The wheel index is the number of 10-steps above 140; a stored 160 gives (160-140)/10 =
    	// 2, the "160" entry.
    	smax.setCurrentItem((max-140)/10);
    	
    	//舒张压
    	String[] items2 = new String[]{"90","100","110","120","130","140","150"};
    	
    	ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(items2,3);
    	
    	ssmax.setAdapter(adapter2);
    	ssmax.setCurrentItem((mmax-90)/10);
    }
    
    private void saveOk()
    {
    	// This is the inverse of the mapping in initDataEx: smax index 2 is stored as 2*10+140 =
    	// 160, and ssmax index 1 as 1*10+90 = 100.
    	ShareInfoManager.setShouShuYaMaxValue(this, (smax.getCurrentItem()*10)+140);
    	ShareInfoManager.setShuZhangYaMaxValue(this, (ssmax.getCurrentItem()*10)+90);
        HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_saveok), listener);
    }
    
    //返回修改
    private void returnSaved(){
    	// Result code 1 tells the caller the settings were saved; Cancel and Back finish without
    	// setting a result.
    	setResult(1);
    	finish();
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

	/*** 按钮单击事件
     * @param v
     */
    public void btnClicked(View v){
    	if(v.getId() == R.id.btn_ok){
        	saveOk();
        }
        else if(v.getId() == R.id.btn_cancel){
        	finish();
        }
    	else if(v.getId() == R.id.btn_status){
    		//开关
    		if(ShareInfoManager.isOpenBaoJing(this))
    		{
    			// The flag is flipped from its stored value, not from the button's look, and is
    			// saved immediately without waiting for OK.
    			btn_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_off);
    			ShareInfoManager.setIsOpenBaoJing(this, false);
    		}
    		else
    		{
    			btn_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_on);
    			ShareInfoManager.setIsOpenBaoJing(this, true);
    		}
    	}
    	else if(v.getId() == R.id.btn_shibai_status){
    		//失败血压警报开关
    		if(ShareInfoManager.isOpenShiBaiBaoJing(this))
    		{
    			btn_shibai_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_off);
    			ShareInfoManager.setIsOpenShiBaiBaoJing(this, false);
    		}
    		else
    		{
    			btn_shibai_status.setBackgroundResource(com.app.soruibaoapp.R.drawable.btn_on);
    			ShareInfoManager.setIsOpenShiBaiBaoJing(this, true);
    		}
    	}
    }
}
