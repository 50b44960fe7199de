/*
 * Limits text typed into an EditItemView's field after each change. When the text contains a dot,
 * it keeps at most decimalDigits digits after it. Otherwise it cuts the text to maxLength
 * characters, and with a dot present it allows one more character.
 */
package com.yw01.lovefree.ui.customeview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * EditText字数、格式过滤
 */
class EditTextWatcher implements TextWatcher {
	
	final EditItemView editItem;
	final int decimalDigits;
	final int maxLength;
	
	EditTextWatcher(EditItemView editItem, int decimalDigits, int maxLength){
		this.editItem = editItem;
		this.decimalDigits = decimalDigits;
		this.maxLength = maxLength;
	}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        if(temp.contains(".")){//判断是否是小数
            int posDot = temp.indexOf(".");
            // The substring from the dot includes the dot, hence the +1: with decimalDigits 2,
            // "3.141" gives ".141", length 4 > 3, and is cut to "3.14".
            if (temp.substring(posDot, temp.length()).length() > decimalDigits + 1) {//只保留指定位数的小数
                editItem.editText.setText(temp.substring(0, posDot + decimalDigits + 1));//将不满足的内容去除。
                // setText puts the cursor at the start, so it is moved back to the end of the
                // shortened text.
                editItem.editText.setSelection(editItem.editText.getText().length());//重新设置新的长度
            } else {
                
                int length = temp.length();
                // The dot is not counted, so text longer than maxLength + 1 is cut; the in-place
                // delete calls this watcher again with the shorter text.
                if (length > maxLength + 1) {//超出长度则截断
                    s.delete(maxLength, length);
                }
            }
        }else{
            int length = temp.length();
            if (length > maxLength) {//超出长度则截断
                s.delete(maxLength, length);
            }
        }
    }

}
