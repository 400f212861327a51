/*
 * Sets up process-wide static state when the application starts: the application context, a
 * private shared preferences file and its editor, display metrics, a Gson instance and the package
 * name and version. Each static here stays null or zero until onCreate runs, so code reading them
 * earlier sees those values.
 */
package com.dorvitix.translation.BaseClass;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.google.gson.Gson;

public class MyApplication extends Application{
	public static SharedPreferences sharedPreferences;
	public static SharedPreferences.Editor editor;
	public static int versionCode;
	public static String versionName,pkName;
	public static DisplayMetrics mDisplayMetrics ;
	public static Gson gson;
	public static Context appContext;


	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		initDatas();

	}
	private void initDatas() {

		sharedPreferences = MyApplication.this.getSharedPreferences("infoManager", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		mDisplayMetrics= this.getResources().getDisplayMetrics();
		gson=new Gson();
		getAppInfo();

	}
	/**
	 * pkName is set first; if the package lookup fails, versionName stays null and versionCode 0.
	 * The return value is always null.
	 */
	private String getAppInfo() {
		try {
			pkName = this.getPackageName();
			versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void updataSharePrefsData(String key, String value) {
		// commit writes synchronously and returns a success flag that this method discards.
		editor.putString(key, value).commit();
	}
	public static String getSharePrefsData(String key,String default_value) {
		return sharedPreferences.getString(key, default_value);
	}
	
}
