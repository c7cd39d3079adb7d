/*
 * Exposes three script-callable methods that look up a video by id and return one of three things:
 * its duration, the file size for a chosen bitrate level, or its number of definitions. Each
 * method first checks the id on the calling thread with validateVid. That check also needs a
 * configured user id whose text matches the start of the vid. When a check fails, the error
 * callback has already been sent, so the method only interrupts the context. When the id passes,
 * video metadata is loaded on a new background thread, screened by validateVideo, and answered
 * through success or error from that thread.
 */
package com.easefun.polyv.vod.apicloud.module;

import android.text.TextUtils;
import android.util.Log;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.Video;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APICloud点播模块
 */
public class PolyvVideoInfoModule extends UZModule {
    private static final String TAG = "PolyvVideoInfoModule";
    
    public PolyvVideoInfoModule(UZWebView webView) {
        super(webView);
    }

    /*获取视频的总长度
      方法名：getDuration
      参数：
        vid:视频Id
      回调参数:
        msg:成功时没有此参数
        duration:获取的视频总长
	*/
    public void jsmethod_getDuration(final UZModuleContext moduleContext) {
        Log.d(TAG, "getDuration");
        
        // A missing vid becomes the empty string, which validateVid rejects through its empty
        // check.
        final String vid = moduleContext.optString("vid", "");
        // A false result means validateVid has already delivered the error callback, so only the
        // interrupt is left to do here.
        if(!validateVid(vid, moduleContext)){
        	moduleContext.interrupt();
        }else{
        	// Every call starts its own thread for the metadata load, so the success or error
        	// callback is delivered from that thread, not from the caller's.
        	final Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Video v = null;
					// Any exception thrown by the load leaves v null, and validateVideo turns that
					// into a load-failure error.
					try {
						v = PolyvSDKUtil.loadVideoJSON2Video(vid);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (!validateVideo(v, moduleContext)) {
						return;
					}
					
					// The empty string is only a fallback, because v is non-null once
					// validateVideo has returned true.
					String duration = "";
					if (v != null) {
						duration = v.getDuration();
					}
					
					JSONObject ret = new JSONObject();
					try {
						ret.put("duration", duration);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					moduleContext.success(ret, false);
				}
			});
        	thread.start();
        }

	}

    /*
    获取视频指定码率的文件大小
    方法名：getFileSize
    参数：
      vid:视频Id
      level:码率数
      回调参数:
        msg:成功时没有此参数
        fileSize:获取的视频大小
    */
    public void jsmethod_getFileSize(final UZModuleContext moduleContext) {
        Log.d(TAG, "getFileSize");
        
        final String vid = moduleContext.optString("vid", "");
        if(!validateVid(vid, moduleContext)){
            moduleContext.interrupt();
        }else{
            // 校验码率
            final int level = moduleContext.optInt("level", 0);
            if (level == 0) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("msg", "请设置码率后再进行播放");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.error(null, ret, false);
                return;
            }
            // Any other level goes through the bitrate lookup, and null means the number matches
            // no known level; both cases are rejected before a thread is started.
            final PolyvBitRate bitRate = PolyvBitRate.getBitRate(level);
            if (bitRate == null) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("msg", "码率不正确，请设置正确的码率进行播放");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.error(null, ret, false);
                return;
            }

            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Video v = null;
                    try {
                        v = PolyvSDKUtil.loadVideoJSON2Video(vid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if (!validateVideo(v, moduleContext)) {
                        return;
                    }
                    
                    // -1 marks "no size". It stays -1 when the lookup for this bitrate's number
                    // returns -1, and that case is reported as an error rather than as a size.
                    long fileSize = -1;
                    if (v != null) {
                        fileSize = v.getFileSizeMatchVideoType(bitRate.getNum());
                    }
                    if (fileSize == -1) {
                        JSONObject ret = new JSONObject();
                        try {
                            ret.put("msg", "没有文件大小信息，请向管理员反馈");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        moduleContext.error(null, ret, false);
                        return;
                    }
                    
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("fileSize", fileSize);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.success(ret, false);
                }
            });
            thread.start();
        }

    }

    /*获取视频的清晰度个数
      方法名：getLevelNum
      参数：
        vid:视频Id
      回调参数:
        msg:成功时没有此参数
        levelNum:视频的清晰度个数
	*/
    public void jsmethod_getLevelNum(final UZModuleContext moduleContext) {
        Log.d(TAG, "getDuration");
        
        final String vid = moduleContext.optString("vid", "");
        if(!validateVid(vid, moduleContext)){
        	moduleContext.interrupt();
        }else{
        	final Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Video v = null;
					try {
						v = PolyvSDKUtil.loadVideoJSON2Video(vid);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (!validateVideo(v, moduleContext)) {
						return;
					}
					
					// The count returned to the script as levelNum comes straight from getDfNum.
					int levelNum = 0;
					if (v != null) {
						levelNum = v.getDfNum();
					}
					
					JSONObject ret = new JSONObject();
					try {
						ret.put("levelNum", levelNum);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					moduleContext.success(ret, false);
				}
			});
        	thread.start();
        }

	}

    /**
     * 校验vid
     */
	private boolean validateVid(String vid, UZModuleContext moduleContext){
		// Empty ids and ids that fail the format check get the same message, so the caller cannot
		// tell which check failed.
		if (TextUtils.isEmpty(vid)) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("msg", "视频id不正确，请设置正确的视频id进行播放");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.error(null, ret, false);
            return false;
        }
		//视频ID验证
		if(!PolyvSDKUtil.validateVideoId(vid)){
			JSONObject ret = new JSONObject();
            try {
                ret.put("msg", "视频id不正确，请设置正确的视频id进行播放");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.error(null, ret, false);
            return false;
        }
		//账号校验
		String userId = PolyvSDKClient.getInstance().getUserId();
		if(TextUtils.isEmpty(userId)){
			JSONObject ret = new JSONObject();
            try {
                ret.put("msg", "请先设置播放凭证，再进行播放");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.error(null, ret, false);
            return false;
		}else{
			// Only the first ten characters of the vid are compared with the user id using equals,
			// so a configured user id of any other length never matches.
			String vidUserId = vid.substring(0, 10);
			if(!userId.equals(vidUserId)){
				JSONObject ret = new JSONObject();
	            try {
	                ret.put("msg", "非法播放，请向管理员反馈");
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	            moduleContext.error(null, ret, false);
	            return false;
			}
		}
		return true;
	}

	/**
	 * Screens the loaded metadata in a fixed order: null, traffic over the limit, expired account,
	 * then a status below 60. It sends one error callback for the first failure and returns false;
	 * true means no callback was sent and the caller must answer.
	 */
	private boolean validateVideo(Video v, UZModuleContext moduleContext){
		//视频返回信息错误
		if (v == null) {
			JSONObject ret = new JSONObject();
			try {
				ret.put("msg", "视频信息加载失败，请尝试切换网络重新播放");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.error(null, ret, false);
			return false;
		}
		if (v.isOutflow()) {
			JSONObject error = new JSONObject();
			try {
				error.put("msg", "流量超标，请向管理员反馈");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.error(null, error, false);
			return false;
		} else if (v.isTimeoutFlow()) {
			JSONObject error = new JSONObject();
			try {
				error.put("msg", "账号过期，请向管理员反馈");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.error(null, error, false);
			return false;
		} else if (v.getStatus() < 60) {
			JSONObject error = new JSONObject();
			try {
				// The rejected status number is appended in parentheses, so the caller can see
				// which value failed the below-60 check.
				error.put("msg", "视频状态异常，无法播放，请向管理员反馈(" + v.getStatus() + ")");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.error(null, error, false);
			return false;
		}
		return true;
	}
}
