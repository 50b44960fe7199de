/*
 * Lets the user edit a remark text. newInstance stores the initial text; onCreate reads it, and
 * onActivityCreated puts it into the EditText when it is non-empty. When the host is
 * ActivityDealDetail, the shopping cart container is hidden. The toolbar's "确定" action posts the
 * edited text as a String on the default EventBus and goes back; navigation goes back without
 * posting.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yw01.lovefree.R;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 填写备注
 */
public class FragmentEditRemark extends FragmentBase {
    private String remarkContent;
    private EditText remarkEditText;

    public static FragmentEditRemark newInstance(String remarkContent) {
        FragmentEditRemark fragment = new FragmentEditRemark();
        Bundle args = new Bundle();
        // Stored with putSerializable, so onCreate reads it back with getSerializable and a String
        // cast.
        args.putSerializable("remark_content", remarkContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            remarkContent = (String) getArguments().getSerializable("remark_content");;

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_edit_remark, viewGroup, false);

        rootView = view;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(activity != null && activity instanceof ActivityDealDetail){
            ((ActivityDealDetail) activity).findViewById(R.id.shoppingCartContainer).setVisibility(View.GONE);
        }
        remarkEditText = (EditText) rootView.findViewById(R.id.editRemarkView);
        // A null or empty remark leaves the field at its layout default.
        if(!TextUtils.isEmpty(remarkContent)){
            remarkEditText.setText(remarkContent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void setToolbar() {
        // Toolbar fields change only while visible, but super.setToolbar and the back-listener
        // registration run either way.
        if(!isHidden() && toolbarState != null) {
            toolbarState.showNavigation = true;
            toolbarState.showTitle = true;
            toolbarState.showSearch = false;
            toolbarState.showRightMenu = true;
            toolbarState.rightMenuText = "确定";
            toolbarState.rightMenuIcon = 0;
            toolbarState.title = "填写备注";
        }
        super.setToolbar();
        if(activity != null)
            activity.setOnBackPressedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbarNavigation:
                navigateBack(v);
                break;
            case R.id.toolbarRightMenu:
                remarkContent = remarkEditText.getText().toString();
                // A plain String is posted, so any subscriber for String events on the default bus
                // receives it. The post happens before going back.
                EventBus.getDefault().post(remarkContent);
                navigateBack(v);
                break;
        }
    }

    /**
     * Returns to previousFragment when one is set, otherwise lets the base class handle the click.
     */
    private void navigateBack(View v){
        if(previousFragment != null){
            showFragment(previousFragment, true);
        }else
            super.onClick(v);
    }


}
