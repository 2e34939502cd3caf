package com.app.soapp.activitys;

/**
 * The tab page for the SpO2 records. The code has nothing of it but its name and its place in
 * TabBarActivity; the manifest gives it its title.
 */
public class OxyListActivity extends BaseActivity {
}
