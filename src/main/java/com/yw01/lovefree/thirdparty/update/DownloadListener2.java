/*
 * Forwards Umeng download progress to UpdateManager's progress dialog during a forced update, and
 * acts on the end status. OnDownloadStart must run first, because showProgress creates the dialog
 * that OnDownloadEnd dismisses.
 */
package com.yw01.lovefree.thirdparty.update;

import android.content.Context;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.ToastManager;

import java.io.File;

/**
 * Callback interface of download process.
 */
class DownloadListener2 implements UmengDownloadListener {
	final UpdateManager manager;
	final Context context;
	DownloadListener2(UpdateManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void OnDownloadStart() {
		manager.showProgress(context, 0);
	}

	@Override
	public void OnDownloadUpdate(int progress) {
		manager.showProgress(context, progress);
	}

	/**
	 * Update status code
	 * <blockquote><pre>
	 *      0-download fail;
	 *      1-download success
	 * </pre></blockquote>
	 * @param status 更新状态
	 * @param downloadFile 下载的文件
	 */
	@Override
	public void OnDownloadEnd(int status, String downloadFile) {
		// The dialog is closed for every status. Status 1 then starts installing the downloaded
		// file, 0 shows a failure toast, and any other value does nothing more.
		manager.progressDialog.dismiss();

		switch (status) {
		case 1: // success
			UmengUpdateAgent.startInstall(context, new File(downloadFile));
			break;
		case 0: // fail
			ToastManager.getInstance().showToast(context, context.getString(R.string.download_fail));
			break;
		}
	}
}
