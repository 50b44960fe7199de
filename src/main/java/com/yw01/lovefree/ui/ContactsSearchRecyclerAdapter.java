/*
 * Binds contact search results from the fragment's users list into a pull-to-refresh recycler view
 * with a single row type. Row content comes from the fragment's bindUserItem, and a row click
 * opens the user through ContactSearchItemClickListener. Refresh resets pageIndex to 1 before
 * searching again, and load-more searches with the current page.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.LogUtils;

class ContactsSearchRecyclerAdapter extends PullToRefreshRecyclerView<User> {
    final FragmentContactsSearch search;

    ContactsSearchRecyclerAdapter(FragmentContactsSearch search, Context context) {
        super(context);
        this.search = search;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        FragmentContactsSearch.ContactViewHolder contactHodler = (FragmentContactsSearch.ContactViewHolder) holder;
        // search.users is indexed without a bounds check, so a position past its end throws.
        User u = search.users.get(position);
        search.bindUserItem(u, holder, position);
        contactHodler.itemView.setOnClickListener(new ContactSearchItemClickListener(this, u));
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(search.activity).inflate(R.layout.fragment_contact_search_item, parent, false);
        return search.new ContactViewHolder(v);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // With a single view type, any holder can be reused for any row.
        return 0;
    }

    @Override
    public void onLoadMore() {
        search.requestSearch();
        LogUtils.i(search.tag, " onLoadMore() ... ");
    }

    @Override
    public void onRefreshing() {
        search.pageIndex = 1;
        LogUtils.i(search.tag, " onRefreshing() ... ");
        search.requestSearch();
    }
}
