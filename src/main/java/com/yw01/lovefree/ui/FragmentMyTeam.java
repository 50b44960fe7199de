/*
 * Shows who invited the current user, or an invite-code box when there is no inviter yet, together
 * with the team size at three levels, each of which can open a team list. onResume sends the
 * inviter and team-count requests, and each reply comes back through onNetworkResponse, which
 * branches on the request code and then on the result code. bindUser switches the screen between
 * the inviter card and the code box, and adapts the card to the inviter's user type. Tapping the
 * inviter card opens a person-detail screen directly, or sends one more request whose result code
 * decides which seller screen to start. The level counts arrive as strings and are parsed only
 * when a level is tapped.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.CatergoryTag;
import com.yw01.lovefree.model.IndustryCatergory;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserRegion;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

public class FragmentMyTeam extends FragmentBase implements HttpUtils.NetworkCallback {
    private View inviteCodeContainer;
    private EditText inviteCodeEditText;
    private Button addInviteCodeButton;
    private View invitedPersonContainer;
    private ImageView invitedPersonHead;
    private TextView invitedPersonNickName;
    private ImageView invitedPersonSex;
    private TextView serviceTagText;
    private TextView signatureText;
    private TextView oneLevelTeamCountText;
    private TextView twoLevelTeamCountText_;
    private TextView threeLevelTeamCountText;
    private View oneLevelTeamContainer, twoLevelTeamContainer, threeLevelTeamContainer;

    private User invitedUser;
    /**
     * Raw level counts as returned by the server; openTeamList parses them on tap, so they stay
     * null until the count reply arrives.
     */
    private String oneLevelCountText, twoLevelCountText, threeLevelCountText;


    /**
     * Set when an inviter of user type 2 is tapped, just before the follow-up request is sent.
     */
    private long sellerId;
    private String sellerNickname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_my_team, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up and listeners attached only when there is a current user; without
        // one every view field stays null.
        if (currentUser != null) {

            inviteCodeContainer = rootView.findViewById(R.id.inputInvitationCodeContainer);
            inviteCodeEditText = (EditText) rootView.findViewById(R.id.inputInvitationCodeExitText);
            addInviteCodeButton = (Button) rootView.findViewById(R.id.addInvitataionCodeBtn);
            addInviteCodeButton.setOnClickListener(this);

            invitedPersonContainer = rootView.findViewById(R.id.invivationPersonDetailContainer);
            invitedPersonContainer.setOnClickListener(this);
            invitedPersonHead = (ImageView) rootView.findViewById(R.id.invivationPersonHeadImageView);
            invitedPersonNickName = (TextView) rootView.findViewById(R.id.invivationPersonNickNameView);
            invitedPersonSex = (ImageView) rootView.findViewById(R.id.invivationPersonSexView);
            serviceTagText = (TextView) rootView.findViewById(R.id.serviceTagView);
            signatureText = (TextView) rootView.findViewById(R.id.signatureView);

            oneLevelTeamCountText = (TextView) rootView.findViewById(R.id.oneLevelTeamCountView);
            twoLevelTeamCountText_ = (TextView) rootView.findViewById(R.id.twoLevelTeamCountView);
            threeLevelTeamCountText = (TextView) rootView.findViewById(R.id.threeLevelTeamCountView);

            oneLevelTeamContainer = rootView.findViewById(R.id.oneLevelTeamContainer);
            oneLevelTeamContainer.setOnClickListener(this);

            twoLevelTeamContainer = rootView.findViewById(R.id.twoLevelTeamContainer);
            twoLevelTeamContainer.setOnClickListener(this);

            threeLevelTeamContainer = rootView.findViewById(R.id.threeLevelTeamContainer);
            threeLevelTeamContainer.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()) {
            setToolbar();
        }

        // Request the invited User Info
        if (currentUser != null && currentUser.getUser() != null && !TextUtils.isEmpty(currentUser.getUser().getVistUserCode())) {
            saveViewState();
            HttpUtils.getHttpUtils().getUsrByVistCode(className, currentUser.getUser().getVistUserCode(), this);
        }

        // The team counts are requested on every resume, whether or not the user has an inviter.
        HttpUtils.getHttpUtils().getMyTeamCount(className, this);
        hideSoftKeyboard();
    }

    @Override
    public void setToolbar() {
        if (!isHidden() && toolbarState != null) {
            toolbarState.showToolbar = true;
            toolbarState.showTitle = true;
            toolbarState.showCustomView = false;
            toolbarState.title = "我的团队";
        }
        super.setToolbar();
        if (activity != null) {
            // Registers this fragment as the activity's back-press listener each time the toolbar
            // is set up.
            activity.setOnBackPressedListener(this);
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        if (activity != null) {
            // Every reply restores the view state first, whatever its request code, which matches
            // the saveViewState calls made before each request.
            restoreViewState();
            int resultCode = result.getCode();
            // Result code -2 only disables the code input and skips all per-request handling.
            if (resultCode == -2) {
                if (inviteCodeEditText != null) inviteCodeEditText.setEnabled(false);
            } else {
                if (resultCode == 0) {
                    switch (requestCode) {
                        case 1027:
                            bindUser(result.getObject(User.class));
                            break;
                        case 1026:
                            ToastManager.getInstance().showToast(activity, "添加成功");
                            User user = result.getObject(User.class);
                            // Copies the inviter's own code into the current user's inviter-code
                            // field and saves the login user, so the next onResume asks for the
                            // inviter instead of showing the input box.
                            currentUser.getUser().setVistUserCode(user.getVistCode());
                            saveLoginUser();
                            bindUser(user);

                            break;
                        case 1024:
                            // The three counts come back as strings under the keys "one", "two"
                            // and "three"; they are cached first and then shown in whichever views
                            // exist.
                            oneLevelCountText = result.getObjectString("one");
                            if (oneLevelTeamCountText != null) oneLevelTeamCountText.setText(oneLevelCountText);
                            twoLevelCountText = result.getObjectString("two");
                            if (twoLevelTeamCountText_ != null) twoLevelTeamCountText_.setText(twoLevelCountText);
                            threeLevelCountText = result.getObjectString("three");
                            if (threeLevelTeamCountText != null) threeLevelTeamCountText.setText(threeLevelCountText);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (requestCode) {
                        case 1027:
                            // On a failed code 1027 or 1026 reply, bindUser(null) brings back an
                            // empty, enabled code input.
                            bindUser((User) null);
                            break;
                        case 1026:
                            bindUser((User) null);
                            break;
                        case 1024:
                            // A failed count reply sets only the first-level view to 0; the other
                            // views and the cached count strings keep their earlier values.
                            if (oneLevelTeamCountText != null) oneLevelTeamCountText.setText("0");
                            break;
                        case 1001:
                            restoreViewState();
                            // Code 1001 is handled only in this nonzero-result branch: result
                            // 100083 opens the seller account detail and result 100082 opens the
                            // shop in display mode 1. Both pass the target through static fields
                            // and read invitedUser, which the card click has already bound.
                            switch (resultCode){
                                case 100083:
                                    FragmentSellerAccountDetail2.userId = invitedUser.getDmId();
                                    activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                                    break;
                                case 100082:
                                    FragmentMyShop2.showType = 1;
                                    FragmentMyShop2.userId = invitedUser.getDmId();
                                    FragmentMyShop2.shopName = invitedUser.getNickname();
                                    activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                                    break;
                                    default:
                                        break;
                            }
                            break;
                        default:
                            // Any other failure shows the message that Constants.ERROR_MESSAGES
                            // maps to the result code.
                            ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()));
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                // Back navigation returns to the fragment this one was opened from when there is
                // one, and otherwise falls back to the base class.
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;
            case R.id.addInvitataionCodeBtn:
                String invitationCode = inviteCodeEditText.getText().toString();
                // An empty code only shows a hint toast; a non-empty code saves the view state and
                // sends the code to the server.
                if (inviteCodeEditText == null || TextUtils.isEmpty(invitationCode)) {
                    ToastManager.getInstance().showToast(activity, "请输入邀请人的邀请码");
                } else {
                    saveViewState();
                    HttpUtils.getHttpUtils().addVistUserByCode(className, invitationCode, this);
                }
                break;
            case R.id.invivationPersonDetailContainer:
                if (invitedUser != null) {
                    // Type 1 opens the person detail at once, passing the id through a static
                    // field. Type 2 first stores the seller's id and nickname, then requests data
                    // whose reply is routed in onNetworkResponse. Other types do nothing.
                    switch (invitedUser.getUserType()) {
                        case 1:
                            if (activity != null) {
                                FragmentPersonAccountDetail2.dmId = invitedUser.getDmId();
                                activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityContacts.class);
                            }
                            break;
                        case 2:
                            saveViewState();
                            sellerId = invitedUser.getDmId();
                            sellerNickname = invitedUser.getNickname();
                            HttpUtils.getHttpUtils().getMainPageUserData(className, invitedUser.getDmId(), this);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Opens the team list of the chosen level
            case R.id.oneLevelTeamContainer:
            case R.id.twoLevelTeamContainer:
            case R.id.threeLevelTeamContainer:
                openTeamList(v);
                break;
            default:
                break;
        }
    }

    /**
     * Each level container maps to its own cached count and to list level 1, 2 or 3. A null or
     * non-numeric count makes Integer.parseInt throw NumberFormatException, which leaves count at
     * 0, so tapping before the counts arrive, or on a level whose count is "0", opens nothing. For
     * example, a cached "5" for level two builds FragmentMyTeamList.newInstance(2) and adds it to
     * the account container, with this fragment recorded as its predecessor.
     */
    private void openTeamList(View v) {
        int count = 0;
        FragmentMyTeamList fragmentMyTeamList;
        switch (v.getId()) {
            case R.id.oneLevelTeamContainer:
                try {
                    count = Integer.parseInt(oneLevelCountText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (count != 0) {
                    fragmentMyTeamList = FragmentMyTeamList.newInstance(1);
                    setFragmentNext(fragmentMyTeamList);
                    addFragment(R.id.activityMyAccountContainer, fragmentMyTeamList);
                }
                break;
            case R.id.twoLevelTeamContainer:
                try {
                    count = Integer.parseInt(twoLevelCountText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (count != 0) {
                    fragmentMyTeamList = FragmentMyTeamList.newInstance(2);
                    setFragmentNext(fragmentMyTeamList);
                    addFragment(R.id.activityMyAccountContainer, fragmentMyTeamList);
                }
                break;
            case R.id.threeLevelTeamContainer:
                try {
                    count = Integer.parseInt(threeLevelCountText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (count != 0) {
                    fragmentMyTeamList = FragmentMyTeamList.newInstance(3);
                    setFragmentNext(fragmentMyTeamList);
                    addFragment(R.id.activityMyAccountContainer, fragmentMyTeamList);
                }
                break;
        }
    }

    /**
     * A non-null user is stored in invitedUser and replaces the code box with the inviter card;
     * null shows the code box again, cleared and enabled, and hides the card.
     */
    private void bindUser(User user) {
        if (user != null) {
            invitedUser = user;
            inviteCodeContainer.setVisibility(View.GONE);
            invitedPersonContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(user.getHeadimg())) {
                // The head image is loaded from its URL with a fixed size suffix appended, using
                // rounded corners of radius 10.
                ImageLoader.getInstance().displayImage(user.getHeadimg() + "@150h_150w_0e", invitedPersonHead, ImageOptionsUtils.getRoundCornerImageOptions(10));
            }
            // The nickname is shown when present; otherwise the phone number is shown.
            invitedPersonNickName.setText(!TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : user.getMphonenum());

            int userType = user.getUserType();
            // Type 0 shows a fixed placeholder tag and the signature, or the default signature
            // when it is empty; type 1 shows the sex icon, male for sex 1 and female for any other
            // value; type 2 shows a category tag and a region line. Any other type leaves these
            // views as they were.
            if (userType == 0) {
                invitedPersonSex.setVisibility(View.GONE);
                serviceTagText.setVisibility(View.VISIBLE);
                serviceTagText.setText("未完善");
                signatureText.setText(!TextUtils.isEmpty(user.getSignat()) ? user.getSignat() : activity.getString(R.string.default_signat));
            } else if (userType == 1) {
                invitedPersonSex.setVisibility(View.VISIBLE);
                serviceTagText.setVisibility(View.GONE);
                if (user.getSex() == 1) {
                    invitedPersonSex.setImageResource(R.drawable.me_sex_male);
                } else {
                    invitedPersonSex.setImageResource(R.drawable.me_sex_female);
                }
                signatureText.setText(user.getSignat());
            } else if (userType == 2) {
                invitedPersonSex.setVisibility(View.GONE);
                List<IndustryCatergory> catergoryList = user.getCategorys();
                serviceTagText.setVisibility(View.GONE);
                // The tag is the name of the first tag in the first category. It stays hidden when
                // any part of that chain is null or empty, or when the name itself is empty.
                if (catergoryList != null && catergoryList.size() > 0 && catergoryList.get(0) != null) {
                    List<CatergoryTag> tagList = catergoryList.get(0).getCategoryList();
                    if (tagList != null && tagList.size() > 0 && tagList.get(0) != null) {
                        String catergoryMarkName = tagList.get(0).getName();
                        if (StringUtils.isEmpty(catergoryMarkName)) serviceTagText.setVisibility(View.GONE);
                        else {
                            serviceTagText.setVisibility(View.VISIBLE);
                            serviceTagText.setText(catergoryMarkName);
                        }
                    }
                }
                UserRegion userR = user.getUserRegion();
                // The region line uses the no-address string when there is no region object, or
                // when both region and address are empty. Otherwise it shows the region with every
                // hyphen removed, so "A-B-C" becomes "ABC". An empty region with a non-empty
                // address gives an empty line.
                String region = getString(R.string.noSellerAddress);
                if (userR != null) {
                    String regionS = userR.getRegion();
                    String addressS = userR.getAddress();
                    if (StringUtils.isEmpty(regionS) && StringUtils.isEmpty(addressS)) {
                        region = getString(R.string.noSellerAddress);
                    } else {
                        region = StringUtils.isEmpty(regionS) ? "" : regionS.replaceAll("-", "");
                    }
                }
                signatureText.setText(region);
            }
        } else {
            inviteCodeContainer.setVisibility(View.VISIBLE);
            inviteCodeEditText.setText("");
            inviteCodeEditText.setEnabled(true);
            invitedPersonContainer.setVisibility(View.GONE);
        }
    }
}
