/*
 * Shows which phone contacts belong to app users and lets the user follow them or invite the rest.
 * On first open a dialog asks for contact access. Once the stored flag says contacts were
 * uploaded, a handler instead waits 500 ms and starts ContactsLoadTask through captureViewState. A
 * successful response to request type 1 fills friendUsers, strips contacts that matched a user out
 * of localContacts, and refreshes both title counts. FriendsAdapter draws friendUsers and
 * ContactsAdapter draws localContacts, so both lists are shared state that must be changed before
 * their adapter is notified.
 */
package com.yw01.lovefree.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.CatergoryTag;
import com.yw01.lovefree.model.Contact;
import com.yw01.lovefree.model.IndustryCatergory;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserRegion;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentAddContactsFriends extends FragmentBase implements Handler.Callback {
    /**
     * 通讯录匹配到的用户
     */
    List<User> friendUsers = new ArrayList<>();
    /**
     * 通讯录其余好友：通讯录里的所有 待关注好友和非好友
     */
    List<Contact> localContacts = new ArrayList<>();
    /**
     * Request code the response handler reacts to. Any other code with a zero result does nothing
     * but restore the view.
     */
    final private int requestType = 1;

    private ListView contactsListView;
    private FriendsAdapter friendsAdapter;
    ContactsAdapter contactsAdapter;
    private Handler handler;
    private View beingAddedContainer;
    private TextView beingAddedTitleView;
    private TextView localContactsTitleView;
    boolean contactsUploaded;

    public FragmentAddContactsFriends() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_contacts_friends, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contactsListView = (ListView) rootView.findViewById(R.id.listView);
        beingAddedTitleView = (TextView) rootView.findViewById(R.id.beingAddedFriendsTitleView);
        beingAddedContainer = rootView.findViewById(R.id.beingAddedFriendsContainer);
        friendsAdapter = new FriendsAdapter();
        contactsListView.setAdapter(friendsAdapter);
        // Mode 0 keeps the preferences private to the app. The flag is written only after a
        // successful response, so until one arrives every visit shows this dialog again. Both
        // buttons are handled by AddContactsDialogListener.
        if (!activity.getSharedPreferences("contactsAccessed", 0).getBoolean("contactsUpload", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AddContactsDialogListener clickListener = new AddContactsDialogListener(this);
            builder.setTitle("提示").setMessage("应用需要访问你的通讯录，仅使用特征码识别用户，不会保存你的通讯录内容。")
                    .setPositiveButton("确定", clickListener)
                    .setNegativeButton("取消", clickListener)
                    .create().show();
        } else {
            // The handler exists only on this branch. It calls back into handleMessage after a 500
            // ms delay rather than loading right away.
            handler = new Handler(this);
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message, whatever its what value, starts the contact load.
        captureViewState();
        return true;
    }

    final void captureViewState() {
        // Starts a new ContactsLoadTask on every call, so each message delivered runs it once
        // more.
        new ContactsLoadTask(this).execute();
    }

    /**
     * Joins every local contact's number with commas and drops the trailing comma. Numbers 138 and
     * 139 give 138,139. With no contacts nothing is appended, and the length check skips the
     * delete.
     */
    final String getContactPhoneNumbers() {
        StringBuffer stringBuffer = new StringBuffer();
        for (Contact contact : localContacts) {
            stringBuffer.append(contact.getPhoneNumber() + ",");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        }
        return stringBuffer.toString();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is set again whenever the fragment comes back to the
        // foreground.
        activity.setToolbarMiddleTitle("通讯录好友");
    }

    /**
     * Matches the returned users with the local contacts; followed users and matched contacts
     * are taken out of the lists.
     */
    @Override
    public void onNetworkResponse(int requestCode, NetworkResult networkResult) {
        super.onNetworkResponse(requestCode, networkResult);
        int resultCode = networkResult.getCode();
        // A non-zero code skips all list changes and leaves the upload flag unset. Its message is
        // looked up in Constants.ERROR_MESSAGES by that code.
        if (resultCode == 0) {
            switch (requestCode) {
                case requestType:
                    // This early return also skips the restoreViewState call at the end.
                    if (activity == null || friendUsers == null)
                        return;
                    SharedPreferences sharedPreferences =
                            activity.getSharedPreferences("contactsAccessed", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Marks the upload as done, so the next onActivityCreated loads directly
                    // instead of showing the access dialog.
                    editor.putBoolean("contactsUpload", true);
                    editor.apply();

                    String usersString = networkResult.getObjectString("users");
                    List<User> usersFound = networkResult.getObjectList(usersString, User.class);
                    // A missing users list is treated as empty rather than failing at addAll.
                    if (usersFound == null) {
                        usersFound = new ArrayList<>();
                    }
                    friendUsers.addAll(usersFound);
                    List<Object> contacsUsed = new ArrayList<>();
                    // This local shadows the field. It only collects users whose getIsFollower is
                    // true, while this.friendUsers is the full list.
                    List<User> friendUsers = new ArrayList<>();
                    if (this.friendUsers.size() > 0) {
                        for (int i = 0; i < this.friendUsers.size(); i++) {
                            if (this.friendUsers.get(i).getIsFollower()) {
                                friendUsers.add(this.friendUsers.get(i));
                            }
                            // Every contact is checked against every user, so the work grows as
                            // users times contacts. When several contacts share a number, the last
                            // one's name sticks and all of them are marked used.
                            for (int j = 0; j < localContacts.size(); j++) {
                                if (localContacts.get(j).getPhoneNumber().equals
                                        (this.friendUsers.get(i).getMphonenum())) {
                                    this.friendUsers.get(i).setNameInLocalContacts(localContacts.get(j).getName());
                                    contacsUsed.add(localContacts.get(j));
                                }
                            }
                        }
                        LogUtils.i(tag, "已经有的好友： " + friendUsers.size());
                        // Example: users A (a follower), B and C, with 5 contacts of which A's and
                        // B's numbers match. friendUsers becomes B and C, localContacts drops to
                        // 3, and the titles read 2个好友待添加 and 3个好友待邀请.
                        this.friendUsers.removeAll(friendUsers);
                        localContacts.removeAll(contacsUsed);
                        contactsAdapter.notifyDataSetChanged();
                        // The title view is looked up here, on a response that has users, instead
                        // of in onActivityCreated.
                        localContactsTitleView = (TextView) rootView.findViewById(R.id.localContactsTitleView);
                        localContactsTitleView.setText(localContacts.size() + "个好友待邀请");
                        beingAddedContainer.setVisibility(View.VISIBLE);
                    } else {
                        // With no users at all the section is hidden, and the localContacts title
                        // and list are left as they were.
                        beingAddedContainer.setVisibility(View.GONE);
                    }
                    beingAddedTitleView.setText(this.friendUsers.size() + "个好友待添加");
                    friendsAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } else {
            LogUtils.e(tag, Constants.ERROR_MESSAGES.get(resultCode));
            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(resultCode), Toast.LENGTH_LONG);
        }
        // Runs on both the success and the error path. Only the null guard above returns before
        // it.
        restoreViewState();
    }

    /**
     * Reads the outer friendUsers directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class FriendsAdapter extends BaseAdapter {
        final FragmentAddContactsFriends fragment = FragmentAddContactsFriends.this;
        @Override
        public int getCount() {
            return friendUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return friendUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A missing or out-of-range row gets a freshly inflated, unfilled item view, so the
            // ListView never receives null.
            if (friendUsers != null && position < friendUsers.size() && friendUsers.get(position) != null) {
                User user = friendUsers.get(position);
                FriendViewHolder friendViewHolder;
                // Item views are recycled. The holder is created once per inflated view and kept
                // in its tag, so every field below must be set on every call or values from
                // another row remain.
                if (convertView == null) {
                    friendViewHolder = new FriendViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_add_contacts_friends_item, parent, false);
                    friendViewHolder.nicknameView = (TextView) convertView.findViewById(R.id.nicknameView);
                    friendViewHolder.femaleTagView = convertView.findViewById(R.id.femaleTagView);
                    friendViewHolder.maleTagView = convertView.findViewById(R.id.maleTagView);
                    friendViewHolder.serviceTagView = (TextView) convertView.findViewById(R.id.serviceTagView);
                    friendViewHolder.introductionView = (TextView) convertView.findViewById(R.id.introdutionView);
                    friendViewHolder.followBtn = (Button) convertView.findViewById(R.id.followBtn);
                    friendViewHolder.headImageView = (ImageView) convertView.findViewById(R.id.headImageView);
                    convertView.setTag(friendViewHolder);
                } else {
                    friendViewHolder = (FriendViewHolder) convertView.getTag();
                }
                // The image URL is the user's head image followed by a suffix string resource,
                // shown with corner radius 10.
                ImageLoader.getInstance().displayImage(user.getHeadimg() + getString(R.string.headImageSuffix),
                        friendViewHolder.headImageView,
                        ImageOptionsUtils.getRoundCornerImageOptions(10));

                friendViewHolder.nicknameView.setText(user.getNickname());
                int userType = user.getUserType();
                if (userType == 1) {// Buyer
                    friendViewHolder.serviceTagView.setVisibility(View.GONE);
                    if (user.getSex() == 0) {// use is female
                        friendViewHolder.femaleTagView.setVisibility(View.VISIBLE);
                        friendViewHolder.maleTagView.setVisibility(View.GONE);
                    } else {
                        friendViewHolder.femaleTagView.setVisibility(View.GONE);
                        friendViewHolder.maleTagView.setVisibility(View.VISIBLE);
                    }
                    if (StringUtils.isEmpty(user.getSignat())) {
                        getString(R.string.no_sinature);
                    }
                } else {// Seller or business user
                    // The service tag is made visible and then hidden again right away. It only
                    // shows when the first category has a first tag with a non-empty name, which
                    // then becomes its text.
                    friendViewHolder.serviceTagView.setVisibility(View.VISIBLE);
                    friendViewHolder.femaleTagView.setVisibility(View.GONE);
                    friendViewHolder.maleTagView.setVisibility(View.GONE);
                    List<IndustryCatergory> industryCatergoryList = user.getCategorys();
                    friendViewHolder.serviceTagView.setVisibility(View.GONE);
                    if (industryCatergoryList != null && industryCatergoryList.size() > 0 && industryCatergoryList.get(0) != null) {
                        List<CatergoryTag> catergoryTagList = industryCatergoryList.get(0).getCategoryList();
                        if (catergoryTagList != null && catergoryTagList.size() > 0 && catergoryTagList.get(0) != null) {
                            String serviceName = catergoryTagList.get(0).getName();
                            if (StringUtils.isEmpty(serviceName)) {
                                friendViewHolder.serviceTagView.setVisibility(View.GONE);
                            } else {
                                friendViewHolder.serviceTagView.setVisibility(View.VISIBLE);
                                friendViewHolder.serviceTagView.setText(serviceName);
                            }
                        }
                    }
                    UserRegion region = user.getUserRegion();
                    String userAddress = getString(R.string.noSellerAddress);
                    if (region != null) {
                        String province = region.getRegion();
                        String remainingAddress = region.getAddress();
                        if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(remainingAddress)) {
                            userAddress = province + remainingAddress;
                        }
                    }

                }
                // The raw getDis value is formatted by StringUtils.m2KM before display.
                String distanceString = StringUtils.m2KM(user.getDis());
                String nameinLocalcontacts = user.getNameInLocalContacts();
                if (StringUtils.isEmpty(nameinLocalcontacts)) {
                    nameinLocalcontacts = "";
                }
                // Example: name Li and distance 1.2km give Li[1.2km]. The span runs from index 3
                // to 8, colouring only 1.2km red and leaving the brackets plain. With no local
                // name the text starts at the bracket and the span starts at 1.
                String nicknameWithDistance = nameinLocalcontacts + "[" + distanceString + "]";
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(nicknameWithDistance);
                ForegroundColorSpan foreSpan = new ForegroundColorSpan(0xffff0000);
                spannableBuilder.setSpan(foreSpan, nameinLocalcontacts.length() + 1, nicknameWithDistance.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                friendViewHolder.introductionView.setText(spannableBuilder);
                Button followBtn = friendViewHolder.followBtn;
                // The label follows getIsFollower. The callback and listener are rebuilt on every
                // call, so a recycled button acts on this row's user and position.
                updateFollowButton(user.getIsFollower(), followBtn);
                FollowResponseCallback followRequest = new FollowResponseCallback(this, position,
                        user, followBtn);

                friendViewHolder.followBtn.setOnClickListener(new FollowClickListener(this, user,
                        followBtn, position, followRequest));
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_add_contacts_friends_item, parent, false);
            }
            return convertView;
        }

        class FriendViewHolder {
            TextView nicknameView;
            View femaleTagView;
            View maleTagView;
            TextView serviceTagView;
            TextView introductionView;
            Button followBtn;
            ImageView headImageView;
        }

        /**
         * Only changes the label. What a press does is left to FollowClickListener.
         */
        final void updateFollowButton(boolean isFollower, Button followBtn) {
            if (isFollower) {
                followBtn.setText("取消关注");
            } else {
                followBtn.setText("关注");
            }
        }
    }

    /**
     * Reads localContacts directly, so its count reflects whatever the response handler removed.
     */
    class ContactsAdapter extends BaseAdapter {
        final FragmentAddContactsFriends fragment = FragmentAddContactsFriends.this;
        @Override
        public int getCount() {
            return localContacts.size();
        }

        @Override
        public Object getItem(int position) {
            return localContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactViewHolder contactViewHolder;
            if (convertView == null) {
                // Inflated with no parent, unlike FriendsAdapter, so the item root's layout params
                // are not resolved against the list.
                convertView = View.inflate(activity, R.layout.fragment_invite_contact_friend, null);
                contactViewHolder = new ContactViewHolder();
                contactViewHolder.nameView = (TextView) convertView.findViewById(R.id.contactNameView);
                contactViewHolder.inviteBtn = (Button) convertView.findViewById(R.id.inviteBtn);
                convertView.setTag(contactViewHolder);
            } else {
                contactViewHolder = (ContactViewHolder) convertView.getTag();
            }
            Contact contact = localContacts.get(position);
            contactViewHolder.nameView.setText(contact.getName());
            // A new listener is set on every call, so a recycled row's button invites the contact
            // now at this position.
            contactViewHolder.inviteBtn.setOnClickListener(new InviteSmsClickListener(this, contact));
            return convertView;
        }

        class ContactViewHolder {
            TextView nameView;
            Button inviteBtn;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar back button is handled. Other clicks are ignored without reaching the
        // base class.
        switch (view.getId()) {
            default:
                break;
            case R.id.toolbarNavigation:
                // Goes back by showing the fragment this one was opened from. Without one, the
                // base class handles the click.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(view);
                }
                break;
        }
    }

}
