/*
 * Shows a grid of bill categories for the account screen. The entries are a fixed list whose order
 * matches the cases in onItemClick: each of the first five cells opens a FragmentBill with its own
 * type code inside activityMyAccountContainer. The sixth entry is a blank placeholder that renders
 * empty and ignores clicks.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw01.lovefree.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史账单
 *
 */
public class FragmentHistoryBill extends FragmentBase implements AdapterView.OnItemClickListener{

	private GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_history_bill, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		gridView = (GridView)rootView.findViewById(R.id.gridView);
		List<BillEntry> billEntries = createBillEntries();
		BillAdapter billAdapter = new BillAdapter(billEntries);
		gridView.setAdapter(billAdapter);
		gridView.setOnItemClickListener(this);
	}
	
	/**
	 * Order matters: the list position is the value onItemClick switches on.
	 */
	private List<BillEntry> createBillEntries() {
		ArrayList<BillEntry> billEntries = new ArrayList<FragmentHistoryBill.BillEntry>();
		billEntries.add(new BillEntry(R.drawable.icon_profit, "分润明细"));
		billEntries.add(new BillEntry(R.drawable.icon_withdraw_detail2, "提现明细"));
		billEntries.add(new BillEntry(R.drawable.icon_consume, "消费明细"));
		billEntries.add(new BillEntry(R.drawable.icon_refund, "退款明细"));
		billEntries.add(new BillEntry(R.drawable.icon_gold_cashback, "金币返现"));
		billEntries.add(new BillEntry(0, null));//占位条目，显示为空白
		return billEntries;
	}
	
	class BillEntry {
		private int iconRes;
		private String title;
		
		public BillEntry(int iconRes, String title) {
			super();
			this.iconRes = iconRes;
			this.title = title;
		}
		public int getIconRes() {
			return iconRes;
		}
		public String getTitle() {
			return title;
		}
		
	}
	@Override
	public void onResume() {
		
		// The toolbar title is set before super.onResume, and only when the fragment is visible
		// and the toolbar state exists.
		if(!isHidden() && toolbarState != null){
			toolbarState.title = "历史账单";
			toolbarState.showRightView = false;
			super.setToolbar();
		}
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position) {
		// Each cell opens FragmentBill.newInstance(position + 2): cell 0 gives 2, cell 4 gives 6.
		// setFragmentNext is called before the fragment is added.
		case 0: {FragmentBill fragmentBill = FragmentBill.newInstance(2);
		setFragmentNext(fragmentBill);
		addFragment(R.id.activityMyAccountContainer, fragmentBill);}
			break;
		case 1: {FragmentBill fragmentBill = FragmentBill.newInstance(3);
		setFragmentNext(fragmentBill);
		addFragment(R.id.activityMyAccountContainer, fragmentBill);}
			break;
		case 2: {FragmentBill fragmentBill = FragmentBill.newInstance(4);
		setFragmentNext(fragmentBill);
		addFragment(R.id.activityMyAccountContainer, fragmentBill);}
			break;
		case 3: {FragmentBill fragmentBill = FragmentBill.newInstance(5);
		setFragmentNext(fragmentBill);
		addFragment(R.id.activityMyAccountContainer, fragmentBill);}
			break;
		case 4: {FragmentBill fragmentBill = FragmentBill.newInstance(6);
		setFragmentNext(fragmentBill);
		addFragment(R.id.activityMyAccountContainer, fragmentBill);}
			break;
		// Covers the blank placeholder cell, so a click on it does nothing.
		default: break;
		}
	}

	class BillItemHolder {
		ImageView iconView;
		TextView titleView;
	}
	
	class BillAdapter extends BaseAdapter{
		List<BillEntry> billEntries;
		
		public BillAdapter(List<BillEntry> billEntries) {
			super();
			this.billEntries = billEntries;
			if(this.billEntries == null)
				this.billEntries = new ArrayList<BillEntry>();
		}

		@Override
		public int getCount() {
			return billEntries.size();
		}

		@Override
		public Object getItem(int position) {
			return billEntries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a row only when there is no recycled view, and keeps its holder in the tag
			// for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(FragmentHistoryBill.this.getContext()).inflate(R.layout.fragment_purse_item, parent, false);
				BillItemHolder billItemHolder = new BillItemHolder();
				billItemHolder.iconView = (ImageView) convertView.findViewById(R.id.itemIconView);
				billItemHolder.titleView = (TextView) convertView.findViewById(R.id.itemTitleView);
				convertView.setTag(billItemHolder);
			}
			
			BillItemHolder billItemHolder = (BillItemHolder) convertView.getTag();
			
			// An icon resource of 0 marks the placeholder; both views are cleared because a
			// recycled cell may still show another entry's icon and title.
			if(billEntries.get(position).getIconRes() == 0) {
				billItemHolder.iconView.setImageDrawable(null);
				billItemHolder.titleView.setText("");
				
			} else {
				billItemHolder.iconView.setImageResource(billEntries.get(position).getIconRes());
				billItemHolder.titleView.setText(billEntries.get(position).getTitle());
			}
			return convertView;
		}
		
	}

}
