/*
 * Initialisation callback for the speech synthesizer: a nonzero code is reported as a caught
 * exception, while code 0 starts speaking the text the owning SpeechUtils already holds.
 */
package com.yw01.lovefree.thirdparty.speech;

import com.iflytek.cloud.InitListener;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.util.LogUtils;

class SpeechInitListener implements InitListener {

	final SpeechUtils speechUtils;
	
	SpeechInitListener(SpeechUtils speechUtils){
		this.speechUtils = speechUtils;
	}
	
	@Override
	public void onInit(int code) {
		LogUtils.debug(SpeechUtils.TAG, "InitListener init() code=" + code);
		if (code != 0) {
			CrashReporter.postCatchedException(SpeechUtils.class, "onInit", "初始化失败,错误码:" + code);
		}else{
			speechUtils.speak();
		}
	}
}
