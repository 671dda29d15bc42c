/*
 * Holds the ad unit and app identifiers used by the ad screens, plus two static helpers. One
 * checks whether a package owns the top activity of the most recent task, and the other builds the
 * ad request that banners load.
 */
package com.galnotor.pencileffectfree.ads;

import android.app.ActivityManager;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class AdsUtil{

	public static final String START_APP_DEV_ID = "START_APP_DEV_ID_PLACEHOLDER";
	public static final String START_APP_APP_ID = "START_APP_APP_ID_PLACEHOLDER";

	public static final String ADMOB_BANNER_ID = "ADMOB_BANNER_ID_PLACEHOLDER";

	public static final String ADMOB_INTERSTITIAL_ID = "ADMOB_INTERSTITIAL_ID_PLACEHOLDER";

	
	/**
	 * Inspects only the single most recent task and compares its top activity's package, ignoring
	 * case. An empty task list returns false.
	 */
	public static boolean isRunningInForeground(Context context,String myPackage){
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
		if(!runningTaskInfo.isEmpty()){
			String packageName =   runningTaskInfo.get(0).topActivity.getPackageName(); 
			return packageName.equalsIgnoreCase(myPackage);
		}
		return false;
	}
	
	/**
	 * A new request is built on each call, with one test device registered on it.
	 */
	public static AdRequest getAdRequest(){
		return new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
	}
	
}
