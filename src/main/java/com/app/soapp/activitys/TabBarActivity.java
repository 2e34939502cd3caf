/*
 * Hosts a five-tab main screen whose tabs each embed another activity, with its own row of buttons
 * standing in for the tab indicators. onCreate opens the database, builds the tabs, registers a
 * receiver, seeds default colours, shows tab 1 and sets wake-on-lock window flags, in that order.
 * Buttons reach tabChange through btnClicked, and other components reach it by broadcasting the
 * tabChange action with a tabIndex extra; tabChange switches the host and repaints all five
 * buttons together. onDestroy closes the database, unregisters the receiver and then kills the
 * whole process.
 */
package com.app.soapp.activitys;

import android.app.KeyguardManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.Toast;

import com.app.hingmedapp.R;
import com.brivitec.bluetooth.BluetoothHelper;
import com.brivitec.common.SysExitUtil;
import com.brivitec.config.ShareInfoManager;
import com.brivitec.data.sql.DBOpenHelper;
import com.brivitec.data.sql.DatabaseCreater;

public class TabBarActivity extends TabActivity {

	private TabHost mTabHost;

	/**
	 * Tags pair with the buttons by position: TAG0 with tab0 and btn_tag1, up to TAG4 with tab4
	 * and btn_tag5; tabChange relies on that pairing.
	 */
	private static final String KTABS_TAG0 = "tid0";
	private static final String KTABS_RES0 = "res0";
	private static final String KTABS_TAG1 = "tid1";
	private static final String KTABS_RES1 = "res1";
	private static final String KTABS_TAG2 = "tid2";
	private static final String KTABS_RES2 = "res2";
	private static final String KTABS_TAG3 = "tid3";
	private static final String KTABS_RES3 = "res3";
	private static final String KTABS_TAG4 = "tid4";
	private static final String KTABS_RES4 = "res4";

	private Intent userManagerIntent;

    private Intent oxyFromDevIntent;

    private Intent appStatIntent;
    
    private Intent oxyListIntent;
    
	private Intent helpIntent;

	/**
	 * Broadcast action that tabBroadcastReceiver listens for; a sender puts the wanted index (0 to
	 * 4) under the tabIndex extra key.
	 */
	public final static String tabChange = "com.app.soapp.activitys.TabActivity.tabChange";

	public static final String tabIndex = "com.app.soapp.activitys.TabActivity.tabIndex";
	
	Button tab0, tab1, tab2, tab3, tab4;
	
	/**
	 * Guards the receiver so it is registered at most once and unregistered only after a
	 * registration.
	 */
	private boolean isRegister = false;
	
	//蓝牙类对象
	BluetoothHelper mBluetoothHelper = null;
	
	//数据对象
	private SQLiteDatabase database = null;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_bar_activity);
		
		openDb();
		
		// mTabHost and the five buttons must be set before setupIntent and tabChange(1), which use
		// them.
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		
		tab0 = (Button) findViewById(R.id.btn_tag1);
		tab1 = (Button) findViewById(R.id.btn_tag2);
		tab2 = (Button) findViewById(R.id.btn_tag3);
		tab3 = (Button) findViewById(R.id.btn_tag4);
		tab4 = (Button) findViewById(R.id.btn_tag5);
		
		// Replaced a few lines later when tabChange(1) repaints every button.
		tab0.setBackgroundResource(com.app.soruibaoapp.R.drawable.tabex);

		userManagerIntent = new Intent(this, UserManagerActivity.class);

        oxyFromDevIntent = new Intent(this, OxyFromDevActivity.class);

        appStatIntent = new Intent(this, AppStatNewActivity.class);
        
        oxyListIntent = new Intent(this, OxyListActivity.class);

		helpIntent = new Intent(this, HelpActivity.class);

        setupIntent();
        
        
        registerAppReceiver();
        
        
        //初始化颜色配置
        initColor();
        
        //默认选中第二个标签
        tabChange(1);
        
        //获取蓝牙适配对象
        mBluetoothHelper = BluetoothHelper.getInstance(this);
        if (!mBluetoothHelper.isExistsBlueAdapter()) {
        	String strMsg = getResources().getString(R.string.str_dev_nonable);
        	Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
        }
        
        
        setWindow();
        
        SysExitUtil.activityList.add(this);
	}

	/**
	 * Adds the tabs in index order, so tab N hosts the activity of the N-th intent and shows under
	 * tag tidN.
	 */
	private void setupIntent() {
		mTabHost.addTab(buildTabSpec(KTABS_TAG0, KTABS_RES0,
                com.app.soruibaoapp.R.drawable.tab, userManagerIntent));
        mTabHost.addTab(buildTabSpec(KTABS_TAG1, KTABS_RES1,
                com.app.soruibaoapp.R.drawable.tab, oxyFromDevIntent));
        mTabHost.addTab(buildTabSpec(KTABS_TAG2, KTABS_RES2,
                com.app.soruibaoapp.R.drawable.tab, appStatIntent));
        mTabHost.addTab(buildTabSpec(KTABS_TAG3, KTABS_RES3,
                com.app.soruibaoapp.R.drawable.tab, oxyListIntent));
        mTabHost.addTab(buildTabSpec(KTABS_TAG4, KTABS_RES4,
                com.app.soruibaoapp.R.drawable.tab, helpIntent));
	}
	
	/**
	 * 设置锁屏效果
	 */
	private void setWindow(){
		// Window type and flags let this screen show over the lock screen, dismiss the keyguard,
		// turn the screen on and keep it on.
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
		//锁屏时显示
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		//解除键盘锁
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		//点亮屏幕
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	    //保持亮屏
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Any failure while disabling the keyguard or taking the wake lock is swallowed, so the
		// screen still opens with only the window flags applied.
		try {
			//解锁
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
			keyguardLock.disableKeyguard();
			//屏幕唤醒
			final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.FULL_WAKE_LOCK | PowerManager.SCREEN_DIM_WAKE_LOCK,
					"com.app.soapp.activitys:bright").acquire();
		} catch (Exception e) {
		}
	}
	
	//默认颜色
	private void initColor(){
		// Writes the same fixed colour for keys 0 to 11 and 21 on each launch, replacing whatever
		// was stored under those keys before.
		ShareInfoManager.setIsSetCorlor(this, true);
		ShareInfoManager.setColor(this, 1, Color.rgb(255, 0, 0));
		ShareInfoManager.setColor(this, 2, Color.rgb(0, 255, 0));
		ShareInfoManager.setColor(this, 3, Color.rgb(0, 0, 255));
		ShareInfoManager.setColor(this, 4, Color.rgb(255, 0, 255));
		ShareInfoManager.setColor(this, 0, Color.rgb(255, 255, 0));
		ShareInfoManager.setColor(this, 5, Color.rgb(130, 151, 232));
		ShareInfoManager.setColor(this, 6, Color.rgb(107, 202, 220));
		ShareInfoManager.setColor(this, 7, Color.rgb(157, 222, 106));
		ShareInfoManager.setColor(this, 8, Color.rgb(247, 218, 18));
		ShareInfoManager.setColor(this, 9, Color.rgb(252, 181, 3));
		ShareInfoManager.setColor(this, 10, Color.rgb(254, 145, 148));
		ShareInfoManager.setColor(this, 11, Color.rgb(243, 87, 91));
		ShareInfoManager.setColor(this, 21, Color.rgb(248, 188, 182));
	}
	///打开数据库操作
	public void openDb() {
		// Errors are swallowed, so database can stay null; table creation runs only for a non-null
		// handle.
		try {
			// 处理数据库
			database = DBOpenHelper.getSQLiteDatabase(this);
			if (database != null) {
				// 创建表
				DatabaseCreater.createTable(database);
			}
		} catch (Exception e) {
		}

	}
	
	//tab键处理
	public void btnClicked(View v) {
		// Maps each button to its tab index: btn_tag1 to 0 through btn_tag5 to 4.
		switch (v.getId()) {
		case R.id.btn_tag1:
			tabChange(0);
			break;
		case R.id.btn_tag2:
			tabChange(1);
			break;
		case R.id.btn_tag3:
			tabChange(2);
			break;
		case R.id.btn_tag4:
			tabChange(3);
			break;
		case R.id.btn_tag5:
			tabChange(4);
			break;
		}
	}
	
	
	
	/**
	 * The label passed is the plain string (for example "res0"), not a resource lookup; every tab
	 * uses the same icon drawable.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, String resLabel, int resIcon, final Intent content) {

		return mTabHost.newTabSpec(tag)
				.setIndicator(resLabel, getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * Each case selects one tab and sets every button, giving the chosen one its focused drawable;
	 * for example index 2 shows tid2 with tab3_focous on tab2. Any index outside 0 to 4 changes
	 * nothing.
	 */
	private void tabChange(int index) {
		switch (index) {
		case 0:
			mTabHost.setCurrentTabByTag(KTABS_TAG0);
			tab0.setBackgroundResource(R.drawable.tab1_focous);
			tab1.setBackgroundResource(R.drawable.tab2);
			tab2.setBackgroundResource(R.drawable.tab3);
			tab3.setBackgroundResource(R.drawable.tab4);
			tab4.setBackgroundResource(R.drawable.tab5);
			break;
		case 1:
			mTabHost.setCurrentTabByTag(KTABS_TAG1);
			tab0.setBackgroundResource(R.drawable.tab1);
			tab1.setBackgroundResource(R.drawable.tab2_focous);
			tab2.setBackgroundResource(R.drawable.tab3);
			tab3.setBackgroundResource(R.drawable.tab4);
			tab4.setBackgroundResource(R.drawable.tab5);
			break;
		case 2:
			mTabHost.setCurrentTabByTag(KTABS_TAG2);
			tab0.setBackgroundResource(R.drawable.tab1);
			tab1.setBackgroundResource(R.drawable.tab2);
			tab2.setBackgroundResource(R.drawable.tab3_focous);
			tab3.setBackgroundResource(R.drawable.tab4);
			tab4.setBackgroundResource(R.drawable.tab5);
			break;
		case 3:
			mTabHost.setCurrentTabByTag(KTABS_TAG3);
			tab0.setBackgroundResource(R.drawable.tab1);
			tab1.setBackgroundResource(R.drawable.tab2);
			tab2.setBackgroundResource(R.drawable.tab3);
			tab3.setBackgroundResource(R.drawable.tab4_focous);
			tab4.setBackgroundResource(R.drawable.tab5);
			break;			
		case 4:
			mTabHost.setCurrentTabByTag(KTABS_TAG4);
			tab0.setBackgroundResource(R.drawable.tab1);
			tab1.setBackgroundResource(R.drawable.tab2);
			tab2.setBackgroundResource(R.drawable.tab3);
			tab3.setBackgroundResource(R.drawable.tab4);
			tab4.setBackgroundResource(R.drawable.tab5_focous);
			break;
		}
	}
	
	private void registerAppReceiver() {
		if (!isRegister) {
			isRegister = true;

			// 注册广播事件
			IntentFilter filter = new IntentFilter();
			filter.addAction(tabChange);
			this.registerReceiver(tabBroadcastReceiver, filter);
		}
	}

	private BroadcastReceiver tabBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// A broadcast without the extra falls back to index 0, the first tab.
				int index = intent.getIntExtra(tabIndex, 0);
				tabChange(index);
			}
		}
	};

	private void unregisterAppReceiver() {
		if (isRegister) {
			isRegister = false;
			this.unregisterReceiver(tabBroadcastReceiver);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns false instead of passing the key to the
		// superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
    		return false;
    	}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		// Ending the process here also ends any other activities still running in it.
		super.onDestroy();
		//释放资源
		onFinish();
		//退出进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Called from onDestroy, so the finish call here comes after destruction has begun.
	 */
	private void onFinish(){
		database = null;
		DBOpenHelper.closeDb();
		unregisterAppReceiver();
		this.finish();
	}
}
