/*
 * Shows a seller's comments in one RecyclerView headed by a summary item. It fires three
 * independent requests: week levels, tag counts and the first comment page. It records a loaded
 * flag for each request whether it succeeds or fails. After every response it checks the flags,
 * and once all three are set it builds the list, with a header carrying the scores and tag labels,
 * and hands it to the adapter.
 */
package com.yw01.lovefree.opt.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.fragment.FragmentBaseCompat;
import com.yw01.lovefree.model.request.ReqDmidObj;
import com.yw01.lovefree.model.response.ResCommentInfoObj;
import com.yw01.lovefree.model.response.ResGetTagCountObj;
import com.yw01.lovefree.model.response.ResGetWeekLevelObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.opt.adapter.StoreCommentsAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreCommentsFragment extends FragmentBaseCompat {
    private HttpRequester requestClient;
    private RecyclerView recyclerView;
    /**
     * Static, so it is shared by every instance; newInstance also stores the id in the arguments,
     * which onActivityCreated prefers.
     */
    public static long sellerId;
    /**
     * Page number sent with the comment request; nothing here changes it from 1.
     */
    private int pageIndex = 1;
    private List<ResGetWeekLevelObj> weekLevels;
    private List<ResGetTagCountObj> tagCounts;
    private List<Integer> weekScores;
    private List<String> tagLabels;
    private List<ResCommentInfoObj> comments;
    private List<ResCommentInfoObj> commentList;
    /**
     * Set on success or error alike, so a failed request does not keep the list from showing.
     */
    private boolean weekLevelLoaded = false;
    private boolean tagLoaded = false;
    private boolean commentsLoaded = false;
    private StoreCommentsAdapter adapter;

    public static Fragment newInstance(long _sellerId) {
        sellerId = _sellerId;
        Fragment fragment = new StoreCommentsFragment();
        Bundle args = new Bundle();
        args.putLong("sellerId", _sellerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView)inflater.inflate(R.layout.fragment_store_pages, container, false);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestClient = new HttpRequester(this);
        ReqDmidObj obj = new ReqDmidObj();
        Bundle args = getArguments();
        // Falls back to the static id when no arguments are present or the key is missing.
        long id = args != null ? args.getLong("sellerId", sellerId) : sellerId;
        obj.setSellerId(""+id);
        // The first response of any kind hides this dialog, since every success and error handler
        // dismisses it.
        showLoadingDialog();
        requestClient.GET("v1.0/apppraisal/weekStartLevel", obj);
        requestClient.GET("v1.0/apppraisal/appriaseLabel", obj);
        requestClient.GET("v1.0/apppraisal/getAppraisalList", true, new String[]{"" + id, "" + pageIndex});
    }

    @Override
    public void onRequestSuccess(String api, ResObj response, boolean fromCache) {
        dissmissLoadingDialog();
        super.onRequestSuccess(api, response, fromCache);
        switch (api) {
            case "v1.0/apppraisal/weekStartLevel":
                if (response.getData() instanceof List) {
                    weekLevels = (List<ResGetWeekLevelObj>)response.getData();
                    weekScores = new ArrayList<>();
                    for (int i = 0; i < weekLevels.size(); i++) {
                        // Scales each level by ten and truncates, so 4.5 becomes 45 and 4.56 also
                        // becomes 45.
                        weekScores.add((int)(weekLevels.get(i).getOrderLevel() * 10));
                    }
                }
                weekLevelLoaded = true;

                break;
            case "v1.0/apppraisal/appriaseLabel":
                if (response.getData() instanceof List) {
                    tagCounts = (List<ResGetTagCountObj>)response.getData();
                    tagLabels = new ArrayList<>();
                    for (int i = 0; i < tagCounts.size(); i++) {
                        ResGetTagCountObj obj = tagCounts.get(i);
                        // Formats each tag as its label followed by the count in brackets, so
                        // label A with count 3 becomes A(3).
                        String text = obj.getLabel() + "(" + obj.getCount() + ")";
                        tagLabels.add(text);
                    }
                }
                tagLoaded = true;

                break;
            case "v1.0/apppraisal/getAppraisalList":
                if (response.getData() instanceof List) {
                    comments = (List<ResCommentInfoObj>)response.getData();
                    // commentList stays null when the payload is not a list, which later skips
                    // adding the header.
                    commentList = new ArrayList<>();
                    for (int i = 0; i < comments.size(); i++) {
                        ResCommentInfoObj obj = comments.get(i);
                        commentList.add(obj);
                    }
                }
                commentsLoaded = true;
                break;
        }
        // Runs after every response, so once all three flags are set any later response rebuilds
        // the list again.
        showListIfLoaded();
    }

    /**
     * Does nothing until all three flags are set. It then builds the header. When comments
     * arrived, it rebuilds commentList from comments with the header at position 0, so repeated
     * calls do not stack headers. With no comment data the adapter gets a null list and no header.
     */
    private void showListIfLoaded() {
        if (commentsLoaded) {
            if (tagLoaded) {
                if (this.weekLevelLoaded) {
                    // header item carrying the week levels and tag counts
                    ResCommentInfoObj head = new ResCommentInfoObj();
                    head.setmWeekLevel(weekScores);
                    head.setmTagCount(tagLabels);
                    if (commentList != null) {
                        commentList = new ArrayList<>(comments);
                        commentList.add(0, head);
                    }
                    refreshAdapter();
                }
            }
        }
    }
    /**
     * Marks the failed request as loaded so the list can still appear with whatever data did
     * arrive.
     */
    @Override public void onRequestError(String api, int code,
                                    String reason) {
        dissmissLoadingDialog();
        super.onRequestError(api, code, reason);
        switch (api) {
            case "v1.0/apppraisal/weekStartLevel":
                weekLevelLoaded = true;
                break;
            case "v1.0/apppraisal/appriaseLabel":
                tagLoaded = true;
                break;
            case "v1.0/apppraisal/getAppraisalList":
                commentsLoaded = true;
                break;
        }
        showListIfLoaded();
    }

    /**
     * Creates and attaches the adapter on first use. Later calls reuse it, reattach it if the view
     * holds another adapter, and notify it that the whole data set changed.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new StoreCommentsAdapter(getActivity());
            adapter.setData(commentList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(commentList);
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
