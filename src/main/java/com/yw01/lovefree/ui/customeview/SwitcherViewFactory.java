/*
 * Builds each TextView an AutoSwitchTextSwitcher cycles through, inflating it from a layout and
 * showing the switcher's first text when its list has any.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.yw01.lovefree.R;

/**
 * TextSwitcher内部View工厂
 */
class SwitcherViewFactory implements ViewSwitcher.ViewFactory {
	
	final AutoSwitchTextSwitcher switcher;
	
	SwitcherViewFactory(AutoSwitchTextSwitcher switcher){
		this.switcher = switcher;
	}

	@Override
	public View makeView() {
		TextView text = (TextView) View.inflate(switcher.getContext(), R.layout.auto_textswitcher_text,null);
		if (switcher.texts.size() > 0) {
			text.setText((CharSequence) switcher.texts.get(0));
		}
		return text;
	}
	
}
