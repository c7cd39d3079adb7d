/*
 * Exposes SDK configuration calls to JavaScript through the app framework's module system.
 * setConfig picks credentials by precedence: a config string passed from JavaScript, then a config
 * string stored in the app's secure values, then separate user id and token values. The first two
 * sources go through settings, which reports success or an error back to the caller. The other two
 * methods persist playback preferences: hardware decoding goes into default shared preferences,
 * and the render view type goes through PolyvSettings.
 */
package com.easefun.polyv.vod.apicloud.module;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.application.PolyvSettings;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置SDK的模块
 * 
 */
public class PolyvConfigModule extends UZModule {
	
	private static final String TAG = "PolyvConfigModule";
	
	/**默认秘钥*/
	private static final String DEF_AESKEY = "YOUR_AESKEY_HERE";
	/**默认向量*/
	private static final String DEF_IV = "YOUR_IV_VALUE_16";

	public PolyvConfigModule(UZWebView webView) {
		super(webView);
	}
	
	/**
	 * js调用此函数
	 * 
	 * @param moduleContext
	 */
	public void jsmethod_setConfig(UZModuleContext moduleContext) {
		Log.d(TAG, "setConfig");
		
		String base64CrossDomainXmlStr = moduleContext.optString("config", "");
		// The key and IV are read from the same source as the config string, and each empty value
		// is replaced by its default, so a call passing only config still decodes with DEF_AESKEY
		// and DEF_IV.
		if(!TextUtils.isEmpty(base64CrossDomainXmlStr)){
			String aeskey = moduleContext.optString("aeskey", "");
			aeskey = TextUtils.isEmpty(aeskey) ? DEF_AESKEY : aeskey;
			String iv = moduleContext.optString("iv", "");
			iv = TextUtils.isEmpty(iv) ? DEF_IV : iv;
			this.settings(moduleContext, base64CrossDomainXmlStr, aeskey, iv);
		}else{
			base64CrossDomainXmlStr = this.getSecureValue("config");
			if(!TextUtils.isEmpty(base64CrossDomainXmlStr)){
				String aeskey = getSecureValue("aeskey");
				aeskey = TextUtils.isEmpty(aeskey) ? DEF_AESKEY : aeskey;
				String iv = getSecureValue("iv");
				iv = TextUtils.isEmpty(iv) ? DEF_IV : iv;
				this.settings(moduleContext, base64CrossDomainXmlStr, aeskey, iv);
			}else{
				// These values are passed on unchecked, and the reply built below carries
				// isSuccess true in this branch.
				String userid = this.getSecureValue("userid");
				String writetoken = this.getSecureValue("writetoken");
				String readtoken = this.getSecureValue("readtoken");
				String secretkey = this.getSecureValue("secretkey");
				
				PolyvSDKClient.getInstance().settingsWithUserid(userid, secretkey, readtoken, writetoken);
				
				JSONObject ret = new JSONObject();
				try {
					ret.put("isSuccess", true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, false);
			}
		}
	}
	
	public void jsmethod_openMediaCodec(UZModuleContext moduleContext) {
		// A missing mediaCodec option stores false rather than keeping the earlier setting; no
		// result is sent back to JavaScript.
		boolean isEnabled = moduleContext.optBoolean("mediaCodec", false);
		//设置所有模块使用硬解
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(moduleContext.getContext());
		mSharedPreferences.edit().putBoolean("polyv.pref.using_media_codec", isEnabled).apply();
	}
	
	public void jsmethod_setRenderView(UZModuleContext moduleContext){
		PolyvSettings polyvSettings = new PolyvSettings(moduleContext.getContext());
		int defRenderViewType = polyvSettings.getRenderViewType();
		int renderViewType = moduleContext.optInt("renderViewType", defRenderViewType);
		// 只接受类型1和2,否则使用默认值
		if (renderViewType != 1 &&
				renderViewType != 2) {
			renderViewType = defRenderViewType;
    	}
		polyvSettings.setRenderViewType(renderViewType);
		
		moduleContext.interrupt();
	}
	
	private void settings(UZModuleContext moduleContext, String base64CrossDomainXmlStr, String aeskey, String iv) {
		boolean isSuccess = PolyvSDKClient.getInstance().settingsWithConfigString(base64CrossDomainXmlStr, aeskey, iv);
		
		JSONObject ret = new JSONObject();
		try {
			ret.put("isSuccess", isSuccess);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both outcomes send the same isSuccess object; on failure an err object is added whose
		// msg asks for correct parameters.
		if(isSuccess){
			moduleContext.success(ret, false);
		}else{
			JSONObject err = new JSONObject();
			try {
				err.put("msg", "请设置正确的参数");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.error(ret, err, false);
		}
	}
	
}
