/*
 * Reads text aloud through a single shared speech synthesizer. initSpeaking saves the text. On
 * first use it creates the synthesizer, and SpeechInitListener starts speech once initialisation
 * succeeds. Later calls speak right away. Before each start, speak sets the voice parameters and
 * reports failing start codes.
 */
package com.yw01.lovefree.thirdparty.speech;

import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.thirdparty.crash.CrashReporter;

public class SpeechUtils {

	static final String TAG = SpeechUtils.class.getSimpleName();
	
	/**
	 * Created lazily on the first call to getSpeechUtils and reused after that.
	 */
	private static SpeechUtils instance;

	private InitListener initListener = new SpeechInitListener(this);;

	private SynthesizerListener synthesizerListener = new SpeechSynthesizerListener(this);

	private SpeechSynthesizer synthesizer;

	private String text;//朗读的文本

	public static SpeechUtils getSpeechUtils() {
		if(instance == null){
			instance = new SpeechUtils();
		}
		return instance;
	}
	
	/**
	 * The text is stored before speech starts, because the init callback later reads this field
	 * through speak.
	 */
	public void initSpeaking(String text){
		this.text = text;
		if (synthesizer == null) {
			// 合成器创建完成后由初始化回调开始朗读
			synthesizer = SpeechSynthesizer.createSynthesizer(Application.context, initListener);
		}else{
			speak();
		}
		
	}
	

	final void speak() {
		// Null or empty text does nothing.
		if(TextUtils.isEmpty(text)){
			return;
		}
		if(synthesizer != null){
			// Parameters are applied again before every start, so each utterance uses the same
			// settings.
			applyParameters();
			int code = synthesizer.startSpeaking(text, synthesizerListener);
			if (code != 0) {
				// A nonzero code of 21001 is ignored; any other nonzero code is reported.
				if (code != 21001) {
					CrashReporter.postCatchedException(SpeechUtils.class, "startSpeaking", "语音合成失败,错误码:" + code);
				}
			}
		}
		
	}

	private void applyParameters() {
		// 清空参数
		synthesizer.setParameter("params", null);
		// 根据合成引擎设置相应参数
		synthesizer.setParameter("engine_type", "cloud");
		// 设置在线合成发音人
		synthesizer.setParameter("voice_name", "xiaoyan");
		synthesizer.setParameter("speed", "50");// 设置合成语速
		synthesizer.setParameter("pitch", "50");// 设置合成音调
		synthesizer.setParameter("volume", "50");// 设置合成音量
		synthesizer.setParameter("stream_type", "3");// 设置播放器音频流类型

		// 设置播放合成音频打断音乐播放
		synthesizer.setParameter("request_audio_focus", "true");
	}

}
