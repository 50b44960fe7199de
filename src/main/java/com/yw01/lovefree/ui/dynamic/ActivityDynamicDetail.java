/*
 * Shows one user's post, passed in the intent under "userDynamic", together with a paged list of
 * its comments below it. The post part includes the author's avatar, name, region and address,
 * time, text, image grid, an optional coupon and the praise and comment counts. onCreate binds the
 * views, then reads the post and the logged-in user, and requests page 1 of comments if a user is
 * logged in. fillDynamicView draws the post and is run again after successful actions so that
 * counts and the praise label stay current. Every server call comes back through onNetworkResponse
 * with a request code from 100 to 106. Each code updates the comments list shared with
 * CommentAdapter, the DynamicCount and the load-more footer, and most of them also broadcast the
 * changed post.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.adapter.CommonViewHolder;
import com.yw01.lovefree.adapter.ImageGridAdapter;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.Buser;
import com.yw01.lovefree.model.Comments;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.DynamicCount;
import com.yw01.lovefree.model.Puser;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.model.UserDynamic;
import com.yw01.lovefree.model.UserRegion;
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.ActivityMain2;
import com.yw01.lovefree.ui.coupon.ActivityPullCouponDetail;
import com.yw01.lovefree.ui.coupon.CouponIconHelper;
import com.yw01.lovefree.ui.customeview.EditButtonView;
import com.yw01.lovefree.ui.customeview.GridViewInScroll;
import com.yw01.lovefree.ui.customeview.ImagePickerUtils;
import com.yw01.lovefree.ui.customeview.ListViewInScroll;
import com.yw01.lovefree.util.DensityUtils;
import com.yw01.lovefree.util.DimensionUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ViewAnimations;
import com.yw01.lovefree.util.ViewHelper2;
import com.yw01.lovefree.wigdet.ActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the comment list's item listener and as the send-button listener for the bottom input
 * in its default new-comment mode, and view clicks and network replies are handled here too.
 */
public class ActivityDynamicDetail extends ActivityBase implements AdapterView.OnItemClickListener, EditButtonView.OnButttonClickListener
{
	/**
	 * 评论按钮
	 */
	private View commentContainer;

	/**
	 * 点赞按钮
	 */
	private View praiseContainer;

	/**
	 * 用户头像
	 */
	private ImageView headImage;

	/**
	 * 用户昵称
	 */
	private TextView nameView;

	/**
	 * 用户标签
	 */
	private TextView userTagView;

	/**
	 * 用户地址
	 */
	private TextView addressView;

	/**
	 * 动态内容
	 */
	private TextView contentView;

	/**
	 * 发表时间
	 */
	private TextView timeView;

	/**
	 * 点赞文字
	 */
	private TextView praiseText;

	/**
	 * 优惠券类型
	 */
	private View couponTypeView;

	private DisplayImageOptions headImageOptions;

	/**
	 * 当前登录用户
	 */
	private User loginUser;

	/**
	 * 当前动态
	 */
	UserDynamic dynamic;

	/**
	 * 动态的点赞和评论数量
	 */
	private DynamicCount dynamicCount;

	/**
	 * 评论数量
	 */
	private TextView commentNumView;

	/**
	 * 点赞数量
	 */
	private TextView praiseNumView;

	EditButtonView bottomView;

	InputMethodManager inputMethodManager;

	/**
	 * 点赞或评论操作视图
	 */
	View praiseOrCommentView;
	/**
	 * While popupView is visible, a touch outside anchorView's on-screen rectangle collapses it.
	 */
	View anchorView;
	View popupView;

	private EditText editText;

	private LinearLayout popWinContainer;

	/**
	 * Set to true before any expand or collapse starts, and dispatchTouchEvent checks it so that
	 * repeated outside touches do not start a second collapse.
	 */
	boolean popupAnimating;

	/**
	 * Last comment page requested, starting at 1, and the load-more footer pre-increments it, so
	 * the first tap asks for page 2.
	 */
	private int pageIndex = 1;

	private GridViewInScroll imageGridView;

	private View gridContainer;

	private View couponContainer;

	private TextView couponMoney;

	/**
	 * 当前登录用户ID
	 */
	private long loginUserId;

	/**
	 * Backed by the same comments list instance, so rows change only through edits to comments
	 * followed by notifyDataSetChanged.
	 */
	private ActivityDynamicDetail.CommentAdapter commentAdapter;

	private TextView loadMoreView;

	private View footerView;

	private int popupHeight = (int) DimensionUtils.dp2px(36);

	private List<Comments> comments;

	/**
	 * 删除评论对话框
	 */
	ActionSheet deleteDialog;

	/**
	 * 选中的评论位置
	 */
	private int selectedPosition;

	private ListViewInScroll commentList;

	/**
	 * 还有更多可加载的评论
	 */
	private boolean hasMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The order matters: initViews binds every view and creates the adapter,
		// ensureContentContainer then reads the post that fillDynamicView draws, and the comment
		// request needs the post id.
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_dynamic_detail_layout);

		initViews();

		ensureContentContainer();

		fillDynamicView();

		setToolbarMiddleTitle("动态详情");
	}

	private void ensureContentContainer()
	{
		headImageOptions = ImagePickerUtils.initImageLoader(R.drawable.default_background,
				R.drawable.default_background, true, true);

		if (getIntent() != null)
		{
			dynamic = (UserDynamic) getIntent().getSerializableExtra("userDynamic");
		}
		if (getCachedLoginUser() != null && getCachedLoginUser().getUser() != null)
		{
			loginUser = getCachedLoginUser().getUser();
			loginUserId = loginUser.getDmId();

			// Comments are fetched only for a logged-in user, and with code 102 the reply fills
			// the list and sets up the footer.
			loadComments(pageIndex, 102);
		}
	}

	private void fillDynamicView()
	{
		if (dynamic == null)
		{
			return;
		}

		User user = dynamic.getUser();
		if (user == null)
		{
			return;
		}

		String headImageUrl = user.getHeadimg();
		int size = (int) getResources().getDimension(R.dimen.dynamic_logo_width);
		// Requests the avatar at the dynamic_logo_width pixel size instead of full size.
		headImageUrl = ImagePickerUtils.getSpecifiedSizeImageUrl(headImageUrl, size);

		ImageLoader.getInstance().displayImage(headImageUrl, headImage,
				ImageOptionsUtils.getRoundCornerImageOptions(getResources().getInteger(R.integer.dynamic_headImage_radius)));

		nameView.setText(user.getNickname());

		ViewHelper2.setDynamicTag(userTagView, user);

		int type = dynamic.getPublish();

		UserRegion userRegion = user.getUserRegion();
		String addr = null;
		String region = null;
		if (userRegion != null)
		{
			addr = userRegion.getAddress();
			region = userRegion.getRegion();

			// The region goes before the address with a space, so region "A" and address "B" give
			// "A B", a single set value is shown alone, and if both are empty the view is left
			// unchanged.
			if (!StringUtils.isEmpty(addr) && !StringUtils.isEmpty(region))
			{
				addressView.setText(region + " " + addr);
			}
			else if (StringUtils.isEmpty(addr) && !StringUtils.isEmpty(region))
			{
				addressView.setText(region);
			}
			else if (!StringUtils.isEmpty(addr) && StringUtils.isEmpty(region))
			{
				addressView.setText(addr);
			}
		}

		// 显示发表时间
		timeView.setText(TimeDialogUtils.formatDynamicListTime(dynamic.getCrtime()));

		// Counts are read from the post on every redraw, so the increments made in
		// onNetworkResponse appear once this method runs again.
		dynamicCount = dynamic.getDynamicCount();
		praiseNumView.setText(dynamicCount.getPraiseCount() + "");
		commentNumView.setText(dynamicCount.getCommentCount() + "");

		ViewHelper2.setDynamicTag(userTagView, user);

		contentView.setSingleLine(false);
		contentView.setText(dynamic.getContent());

		// 设置图片
		String[] urls = dynamic.getImgs();
		// With no images the grid keeps its layout visibility, and a new adapter is set on every
		// redraw.
		if (urls != null)
		{
			gridContainer.setVisibility(View.VISIBLE);
			imageGridView.setAdapter(new ImageGridAdapter(context, urls,
					ImagePickerUtils.getDynamicGridImageSize(context)));
		}
		// Only publish type 3 shows the coupon card; other types keep the container hidden as
		// initViews left it.
		if (type == 3)
		{
			bindCoupon(user);
		}

		// The label and the praise listener are rebuilt from the current flag on each redraw, so
		// both follow the state set in cases 101 and 106, and popWinContainer's listener replaces
		// the one initViews set.
		boolean isPraise = dynamic.isPraise();
		praiseText.setText(isPraise ? "取消" : "赞");
		praiseContainer.setOnClickListener(new DetailPraiseClickListener(this, isPraise));
		imageGridView.setOnItemClickListener(new DetailImageItemClickListener(this, urls));
		popWinContainer.setOnClickListener(new DetailInputToggleClickListener(this));
	}

	/**
	 * The reply arrives in onNetworkResponse under requestCode, which is 102 for the first page
	 * and 103 for later ones.
	 */
	private void loadComments(int pageIndex, int requestCode)
	{
		showLoadingDialog();
		HttpUtils.getHttpUtils().getCommentList(dynamic.getDmId(), pageIndex, requestCode, this);
	}

	private void bindCoupon(User user)
	{
		couponContainer.setVisibility(View.VISIBLE);

		Coupon coupon = dynamic.getCoupon();

		// 显示优惠券信息
		ImageView couponHeadImage = (ImageView) findViewById(R.id.couponHeadImage);
		TextView couponNameView = (TextView) findViewById(R.id.coupon_name);
		TextView couponDetailView = (TextView) findViewById(R.id.couponDetail);

		// Without a coupon the container is still shown, but it keeps its layout text and gets no
		// click listener.
		if (coupon != null)
		{
			int size = (int) getResources().getDimension(R.dimen.dynamic_comment_user_logo);
			couponNameView.setText(coupon.getName());
			couponMoney.setText(coupon.getMeasure());
			couponDetailView.setText(coupon.getExplainTxt());
			CouponIconHelper.getInstance().setCouponIcon(coupon.getType(), couponTypeView);

			couponContainer.setOnClickListener(new DetailCouponClickListener(this, coupon, user));
		}
	}

	private void initViews()
	{
		comments = new ArrayList<Comments>();

		commentList = (ListViewInScroll) findViewById(R.id.commentList);

		findViewById(R.id.tvDistance).setVisibility(View.GONE);
		headImage = (ImageView) findViewById(R.id.headImage);
		nameView = (TextView) findViewById(R.id.tvName);
		praiseText = (TextView) findViewById(R.id.tvPraise);

		userTagView = (TextView) findViewById(R.id.userTag);
		timeView = (TextView) findViewById(R.id.tvTime);
		addressView = (TextView) findViewById(R.id.tvAddress);
		contentView = (TextView) findViewById(R.id.dynamicContent);
		praiseNumView = (TextView) findViewById(R.id.tvPraiseNum);
		commentNumView = (TextView) findViewById(R.id.tvCommentNum);
		couponMoney = (TextView) findViewById(R.id.coupon_money);

		// 点赞图标
		praiseIcon = findViewById(R.id.ivPriase);

		imageGridView = (GridViewInScroll) findViewById(R.id.iamgeGridView);
		gridContainer = findViewById(R.id.gridContainer);
		couponContainer = findViewById(R.id.couponContainer);

		praiseContainer = findViewById(R.id.praiseContainer);
		commentContainer = findViewById(R.id.commentContainer);

		// The coupon card and the praise/comment panel start hidden.
		couponContainer.setVisibility(View.GONE);

		praiseOrCommentView = findViewById(R.id.praiseOrCommentView);

		// popWindow容器
		popWinContainer = (LinearLayout) findViewById(R.id.popWinContainer);

		praiseOrCommentView.setVisibility(View.GONE);
		// 底部输入框
		bottomView = (EditButtonView) findViewById(R.id.editBottomView);

		// 优惠券类型
		couponTypeView = findViewById(R.id.couponType);

		// 设置评论列表内容
		commentAdapter = new ActivityDynamicDetail.CommentAdapter(context, comments);
		commentList.setOnItemClickListener(this);

		// Clicks on these views and on the load-more footer are routed to onClick, which switches
		// on the view id.
		popWinContainer.setOnClickListener(this);
		commentContainer.setOnClickListener(this);
		commentList.setAdapter(commentAdapter);

		// 设置view的监听事件
		bottomView.setOnEditTextButtonViewClickListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The bottom view's own field, which resetEditText clears and whose hint the comment
		// button resets.
		editText = bottomView.getEditText();
	}

	/**
	 * 提交动态评论
	 */
	private void submitComment(long loginUserId)
	{
		// Blank input only shows a toast; otherwise the comment is sent with code 100, and the
		// loading dialog stays up until onNetworkResponse dismisses it.
		String comment = bottomView.getContent();
		if (StringUtils.isEmpty(comment))
		{
			ToastManager.getInstance().showToast(context, getString(R.string.please_input_content));
			return;
		}
		showLoadingDialog();
		HttpUtils.getHttpUtils().commentDynamic(loginUserId, comment, dynamic.getDmId(),
				100, this);
	}

	/**
	 * Runs the same horizontal expand or collapse on the panel and on its comment and praise
	 * children, with all three sharing one listener built with the panel and the direction.
	 */
	void togglePopup(boolean isExpand, View contentContainer)
	{
		DetailPanelAnimationListener detailPanelAnimationListener = new DetailPanelAnimationListener(this,
				contentContainer, isExpand);
		if (isExpand)
		{
			popupAnimating = true;
			ViewAnimations.expandHorizantal(contentContainer, detailPanelAnimationListener);
			ViewAnimations.expandHorizantal(contentContainer.findViewById(R.id.commentContainer),
					detailPanelAnimationListener);
			ViewAnimations.expandHorizantal(contentContainer.findViewById(R.id.praiseContainer),
					detailPanelAnimationListener);
		}
		else
		{
			popupAnimating = true;
			ViewAnimations.collapseHorizantal(contentContainer, detailPanelAnimationListener);
			ViewAnimations.collapseHorizantal(contentContainer.findViewById(R.id.commentContainer),
					detailPanelAnimationListener);
			ViewAnimations.collapseHorizantal(contentContainer.findViewById(R.id.praiseContainer),
					detailPanelAnimationListener);
		}
	}

	@Override
	public void onButttonClick()
	{
		// Default send action: a new top-level comment from loginUserId, which stays 0 if no user
		// was cached at start.
		submitComment(loginUserId);
	}

	View praiseIcon;

	void openCouponDetail(Coupon coupon, User brandUser)
	{
		Intent intent = new Intent(context, ActivityPullCouponDetail.class);
		intent.putExtra("couponId", coupon.getDmId());
		intent.putExtra("couponUser", brandUser);
		startActivity(intent);
	}

	/**
	 * 对评论item的点击事件，可以评论
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		// Taps whose position equals the last child index are ignored; any other position indexes
		// comments directly and is kept in selectedPosition for a later delete (case 104).
		if (position != commentList.getChildCount() - 1)
		{
			LogUtils.e(simpleClassName, "listView child count = " + commentList.getChildCount());
			LogUtils.e(simpleClassName, "list data count = " + comments.size());
			LogUtils.e(simpleClassName, "position = " + position);
			selectedPosition = position;
			Comments comment = comments.get(position);
			Puser user = comment.getPuser();
			if (getCachedLoginUser() != null && getCachedLoginUser().getUser() != null)
			{
				// On your own comment, reply state is cleared and a single delete action is
				// offered; on someone else's, the keyboard opens, the hint names them and the send
				// listener is swapped so the next send becomes a reply.
				if (getCachedLoginUser().getUser().getDmId() == user.getDmId())
				{
					resetEditText(editText);
					deleteDialog = new ActionSheet(context, new String[]
					{ "删除" }, new CommentDeleteMenuListener(this, comment));
					deleteDialog.show();
				}
				else
				{
					// 在输入框显示被回复的用户，并等待输入内容
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					bottomView.setEditHint("回复" + user.getNickname());
					bottomView.setOnEditTextButtonViewClickListener(new CommentReplyButtonListener(this, user, comment));
				}
			}
		}
	}

	private void resetEditText(EditText editText)
	{
		editText.setText("");
		editText.setHint("说点什么吧");
		bottomView.setOnEditTextButtonViewClickListener(this);
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	// --------------------------------------网络请求-------------------------------------------------------

	/**
	 * 1.点赞 2.评论 3.查看更多
	 */
	@Override
	public void onNetworkResponse(int requestCode, NetworkResult result)
	{
		// The input is reset before the result code is checked, so a failed request also drops the
		// typed text and any reply target.
		super.onNetworkResponse(requestCode, result);
		int code = result.getCode();
		dismissLoadingDialog();
		bottomView.setContent("");
		bottomView.setEditHint("说点什么吧");
		bottomView.setOnEditTextButtonViewClickListener(this);
		if (code == 0)
		{
			switch (requestCode)
			{
			// 发表评论
			case 100:
				Comments comments = result.getObject(Comments.class);
				if (comments != null)
				{
					// New comments are inserted at index 0 so the newest shows first, and the
					// count goes up even if no object came back.
					this.comments.add(0, comments);
				}
				dynamicCount.setCommentCount(dynamicCount.getCommentCount() + 1);
				fillDynamicView();
				refreshLoadMoreState();
				commentAdapter.notifyDataSetChanged();

				broadcastDynamicChanged(dynamic);
				break;

			// 点赞
			case 101:
				dynamicCount.setPraiseCount(dynamicCount.getPraiseCount() + 1);
				dynamic.setIsPraise(true);

				fillDynamicView();
				broadcastDynamicChanged(dynamic);

				break;

			// 获取评论列表
			case 102:
				List<Comments> newCommnet = result.getObjectList(Comments.class);
				if (newCommnet != null && newCommnet.size() > 0)
				{
					this.comments.addAll(newCommnet);
					commentAdapter.notifyDataSetChanged();
				}
				// Only the returned page, not the whole list, decides the footer state.
				updateLoadMoreState(newCommnet);
				break;

			// 加载更多评论
			case 103:
				List<Comments> moreComment = result.getObjectList(Comments.class);
				if (moreComment != null && moreComment.size() > 0)
				{
					this.comments.addAll(moreComment);
					commentAdapter.notifyDataSetChanged();
				}
				updateLoadMoreState(moreComment);
				break;

			// 删除评论
			case 104:
				// Removes the row chosen in onItemClick; on an empty list removal is skipped, but
				// the count is still decremented.
				if (this.comments != null && this.comments.size() > 0)
				{
					this.comments.remove(selectedPosition);
					commentAdapter.notifyDataSetChanged();
				}

				dynamicCount.setCommentCount(dynamicCount.getCommentCount() - 1);
				refreshLoadMoreState();

				fillDynamicView();
				broadcastDynamicChanged(dynamic);
				break;

			// 回复评论
			case 105:
				comments = result.getObject(Comments.class);
				if (comments != null)
				{
					this.comments.add(0, comments);
					commentAdapter.notifyDataSetChanged();

					dynamicCount.setCommentCount(dynamicCount.getCommentCount() + 1);
					// Updates the count view at once, and fillDynamicView below redraws it from
					// the same value.
					commentNumView.setText(dynamicCount.getCommentCount() + "");
				}
				refreshLoadMoreState();

				fillDynamicView();
				broadcastDynamicChanged(dynamic);
				break;

			// 取消点赞
			case 106:
				dynamicCount.setPraiseCount(dynamicCount.getPraiseCount() - 1);
				dynamic.setIsPraise(false);
				fillDynamicView();
				break;
			}
		}
		else
		{
			// Any non-zero code is shown as the message mapped to it in Constants.ERROR_MESSAGES.
			ToastManager.getInstance().showToast(context, Constants.ERROR_MESSAGES.get(code));
		}
	}

	/**
	 * A page of 10 or more means another may exist. For example, 10 comments set hasMore true,
	 * show "加载更多" and make the footer clickable, 4 show "没有更多", and null or 0 show "暂无评论". Adds
	 * the footer on first use.
	 */
	private void updateLoadMoreState(List<Comments> comments)
	{
		if (commentList.getFooterViewsCount() == 0)
		{
			addFooterView();
		}

		if (comments != null && comments.size() >= 10)
		{
			hasMore = true;
			setLoadMoreText("加载更多");
		}
		else
		{
			hasMore = false;
			setLoadMoreText(comments != null && comments.size() > 0 ? "没有更多" : "暂无评论");
		}
		loadMoreView.setClickable(hasMore);
	}

	/**
	 * After a local add or delete, recomputes only the footer text, keeps hasMore from the last
	 * page and uses the whole list for the empty label.
	 */
	private void refreshLoadMoreState()
	{
		if (commentList.getFooterViewsCount() == 0)
		{
			addFooterView();
		}
		if (hasMore)
		{
			setLoadMoreText("加载更多");
		}
		else
		{
			setLoadMoreText(comments.size() > 0 ? "没有更多" : "暂无评论");
		}
		loadMoreView.setClickable(hasMore);
	}

	/**
	 * 点击空白位置关闭软件盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Acts only while popupView is visible: an outside touch hides the keyboard and collapses
		// the panel once, and the event is always passed to super so the touched view still
		// receives it.
		if (popupView != null && popupView.getVisibility() == View.VISIBLE)
		{
			Rect rect = new Rect();
			anchorView.getGlobalVisibleRect(rect);
			if (!rect.contains((int) ev.getX(), (int) ev.getY()))
			{
				if (!popupAnimating)
				{
					popupAnimating = true;
					inputMethodManager.hideSoftInputFromWindow(anchorView.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					togglePopup(false, popupView);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Builds each comment row on views recycled by CommonViewHolder; the resource id given to
	 * ArrayAdapter is 0 because getView inflates its own layout.
	 */
	class CommentAdapter extends ArrayAdapter<Comments>
	{
		final ActivityDynamicDetail activity = ActivityDynamicDetail.this;

		private final int logoSize;

		public CommentAdapter(Context context, List<Comments> commentses)
		{
			super(context, 0, commentses);
			logoSize = (int) getResources().getDimension(R.dimen.dynamic_comment_user_logo);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			CommonViewHolder viewHolder = CommonViewHolder.getViewHolder(context, convertView, parent,
					R.layout.dynamic_detail_commnet_item_layout, position);

			ImageView headImage = (ImageView) viewHolder.getView(R.id.headImage);
			TextView nameView = (TextView) viewHolder.getView(R.id.userName);
			TextView contentView = (TextView) viewHolder.getView(R.id.content);
			TextView commentTimeView = (TextView) viewHolder.getView(R.id.time);

			Comments comments = getItem(position);
			// 被回复人
			Buser buser = comments.getBuser();

			// 评论人
			Puser puser = comments.getPuser();

			String headUrl = puser.getHeadimg();
			headUrl = ImagePickerUtils.getSpecifiedSizeImageUrl(headUrl, logoSize);

			ImageLoader.getInstance().displayImage(headUrl, headImage,
					ImageOptionsUtils.getRoundCornerImageOptions(getResources().getInteger(R.integer.dynamic_comment_list_headImage_radius)));
			nameView.setText(puser.getNickname());

			commentTimeView.setText(TimeDialogUtils.formatDynamicListTime(comments.getCrtime()));

			// With a reply target the text reads commenter + "回复" + target + "：" + content, for
			// example A回复B：hi; otherwise it is just the content.
			if (buser != null && puser != null)
			{
				// 有被回复人时才显示［回复］字样
				contentView.setText(puser.getNickname() + "回复" + buser.getNickname() + "：" + comments.getContent());
			}
			else
			{
				contentView.setText(comments.getContent());
			}

			// Tapping the avatar gets a listener bound to the commenter.
			headImage.setOnClickListener(new UserAvatarClickListener(this, puser));

			return viewHolder.getConvertView();
		}

	}

	private void createFooterView()
	{
		// Inflated without a parent, so it gets explicit AbsListView params of full width and 30dp
		// height, the params type that ListView footers use.
		footerView = LayoutInflater.from(context).inflate(R.layout.view_list_footer_layout, null);
		android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 30));
		footerView.setLayoutParams(layoutParams);
		loadMoreView = (TextView) footerView.findViewById(R.id.loadMore);
		// 加载更多
		loadMoreView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.commentContainer:
			// Commenting requires a login; otherwise the login dialog is shown and nothing else
			// happens.
			if (!ActivityMain2.isUserLogin())
			{
				ActivityMain2.showLoginDialog(this, "");
				return;
			}
			// 点击评论显示软键盘
			// 显示输入框
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			editText.setHint("说点什么吧");
			break;

		// 加载更多评论
		case R.id.loadMore:
			if (hasMore)
			{
				showLoadingDialog();
				// pageIndex is incremented before the request, and hasMore blocks further taps
				// once a page of fewer than 10 has come back.
				loadComments(++pageIndex, 103);
			}
			break;
		}
	}

	private void addFooterView()
	{
		// Created lazily the first time a footer is needed, then reused.
		if (footerView == null)
		{
			createFooterView();
		}

		commentList.addFooterView(footerView);
	}

	private void setLoadMoreText(String text)
	{
		loadMoreView.setText(text);
	}

	/**
	 * 发送动态变更广播
	 */
	private void broadcastDynamicChanged(UserDynamic dynamic)
	{
		// Sends the whole updated post under action "broadcast_action_dynamic_changed" with extra
		// "broadcast_send_data", and a null post sends nothing.
		if (dynamic != null)
		{
			LogUtils.e(simpleClassName, "send dynamic changed Boradcast");
			Intent intent = new Intent("broadcast_action_dynamic_changed");
			intent.putExtra("broadcast_send_data", dynamic);
			sendBroadcast(intent);
		}
	}
}
