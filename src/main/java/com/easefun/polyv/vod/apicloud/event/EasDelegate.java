/*
 * Initializes the video SDK when the host application starts, through the app framework's
 * application delegate callbacks. onApplicationCreate first sets the download directory, then
 * picks an ABI strategy by checking whether the installed APK carries the 64-bit native library
 * for the device's primary ABI. Only after that does it initialize SDK settings and crash
 * reporting. The download setup uses the first external files directory as the main location and
 * registers extra SD-card locations asynchronously once mount information has loaded. The activity
 * lifecycle callbacks do nothing.
 */
package com.easefun.polyv.vod.apicloud.event;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.easefun.polyv.vod.apicloud.util.PolyvStorageUtils;
import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 保利威视APICloud适配版
 * 
 */
public class EasDelegate extends ApplicationDelegate {
	
	private static final String TAG = EasDelegate.class.getSimpleName();

	public EasDelegate() {
		Log.d(TAG, "EasDelegate : instance");
		
	}
	
	@Override
	public void onApplicationCreate(Context context, AppInfo info) {
		
		// Runs before initSetting, so the client already has its download directory when the SDK
		// initializes.
		setDownloadDir(context);

		PolyvSDKClient client = PolyvSDKClient.getInstance();
		ApplicationInfo appInfo = context.getApplicationInfo();
		// abi版本策略
		String abi = getPrimaryABI();
		try {
			// Only an arm64-v8a device triggers the check, which opens the APK as a zip and looks
			// up the 64-bit library entry. Strategy 2 is chosen when that entry is absent.
			// Strategy 1 is chosen when it exists, when the ABI is anything else, when appInfo is
			// null, or when reading the APK throws.
			if (appInfo != null && "arm64-v8a".equals(abi)) {
				ZipFile zipfile = new ZipFile(appInfo.sourceDir);
				ZipEntry entry = zipfile.getEntry("lib/arm64-v8a/libpolyvModule.so");
				// After closing, the entry is only compared with null and has its name read, so
				// closing the archive first does not change the decision.
				zipfile.close();
				if (entry == null) {
					Log.d(TAG, "arm64-v8a so is not found");
					client.setAbiStrategy(2);
				} else {
					Log.d(TAG, "arm64-v8a so " + entry.getName());
					client.setAbiStrategy(1);
				}
			} else {
				Log.d(TAG, "ApplicationInfo is null or abi is " + abi);
				client.setAbiStrategy(1);
			}
		} catch (IOException e) {
			Log.e(TAG, "", e);
			client.setAbiStrategy(1);
		}

		client.initSetting(context);
		client.initCrashReport(context);

		// 设置崩溃报告的用户id
		client.crashReportSetUserId("apiCloud");
		
		PolyvDownloaderManager.setDownloadQueueCount(0);
	}
	
	private void setDownloadDir(Context context) {
		ArrayList<File> dirList = PolyvStorageUtils.getExternalFilesDirs(context);
		// With no external files directory, no download directory is set, and the extra SD-card
		// paths are never registered either.
		if(dirList.size() == 0){
			Log.e(TAG,"没有可用的存储设备,后续不能使用视频缓存功能");
		}else{
			File downloadDirFile = new File(dirList.get(0), "polyvdownload");
	        PolyvSDKClient.getInstance().setDownloadDir(downloadDirFile);

	        // 添加额外的下载地址
	        PolyvDevMountInfo.getInstance().init(context, new PolyvDevMountInfo.OnLoadCallback() {
				
				@Override
				public void callback() {
					// Returns early when no SD card is available, leaving the sub-directory list
					// unset. Otherwise the external card path is added only when non-empty, the
					// internal path is always added, and each is created if missing.
					if (!PolyvDevMountInfo.getInstance().isSDCardAvaiable()) {
						return;
					}
					
					//额外下载路径
					ArrayList<File> subDirList = new ArrayList<>();
					//外置sd卡
	        		String path = PolyvDevMountInfo.getInstance().getExternalSDCardPath();
	        		if (!TextUtils.isEmpty(path)) {
	        			File filePath = new File(path + File.separator + "polyvdownload");
	        			if (!filePath.exists()) {
	        				filePath.mkdirs();
	        			}
	        			subDirList.add(filePath);
	        		}
	        		
	        		//内置sd卡
	        		File internalFile = new File(PolyvDevMountInfo.getInstance().getInternalSDCardPath() + File.separator + "polyvdownload");
	        		if (!internalFile.exists()) {
	        			internalFile.mkdirs();
	        		}
	        		subDirList.add(internalFile);
	        		
	        		//设置额外的下载路径
	        		PolyvSDKClient.getInstance().setSubDirList(subDirList);
				}
			}, true);
		}
	}

	@Override
	public void onActivityResume(Activity activity, AppInfo info) {

	}

	@Override
	public void onActivityPause(Activity activity, AppInfo info) {

	}

	@Override
	public void onActivityFinish(Activity activity, AppInfo info) {

	}

	@Override
	public boolean supportMulti() {
		return false;
	}
	
    @NonNull
    private static String getPrimaryABI() {
        // Falls back to armeabi when the supported list is null or empty on newer systems; older
        // systems report CPU_ABI directly.
        String primaryCpuAbi = "armeabi";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] supportedABIS = Build.SUPPORTED_ABIS;

            if (null != supportedABIS && supportedABIS.length > 0) {
                primaryCpuAbi = supportedABIS[0];
            }

        } else {
            primaryCpuAbi = Build.CPU_ABI;
        }
        return primaryCpuAbi;
    }
}
