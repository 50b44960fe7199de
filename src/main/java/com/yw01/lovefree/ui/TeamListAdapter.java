/*
 * Recycler adapter for the team list that delegates binding, paging and refresh to its fragment.
 * It inflates one item layout and binds each non-null user through the fragment.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.User;

class TeamListAdapter extends com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView<User> {

    final FragmentMyTeamList teamList;

    TeamListAdapter(FragmentMyTeamList teamList, Context context) {
        super(context);
        this.teamList = teamList;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the data and null users are left unbound.
        if(getDatas() != null && position < getDatas().size()) {
            User user = getDatas().get(position);
            if(user != null) {
                teamList.bindUserItem(user, holder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(teamList.activity).inflate(R.layout.fragment_my_team_list_item, parent, false);
        return new FragmentMyTeamList.UserViewHolder(view);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Each position reports its own view type, so holders are pooled per position rather than
        // shared.
        return position;
    }

    @Override
    public void onLoadMore() {
        // Loads using whatever pageIndex the fragment currently holds.
        teamList.requestTeamList();
    }

    @Override
    public void onRefreshing() {
        // pageIndex is reset to 1 before requesting, so a refresh always starts from the first
        // page.
        teamList.pageIndex = 1;
        teamList.requestTeamList();
    }
}
