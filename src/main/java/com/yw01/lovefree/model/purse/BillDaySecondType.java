package com.yw01.lovefree.model.purse;

import java.io.Serializable;

/**
 * A second-level bill type offered as a filter of the day bill (userwallet/getQueryTypes).
 */
public class BillDaySecondType implements Serializable {

	private String text; // 名称
	private int value; // 类型值

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
