/*
 * Receives playback callbacks from the speech synthesizer. Most events are only logged at debug
 * level, while errors on completion and session ids are also sent to CrashReporter. It keeps a
 * reference to its SpeechUtils but does not call it.
 */
package com.yw01.lovefree.thirdparty.speech;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;
import com.yw01.lovefree.util.LogUtils;

class SpeechSynthesizerListener implements SynthesizerListener {

	final SpeechUtils speechUtils;
	
	SpeechSynthesizerListener(SpeechUtils speechUtils){
		this.speechUtils = speechUtils;
	}
	
	@Override
	public void onSpeakBegin() {
		LogUtils.debug(SpeechUtils.TAG, "开始播放");
	}

	@Override
	public void onSpeakPaused() {
		LogUtils.debug(SpeechUtils.TAG, "暂停播放");
	}

	@Override
	public void onSpeakResumed() {
		LogUtils.debug(SpeechUtils.TAG, "继续播放");
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
		LogUtils.debug(SpeechUtils.TAG, "语音合成进度:" + percent);
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
		LogUtils.debug(SpeechUtils.TAG, "语音播放进度:" + percent);
	}

	@Override
	public void onCompleted(SpeechError error) {
		// A null error means synthesis and playback finished normally.
		if (error == null) {
			LogUtils.debug(SpeechUtils.TAG, "语音合成播放完成");
		} else if (error != null) {
			LogUtils.debug(SpeechUtils.TAG, "语音合成播放错误:" + error.getPlainDescription(true));
			// The plain description of the error is both logged and reported, so failures appear
			// outside the debug log too.
			CrashReporter.postCatchedException(SpeechUtils.class, "onCompleted", "语音合成播放错误:" + error.getPlainDescription(true));
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		// 会话 id 事件
		if (20001 == eventType) {
			// Reads the session id from the event bundle; the bundle is expected to be non-null
			// for this event type.
			String sid = obj.getString("session_id");
			LogUtils.debug(SpeechUtils.TAG, "tts session id:" + sid);
			if(!TextUtils.isEmpty(sid)){
				// A non-empty session id is recorded through the crash reporter, even though no
				// error occurred.
				CrashReporter.postCatchedException(SpeechUtils.class, "onEvent", "eventType:" + eventType + ",session id:" + sid);
			}
		}
	}

}
