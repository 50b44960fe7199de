/*
 * Shows another user's profile, identified by the static dmId, and lets the viewer share it or
 * start a private chat with that user. onActivityCreated binds the views and requests the user's
 * details, and onNetworkResponse parses the reply, stores the User in the local database and fills
 * the views through captureViewState. The user field stays null until that reply succeeds, so
 * click handlers that read it either check for null or pass it on as it is. Sharing calls
 * saveViewState before ShareManager.startShare and restoreViewState in both share callbacks, and
 * chat first goes through ChatPermissionHelper2.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.ui.dynamic.ActivityPersonalDynamic;
import com.yw01.lovefree.util.DbHelper;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.RongCloudUtils;
import com.yw01.lovefree.util.ShareManager;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

/*
 * 个人账户详情
*/
public class FragmentPersonAccountDetail2 extends FragmentBase implements View.OnClickListener, ShareManager.ShareListener {

	/**
	 * Tag sent with the user-info request and matched again in onNetworkResponse to pick out its
	 * reply.
	 */
	private final int userInfoRequestCode = 1;
	/**
	 * Static, so the value is shared by every instance of this fragment; onActivityCreated reads
	 * it, and 0 means there is no user to show.
	 */
	public static long dmId;
	/**
	 * Null until a user-info reply with code 0 is parsed successfully.
	 */
	private User user;
	private ImageView headImageView;
	private TextView nicknameView;
	private ImageView sexTagView;
	private TextView accountView;
	private TextView signatureView;
	private View photoAlbumContainer;
	private ImageView photoAlbumOneView;// 最多四张照片
	private ImageView photoAlbumTwoView;
	private ImageView photoAlbumThreeView;
	private ImageView photoAlbumFourView;
	private Button sendMessageBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_person_account_detail2, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// After recreation the id comes from the bundle written in onSaveInstanceState and
		// replaces whatever the static field held.
		if (savedInstanceState != null) {
			dmId = savedInstanceState.getLong("dmId");
		}

		// With no id the method returns before any view is bound or any request is sent, so the
		// view fields stay null and user is never loaded.
		if (dmId == 0) {
			ToastManager.getInstance().showToast(activity, "用户不存在", 0);
			return;
		}

		headImageView = (ImageView) rootView.findViewById(R.id.headImageView);
		headImageView.setOnClickListener(this);
		nicknameView = (TextView) rootView.findViewById(R.id.nicknameView);
		sexTagView = (ImageView) rootView.findViewById(R.id.sexTagView);
		accountView = (TextView) rootView.findViewById(R.id.accountView);
		signatureView = (TextView) rootView.findViewById(R.id.signatureView);
		photoAlbumContainer = rootView.findViewById(R.id.photoAlbumContainer);
		photoAlbumContainer.setOnClickListener(this);
		photoAlbumOneView = (ImageView) rootView.findViewById(R.id.photoAlbumOneView);
		photoAlbumTwoView = (ImageView) rootView.findViewById(R.id.photoAlbumTwoView);
		photoAlbumThreeView = (ImageView) rootView.findViewById(R.id.photoAlbumThreeView);
		photoAlbumFourView = (ImageView) rootView.findViewById(R.id.photoAlbumFourView);
		sendMessageBtn = (Button) rootView.findViewById(R.id.sendMessageBtn);
		sendMessageBtn.setOnClickListener(this);

		// The id is sent as a string, and the reply arrives in onNetworkResponse under
		// userInfoRequestCode.
		HttpUtils.getHttpUtils().getUserInfo("" + dmId, userInfoRequestCode, this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so that onActivityCreated can restore the id when the fragment is rebuilt.
		outState.putLong("dmId", dmId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.shareMenu:
			// When not logged in, the login dialog is shown and true is returned, so the base
			// handler never sees the click.
			if (!ActivityMain2.isUserLogin()) {
				ActivityMain2.showLoginDialog(activity, "");
				return true;
			}

			// A logged-in session with no cached user object also consumes the click without
			// sharing.
			if (getCachedLoginUser() != null && getCachedLoginUser().getUser() != null) {
				// The share item is hidden while sharing and shown again in
				// both share callbacks. The view state saved here is restored in both share
				// callbacks.
				item.setVisible(false);
				saveViewState();
				// The profile id is what gets shared, and the result comes back through this
				// fragment's ShareListener callbacks.
				ShareManager.getInstance().startShare(String.valueOf(dmId), 0, this);
			} else {
				return true;
			}
			break;
		default:
			break;
		}

		// Reached after a share starts and for every other item, so the base class handles them
		// too.
		return super.onMenuItemClick(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 只有该fragment显示的时候，才更新toolbar
		if (!isHidden() && toolbarState != null) {
			setToolbar();
		}
	}

	@Override
	public void setToolbar() {
		// Sets back navigation, the profile menu and a title, with search off, before
		// super.setToolbar runs.
		toolbarState.showNavigation = true;
		toolbarState.showMenu = true;
		toolbarState.rightMenuRes = R.menu.menu_fragment_person_account_detail;
		toolbarState.showSearch = false;
		toolbarState.showTitle = true;
		toolbarState.title = "详细资料";
		super.setToolbar();
	}

	/**
	 * Copies the loaded user into the views: head image, nickname, sex icon, account label,
	 * signature and up to four album thumbnails. It reads user without a null check, so callers
	 * must set it first, as onNetworkResponse does. Every image URL gets the same suffix appended
	 * before loading.
	 */
	private void captureViewState() {
		// An empty head-image URL leaves the head view unchanged.
		if (!StringUtils.isEmpty(user.getHeadimg())) {
			ImageLoader.getInstance().displayImage(user.getHeadimg() + "@150h_150w_0e", headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
		}

		nicknameView.setText(user.getNickname());
		// Sex 0 selects the female icon, and any other value shows the male icon.
		if (user.getSex() == 0) {
			sexTagView.setImageResource(R.drawable.me_sex_female);
		} else {
			sexTagView.setImageResource(R.drawable.me_sex_male);
		}

		accountView.setText("悦享号：" + user.getAccount());

		final String signat = user.getSignat();
		// An empty signature shows the no_sinature string resource instead.
		if (StringUtils.isEmpty(signat)) {
			signatureView.setText(activity.getString(R.string.no_sinature));
		} else {
			signatureView.setText(signat);
		}

		List<String> backgroundImgs = user.getBackgroundImgs();
		if (backgroundImgs != null && backgroundImgs.size() > 0) {
			// subList returns a view of the first four entries: with 6 URLs, indices 0 to 3 are
			// kept, while 3 URLs pass through unchanged.
			if (backgroundImgs.size() >= 4) {// 最多显示四张
				backgroundImgs = backgroundImgs.subList(0,4);
			}
			// The size is between 1 and 4 here, and slots fill left to right: with 2 URLs only the
			// first two views are made visible and loaded, and the other two are left as they
			// were.
			switch (backgroundImgs.size() ) {
				case 4:
					photoAlbumOneView.setVisibility(View.VISIBLE);
					photoAlbumTwoView.setVisibility(View.VISIBLE);
					photoAlbumThreeView.setVisibility(View.VISIBLE);
					photoAlbumFourView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(backgroundImgs.get(0) + "@150h_150w_0e", photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
					ImageLoader.getInstance().displayImage(backgroundImgs.get(1) + "@150h_150w_0e", photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
					ImageLoader.getInstance().displayImage(backgroundImgs.get(2) + "@150h_150w_0e", photoAlbumThreeView, ImageOptionsUtils.getRoundCornerImageOptions(10));
					ImageLoader.getInstance().displayImage(backgroundImgs.get(3) + "@150h_150w_0e", photoAlbumFourView, ImageOptionsUtils.getRoundCornerImageOptions(10));
					break;

				case 3:
					photoAlbumOneView.setVisibility(View.VISIBLE);
					photoAlbumTwoView.setVisibility(View.VISIBLE);
					photoAlbumThreeView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(backgroundImgs.get(0) + "@150h_150w_0e", photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
					ImageLoader.getInstance().displayImage(backgroundImgs.get(1) + "@150h_150w_0e", photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
					ImageLoader.getInstance().displayImage(backgroundImgs.get(2) + "@150h_150w_0e", photoAlbumThreeView, ImageOptionsUtils.getRoundCornerImageOptions(10));
					break;

				case 2:
					photoAlbumOneView.setVisibility(View.VISIBLE);
					photoAlbumTwoView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(backgroundImgs.get(0) + "@150h_150w_0e", photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
					ImageLoader.getInstance().displayImage(backgroundImgs.get(1) + "@150h_150w_0e", photoAlbumTwoView, ImageOptionsUtils.getRoundCornerImageOptions(10));
					break;

				case 1:
					photoAlbumOneView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(backgroundImgs.get(0) + "@150h_150w_0e", photoAlbumOneView, ImageOptionsUtils.getRoundCornerImageOptions(10));
					break;

				default:
					break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.headImageView:
			// Tapping the avatar before the user loads, or when the user has no head image, does
			// nothing.
			if (user != null) {
				String headimg = user.getHeadimg();
				if (!StringUtils.isEmpty(headimg) ) {
					intent = new Intent(activity, ActivityShowImages.class);
					// Only the single head-image URL is passed, under the imageUrls key.
					intent.putExtra("imageUrls", headimg);
					activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
				}
			}
			break;

		case R.id.sendMessageBtn:
			 // Chat needs a logged-in user; otherwise the login dialog appears and no permission
			 // request is made.
			 if (!ActivityMain2.isUserLogin()) {
				 ActivityMain2.showLoginDialog(activity, "");
                 return;
             }

			 // The permission flow is handed to ChatPermissionHelper2 with this fragment as its
			 // target.
			 ChatPermissionHelper2.requestChatPermission(this);
			break;

		case R.id.toolbarNavigation:
			// Returns to the fragment that opened this one when there is one; otherwise the base
			// class handles the click.
			if (previousFragment != null) {
				showFragment(previousFragment, true);
			} else {
				super.onClick(v);
			}
			break;
		case R.id.photoAlbumContainer:
			intent = new Intent(activity, ActivityPersonalDynamic.class);
			// Passes the user field, which is still null if the details reply has not arrived yet.
			intent.putExtra("user", user);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Opens a private chat with the profile's user, passing dmId as a string.
	 */
	public void getChatPermission() {
        RongCloudUtils.getRongCloudUtils().startPrivateChat(activity, dmId + "");
	}
	
	public void showRationaleForChat(PermissionRequest request) {
		 // Skipped when the fragment has no activity; otherwise a settings/cancel dialog explains
		 // the permissions and hands the choice and the pending request to
		 // PermissionRationaleClickListener.
		 if (activity != null) {
			 activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_store_camera_audio_permission), new PermissionRationaleClickListener(this, request));
		 }
	}
	
	public void onChatDenied() {
		// The denial is shown as a dialog rather than a toast.
		ToastManager.getInstance().showDialog(activity, getString(R.string.denied_location_store_camera_audio));
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The base class sees the result first, and then ChatPermissionHelper2 gets the request
		// code and grant results.
		ChatPermissionHelper2.onChatPermissionResult(this, requestCode, grantResults);
	}

	@Override
	public void onNetworkResponse(int requestCode, NetworkResult result) {
		super.onNetworkResponse(requestCode, result);
		// A reply that arrives after the fragment has lost its activity is dropped.
		if (activity == null) {
			return;
		}
		final int code = result.getCode();
		// Code 0 means success; any other code only shows a failure toast for the user-info
		// request.
		if (code == 0) {
			switch (requestCode) {
			case userInfoRequestCode:
				// The user object arrives as a nested string under the "user" key and is parsed
				// into User in a second step.
				String userObjStr = result.getObjectString("user");
				user = result.getObject(userObjStr, User.class);
				LogUtils.i(tag, "获取到的用户信息为： " + user);
				if (user != null) {
					// The user is stored locally before the views are filled.
					DbHelper.save(user);
					captureViewState();
				} else {
					ToastManager.getInstance().showToast(activity, "获取用户详情失败", 0);
				}
				// Runs whether the reply with code 0 parsed into a user or not.
				restoreViewState();
				break;

			default:
				break;
			}
		} else {
			switch (requestCode) {
			case userInfoRequestCode:
				ToastManager.getInstance().showToast(activity, "获取用户详情失败", 0);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns true after going back to the previous fragment itself; otherwise the base class
		// decides.
		if (previousFragment != null) {
			showFragment(previousFragment, true);
		} else {
			return super.onBackPressed();
		}
		return true;
	}
	
	@Override
	public void onShareSuccessListener() {
		restoreViewState();
		if (activity != null) {
			// Finds the item by its position in the toolbar menu rather than through the MenuItem
			// hidden earlier, and is skipped when the fragment has no activity.
			activity.toolbar.getMenu().getItem(0).setVisible(true);
		}
	}
	
	@Override
	public void onShareFailListener() {
		// Does the same as onShareSuccessListener.
		restoreViewState();
		if (activity != null) {
			activity.toolbar.getMenu().getItem(0).setVisible(true);
		}
	}

}
