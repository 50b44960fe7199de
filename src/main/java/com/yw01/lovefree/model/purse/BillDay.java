/*
 * Holds one month's day-level bill details as a list; it adds no logic beyond its accessors.
 */
package com.yw01.lovefree.model.purse;

import java.io.Serializable;
import java.util.List;

/**
 * 根据月份获取消费和待核算数据
 */
public class BillDay extends BillBase implements Serializable {
	
	private List<BillDayDetail> list;


	public List<BillDayDetail> getList() {
		return list;
	}


	public void setList(List<BillDayDetail> list) {
		this.list = list;
	}





	/**
	 * Returns Object's default class-name-and-hash text, not the list contents.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
