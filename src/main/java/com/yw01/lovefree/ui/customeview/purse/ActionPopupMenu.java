/*
 * Popup window that holds a single ListView inflated from the day-bill list layout. Callers supply
 * the adapter and the item click listener, and both are passed straight to that list. Both
 * constructors build the content view, so the setters can be called right after construction.
 */
package com.yw01.lovefree.ui.customeview.purse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yw01.lovefree.R;

public class ActionPopupMenu extends PopupWindow
{


    private ListView listView;

    public ActionPopupMenu(Context context, AttributeSet set)
    {
        super(context, set);
        initView(context);
    }

    public ActionPopupMenu(Context context)
    {
        this(context, null);
    }

    private void initView(Context context)
    {
        View rootView = View.inflate(context, R.layout.purse_day_bill_listview_layout, null);
        listView = (ListView) rootView.findViewById(R.id.listView);
        setContentView(rootView);
        // Together with setFocusable, this lets the popup take key input and receive touches that
        // fall outside its bounds.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setAdapter(BaseAdapter hotListAdapter)
    {
        listView.setAdapter(hotListAdapter);
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        listView.setOnItemClickListener(listener);
    }

}
