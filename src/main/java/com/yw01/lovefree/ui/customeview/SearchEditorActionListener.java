/*
 * Turns keyboard submit actions in a MySearchView's editor into a search callback with action 1.
 * Search, done, go and IME_NULL (the hardware enter key) count as submit. Every event returns
 * true, marking it handled.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final MySearchView searchView;

	SearchEditorActionListener(MySearchView searchView)
	{
		this.searchView = searchView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		LogUtils.i(MySearchView.TAG, "actionId = " + actionId);
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL
			|| actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO)
		{
			// The emptiness check reads the text of the view that raised the event, while the
			// value sent is read from searchView.editText.
			if (!StringUtils.isEmpty(v.getText().toString()))
			{
				searchView.actionListener.onAction(1, searchView.editText.getText().toString());
			}
		}
		return true;
	}
}
