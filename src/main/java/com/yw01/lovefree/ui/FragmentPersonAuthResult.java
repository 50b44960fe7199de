/*
 * Shows the outcome of an identity-verification application, passed as a UserPersonAuthInfo in the
 * hosting activity's "personAuth" intent extra. The status text and colour follow applyStatus, and
 * a failed application hides the applicant section and shows the failure view with the review
 * reason. Tapping resubmitAuthView opens a FragmentPersonAuth in the same activity; it is created
 * once and shown again on later taps.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.UserPersonAuthInfo;
import com.yw01.lovefree.util.ToastManager;

/*
 * 个人认证结果页
*/
public class FragmentPersonAuthResult extends FragmentBase {

	private UserPersonAuthInfo personAuthInfo;
	private FragmentPersonAuth personAuthFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_person_auth_result, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Intent intent = activity.getIntent();
		// Without the extra the activity finishes at once and nothing below runs.
		if (intent == null || intent.getSerializableExtra("personAuth") == null) {
			ToastManager.getInstance().showToast(activity, "未知错误", 0);
			activity.finish();
			return;
		}
		TextView statusView = (TextView) rootView.findViewById(R.id.applicantStatusView);// 申请审核
		TextView nameView = (TextView) rootView.findViewById(R.id.nameView);
		TextView idNumberView = (TextView) rootView.findViewById(R.id.IDNumberView);
		LinearLayout workContainer = (LinearLayout) rootView.findViewById(R.id.workContainer);
		TextView authFailedReasonView = (TextView) rootView.findViewById(R.id.authFailedReasonView);
		View resubmitAuthView = rootView.findViewById(R.id.resubmitAuthView);
		resubmitAuthView.setOnClickListener(this);
		View applicantFailedView = rootView.findViewById(R.id.applicantFailedView);
		// The failure view starts hidden and is shown only for status 2.
		applicantFailedView.setVisibility(View.GONE);

		personAuthInfo = (UserPersonAuthInfo) intent.getSerializableExtra("personAuth");
		// Status 0 shows an in-review label in red, 1 a passed label in green, and 2 the failure
		// layout with the review reason; any other value leaves the status text as laid out.
		switch (personAuthInfo.getApplyStatus()) {
			case 0:
				statusView.setText("审核中");
				statusView.setTextColor(Color.RED);
				break;
			case 1:
				statusView.setTextColor(Color.GREEN);
				statusView.setText("审核通过");
				break;
			case 2:
				rootView.findViewById(R.id.applicantParentView).setVisibility(View.GONE);
				applicantFailedView.setVisibility(View.VISIBLE);
				statusView.setText("审核失败");
				statusView.setTextColor(Color.RED);
				authFailedReasonView.setText(personAuthInfo.getApplyReviewContont());
				authFailedReasonView.setTextColor(Color.RED);
				break;
			default:
				break;
		}
		// Name and ID number are shown for every status.
		nameView.setText(personAuthInfo.getName());
		idNumberView.setText(personAuthInfo.getPno());

	}

	@Override
	public void onResume() {
		super.onResume();
		// 只有该Fragment显示的时候，才更新toolbar
		if (!isHidden() && toolbarState != null) {
			// Toolbar fields are set only while this fragment is visible, with the title taken
			// from the personAuth string.
			toolbarState.showTitle = true;
			toolbarState.title = activity.getString(R.string.personAuth);
			toolbarState.showNavigation = true;
			toolbarState.showExtra = false;
			setToolbar();
		}
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.resubmitAuthView:
				// The form fragment is created, linked as this fragment's next one and added to
				// the container only on the first tap; later taps show the same instance.
				if (personAuthFragment == null) {
					personAuthFragment = new FragmentPersonAuth();
					setFragmentNext(personAuthFragment);
					addFragment(R.id.activityPersonAuthContainer, personAuthFragment);
				} else {
					showFragment(personAuthFragment, true);
				}
				break;
			default:
				break;
		}
	}
}
