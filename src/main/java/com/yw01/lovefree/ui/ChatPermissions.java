/*
 * Runs the runtime permission flow for the chat feature of FragmentMainOrder, using
 * PermissionsDispatcher's PermissionUtils. requestChatPermission calls back at once if every
 * permission is already held. Otherwise it either shows a rationale or asks the system. The
 * fragment must pass its permission results into handleChatPermissionResult, which ends in
 * getChatPermission or onChatDenied.
 */
package com.yw01.lovefree.ui;

import android.Manifest;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatPermissions {
	/**
	 * The six permissions are checked and requested as one set, so a single missing one sends the
	 * whole set down the request path.
	 */
	private static final String[] chatPermissions = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO };

	/**
	 * Request code that ties the system result back to this flow; results carrying any other code
	 * are ignored.
	 */
	private static final int REQUEST_CHAT = 7;

	static void requestChatPermission(FragmentMainOrder target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(),
				chatPermissions)) {
			target.getChatPermission();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(
					target.getActivity(), chatPermissions)) {
				target.showRationaleForChat(new ChatPermissionRequest(target));
			} else {
				target.requestPermissions(chatPermissions, REQUEST_CHAT);
			}
		}
	}

	static void handleChatPermissionResult(FragmentMainOrder target,
			int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CHAT:
			// Below target SDK M, any of the six still missing denies at once, before grantResults
			// are looked at.
			if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M
					&& !PermissionUtils.hasSelfPermissions(
							target.getActivity(), chatPermissions)) {
				target.onChatDenied();
				return;
			}
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.getChatPermission();
			} else {
				target.onChatDenied();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handed to the rationale UI. It holds the fragment weakly so a pending dialog does not keep
	 * it alive, and it does nothing once the fragment is collected.
	 */
	private static final class ChatPermissionRequest implements
			PermissionRequest {
		private final WeakReference<FragmentMainOrder> weakTarget;

		private ChatPermissionRequest(FragmentMainOrder target) {
			this.weakTarget = new WeakReference<FragmentMainOrder>(target);
		}

		@Override
		public void proceed() {
			FragmentMainOrder target = weakTarget.get();
			if (target != null) {
				target.requestPermissions(
						ChatPermissions.chatPermissions,
						ChatPermissions.REQUEST_CHAT);
			}
		}

		@Override
		public void cancel() {
			FragmentMainOrder target = weakTarget.get();
			if (target != null) {
				target.onChatDenied();
			}
		}
	}
}
