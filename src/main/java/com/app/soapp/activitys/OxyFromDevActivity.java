package com.app.soapp.activitys;

/**
 * The tab page for measuring from the device. The code has nothing of it but its name and its place in
 * TabBarActivity; the manifest gives it its title.
 */
public class OxyFromDevActivity extends BaseActivity {
}
