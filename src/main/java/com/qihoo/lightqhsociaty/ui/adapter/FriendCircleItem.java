/*
 * Acts as the view holder for one feed row and fills it from a FriendNewInfo. The constructor
 * finds the row's child views and takes the reply box and input from the host activity, when that
 * is WJXActivity2 or GameUCActivity. bindData sets the text, the image, the delete button, the
 * like list, the first three comments and the margins, and then wires the click listeners. onClick
 * handles taps on avatar, image, delete, like, comment and show-all. Taps on single comments go
 * through ReplyClickListener into showReplyBox.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.ShareComment;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.ui.activity.GameUCActivity;
import com.qihoo.lightqhsociaty.ui.activity.SimpleImageDisplayActivity;
import com.qihoo.lightqhsociaty.ui.activity.WJXActivity2;
import com.qihoo.lightqhsociaty.ui.listener.ApproveListExpander;
import com.qihoo.lightqhsociaty.ui.widget.ExpandableTextView;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import java.util.List;

/**
 * 处理Cell内部的控件的绑定事件
 */
public class FriendCircleItem implements View.OnClickListener {

	/**
	 * These public view fields are looked up once in initViews and reused for every post later
	 * bound to this row; the callbacks in this package read them too.
	 */
	public ImageView avatarView;// 发布者的头像
	public TextView nicknameView;// 发布者的昵称
	public TextView createTimeView;// 动态时间
	public ExpandableTextView eventText;// 动态文本
	public ImageView eventImageView;// 动态图片,目前只有一张
	public ImageView deleteIcon;// 删除按钮
	public ImageView likeIcon;// 点赞按钮
	public ImageView addCommentIcon;// 评论按钮
	public LinearLayout discussRoot;// 评论和赞列表的根布局
	public TextView approveView;// 点赞列表
	public LinearLayout commentList;// 评论列表
	public View dividerView;// 灰色分割线
	public Button showAllButton;// 折叠评论列表的按钮
	public TextView likeCountView;// 赞的个数
	/**
	 * Both reply fields come from the host activity rather than the row, so all rows of that
	 * activity share one input; for other activity types they stay null.
	 */
	private EditText replyEditText;// 发送评论的输入框
	private LinearLayout replyContainer;// 评论输入框区域的layout
	private ApproveListExpander expandListener = null;

	final FriendNewsAdapter adapter;
	private View itemView;

	private Activity activity;
	
	/**
	 * One instance per row, shared by every comment TextView that addCommentView creates.
	 */
	private ReplyClickListener replyClickListener;//处理点击回复的监听器

	/**
	 * 构造函数，初始化所有成员变量
	 * 
	 * @param adapter
	 * @param activity
	 * @param itemView
	 */
	public FriendCircleItem(FriendNewsAdapter adapter, Activity activity, View itemView) {
		this.adapter=adapter;
		replyClickListener=new ReplyClickListener(this);
		expandListener=null;
		this.activity = activity;
		this.itemView = itemView;

		if (activity instanceof WJXActivity2) {
			replyContainer = ((WJXActivity2) activity).getSendRoot();
			replyEditText = ((WJXActivity2) activity).getCommentInput();
		} else if (activity instanceof GameUCActivity) {
			replyContainer = ((GameUCActivity) activity).getSendRoot();
			replyEditText = ((GameUCActivity) activity).getCommentInput();
		}
		// Click handler for the expand link that bindData appends after the twelfth approver name.
		expandListener=new ApproveListExpander(adapter.activity);
		// initViews searches itemView, so it has to run after itemView is assigned.
		initViews();
	}
	
	private void initViews(){
		avatarView = (ImageView) itemView.findViewById(R.id.listitem_friendcircle_avator);
		createTimeView = (TextView) itemView.findViewById(R.id.listitem_friendcircle_createtime);
		eventImageView = (ImageView) itemView.findViewById(R.id.listitem_friendcircle_event_img);
		nicknameView = (TextView) itemView.findViewById(R.id.listitem_friendcircle_nickname);
		eventText = (ExpandableTextView) itemView.findViewById(R.id.listitem_friendcircle_event_text);
		likeCountView = (TextView) itemView.findViewById(R.id.listitem_friendcircle_like_text);
		deleteIcon = (ImageView) itemView.findViewById(R.id.listitem_friendcircle_del);
		approveView = (TextView) itemView.findViewById(R.id.listitem_friendcircle_discuss_approve);
		commentList = (LinearLayout) itemView.findViewById(R.id.listitem_friendcircle_discuss_commet);
		discussRoot = (LinearLayout) itemView.findViewById(R.id.listitem_friendcircle_discuss_root);
		showAllButton = (Button) itemView.findViewById(R.id.listitem_friendcircle_commet_showall);
		addCommentIcon = (ImageView) itemView.findViewById(R.id.listitem_friendcircle_addcomment);
		likeIcon = (ImageView) itemView.findViewById(R.id.listitem_friendcircle_like);
		dividerView = itemView.findViewById(R.id.listitem_friendcircle_discuss_diver);
	}

	/**
	 * 显示回复输入框，其中view必须是图标按钮,发布评论和回复评论都会调用该函数 ，当是发布评论时候，传递的参数全是空字符串即可
	 * 
	 * @param view
	 * @param qid
	 * @param name
	 * @param hint
	 */
	final void showReplyBox(View view, String qid, String name, String hint) {
		// The tapped view carries the shared input under R.id.EDITTEXT and the post under
		// R.id.FriendNewInfo; addCommentView or bindClickListeners set these tags.
		Object obj = view.getTag(R.id.EDITTEXT);
		FriendNewInfo info = (FriendNewInfo) view.getTag(R.id.FriendNewInfo);
		// When no EditText tag is present, for example in a host activity that is neither of the
		// two above, only a debug line is logged.
		if (obj != null && obj instanceof EditText) {
			// 显示编辑框
			replyContainer.setVisibility(View.VISIBLE);
			// 点击图标弹出评论布局
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			EditText en = ((EditText) obj);
			en.requestFocus();
			// The reply target is stored as tags on the shared input, overwriting any earlier
			// target; a top-level comment passes empty qid and name.
			en.setTag(R.id.SID, info.getMessageId() + "");
			en.setTag(R.id.RQID, qid);
			en.setTag(R.id.FriendNewInfo, info);
			en.setTag(R.id.R_NAME, name);
			en.setHint(hint);
			// Forces the soft keyboard open once focus has moved to the input.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} else {
			Logger.logDebug("test", "no edittext found!");
		}
	}

	private void removeCommentAt(LinearLayout cList, int index) {
		// An index beyond the current child count is ignored instead of throwing.
		if (index < cList.getChildCount()) {
			cList.removeViewAt(index);
		}
	}

	/**
	 * 增加一条评论
	 * 
	 * @param cList
	 *            评论列表
	 * @param comment
	 *            评论实体
	 * @param info
	 *            所在的赞说说实体
	 */
	private void addCommentView(LinearLayout cList, ShareComment comment,
			FriendNewInfo info) {
		// Each comment becomes a clickable TextView that carries the tags showReplyBox reads, so
		// tapping it starts a reply to comment.from with a reply hint.
		TextView tv = new TextView(activity);
		tv.setTag(R.id.EDITTEXT, replyEditText);
		tv.setTag(R.id.FriendNewInfo, info);
		tv.setTag(R.id.RQID, comment.fromId);
		tv.setTag(R.id.R_NAME, comment.from);
		tv.setTag(R.id.EDITHINT, "回复" + comment.from + ":");
		tv.setClickable(true);
		tv.setOnClickListener(replyClickListener);
		ShareComment.display(tv, comment);
		cList.addView(tv);
		Logger.logDebug("test1", "adapter的addComment评论详情:"+comment);
	}

	/**
	 * 打开图片
	 * 
	 * @param url
	 *            图片路径
	 */
	private void openImage(String url) {// 点击事件图片部分
		Intent intent = SimpleImageDisplayActivity.createIntent(activity, url);
		activity.startActivity(intent);
	}

	/**
	 * 绑定各控件的点击事件
	 */
	private void bindClickListeners(Activity activity, FriendNewInfo info) {

		//头像
		if (activity instanceof WJXActivity2) {
			// The avatar listener is wired only inside WJXActivity2.
			avatarView.setOnClickListener(this);
		}
		//点击说说中的图
		eventImageView.setOnClickListener(this);
		//展开/收起评论
		showAllButton.setOnClickListener(this);
		//删除按钮
		deleteIcon.setOnClickListener(this);
		//响应点击评论按钮
		if (activity instanceof WJXActivity2
				|| activity instanceof GameUCActivity) {
			// Tags are set before the listener so that showReplyBox can find the input and the
			// post.
			addCommentIcon.setTag(R.id.EDITTEXT, replyEditText);
			addCommentIcon.setTag(R.id.FriendNewInfo, info);
			addCommentIcon.setOnClickListener(this);
		}
	}

	/**
	 * 放置数据
	 * 
	 * @param activity
	 * @param info 要显示的说说
	 */
	public void bindData(Activity activity, FriendNewInfo info) {
		ImageLoader.getInstance().displayImage(info.getFxz_logo(),avatarView);

		// Posts are stored as view tags so that onClick finds the post of the tapped view even
		// after the row is reused.
		avatarView.setTag(info);
		eventImageView.setTag(info);

		createTimeView.setText(info.getCreate_time());
		String text="" + info.getContent_txt();
		if (TextUtils.isEmpty(text)) {
			eventText.setVisibility(View.GONE);
		} else {
			eventText.setVisibility(View.VISIBLE);
			eventText.setText(text);
		}
		// hasImage later decides the text's bottom margin when the post has no likes and no
		// comments.
		boolean hasImage = false;
		List<String> picUrls = info.getPic_urls();
		if (picUrls != null && picUrls.size() > 0) {
			// Only the first picture URL is used; an empty first URL hides the image view.
			if (TextUtils.isEmpty(picUrls.get(0))) {
				eventImageView.setVisibility(View.GONE);
				hasImage = false;
			} else {
				// 图片加载完成后再显示
				eventImageView.setVisibility(View.INVISIBLE);
				String iurl = picUrls.get(0);
				ImageLoader.getInstance().displayImage(iurl, eventImageView,new EventImageListener(this,info));
				hasImage = true;
			}
		} else {
			eventImageView.setVisibility(View.GONE);
			hasImage = false;
		}
		nicknameView.setText(info.getFriend_nick());
		
		//删除按钮,在自己分享的或者本届面版的顶层才出现
		QihooAccount account = AccountManager.getAccount(this.activity);
		// The delete icon shows when account.b equals the union's user id or the post's mQid; with
		// no account it is hidden.
		if (account != null&&account.b.equals(""+UnionInfo.getInstance().getUserId())) {
			deleteIcon.setVisibility(View.VISIBLE);
		}else if (account != null&&account.b.equals(info.getmQid())) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
			deleteIcon.setVisibility(View.GONE);
		}

		// 点赞列表
		List<String> approves = info.getApproves();
		approveView.setTag(approves);
		approveView.setText("");
		// 赞(prise)
		if (approves != null && approves.size() > 0) {
			approveView.setVisibility(View.VISIBLE);

			SpannableStringBuilder sb = new SpannableStringBuilder();
			// The placeholder text is drawn as the zan_icon image, because the span covers its
			// whole length.
			SpannableString zan = new SpannableString("[approve]");
			ImageSpan span = new ImageSpan(activity,
					R.drawable.zan_icon);
			zan.setSpan(span, 0, zan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			sb.append(zan);
			sb.append(" ");
			int size = approves.size();
			// Example: with 15 approvers, names 0 to 11 are appended with ", " between them, and
			// at i == 12 the expand link replaces the rest. With 12 or fewer names there is no
			// link, and the last name gets no trailing comma.
			for (int i = 0; i < size; i++) {
				if (i == 12) {
					FriendNewsAdapter.appendLink(sb, "展开...", expandListener);
					break;
				}
				FriendNewsAdapter.appendLink(sb, approves.get(i), null);
				if (i != size - 1) {
					sb.append(", ");
				}
			}
			// LinkMovementMethod makes the clickable spans added by appendLink respond to taps.
			approveView.setMovementMethod(LinkMovementMethod.getInstance());
			approveView.setText(sb);
		} else {
			approveView.setVisibility(View.GONE);
			likeCountView.setText("");// 取消说说的赞的样式，进入清空的功能
		}

		//已赞过则不能再赞
		if (info.isIs_laud()) {
			likeIcon.setImageResource(R.drawable.wjx_liked);
			likeIcon.setOnClickListener(null);
		} else {
			// 未赞过
			likeIcon.setImageResource(R.drawable.wjx_like);
			likeIcon.setOnClickListener(this);
		}
		likeIcon.setTag(info);
		
		// 评论列表
		showAllButton.setText("查看全部");
		List<ShareComment> comments = info.getComments();
		Logger.logDebug("test1", "adapter中comment的大小:"+comments.size()+",sid:"+info.getMessageId());
		// 根据是否有评论和赞 设置相关的显示
		if (comments != null && comments.size() > 0) {
			commentList.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
			int len = comments.size();
			// 设置展开合并按钮
			if (len > 3) {
				showAllButton.setVisibility(View.VISIBLE);
				showAllButton.setTag(info);
			} else {
				showAllButton.setVisibility(View.GONE);
			}
			// Removes comment views left by the previous post bound to this reused row.
			commentList.removeAllViews();
			// 循环添加评论列表
			for (int i = 0; i < len && i < 3; i++) {
				ShareComment comment = comments.get(i);
				addCommentView(commentList, comment, info);
			}
			// 如果没有评论
		} else {
			dividerView.setVisibility(View.GONE);
			showAllButton.setVisibility(View.GONE);
			commentList.setVisibility(View.GONE);
		}
		deleteIcon.setTag(info);
		// 如果有评论或赞
		if (comments.size() != 0 || approves.size() != 0) {// 如果有赞或者评论
			discussRoot.setVisibility(View.VISIBLE);
		} else {
			discussRoot.setVisibility(View.GONE);
		}

		// 同时有评论和赞时显示分割线
		if (comments.size() != 0 && approves.size() != 0) {
			dividerView.setVisibility(View.VISIBLE);
		} else {
			dividerView.setVisibility(View.GONE);
		}

		// 动态布局的边距
		LinearLayout.LayoutParams para;
		// The text margin is reset to 0dp on each bind and raised to 10dp only when there are no
		// likes, no comments and no image.
		para = (LinearLayout.LayoutParams) eventText.getLayoutParams();
		para.bottomMargin =  (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, this.activity.getResources()
                        .getDisplayMetrics());
		eventText.setLayoutParams(para);

		if (comments.size() == 0 && approves.size() == 0) {
			// 没有赞和评论
			if (!hasImage) {
				para = (LinearLayout.LayoutParams) eventText.getLayoutParams();
				para.bottomMargin = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 10, this.activity
								.getResources().getDisplayMetrics());
				eventText.setLayoutParams(para);
			}
			// 没有赞、没有评论
			para = (LinearLayout.LayoutParams) eventImageView.getLayoutParams();
			para.bottomMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, this.activity
							.getResources().getDisplayMetrics());
			eventImageView.setLayoutParams(para);
		} else {
			para = (LinearLayout.LayoutParams) eventImageView.getLayoutParams();
			para.bottomMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 0, this.activity
							.getResources().getDisplayMetrics());
			eventImageView.setLayoutParams(para);
		}

		// Listeners are bound last, after all the tags they read have been set.
		bindClickListeners(activity, info);// 绑定点击的事件监听
	}

	@Override
	public void onClick(View v) {

		// Each case reads its post from the tag that bindData set on the tapped view.
		switch (v.getId()) {
		case R.id.listitem_friendcircle_avator:// 头像
			FriendNewInfo avatarInfo = (FriendNewInfo) v.getTag();
			activity.startActivity(GameUCActivity.createIntent(activity,
					avatarInfo.getmQid(), avatarInfo.getFriend_nick()));
			break;
		case R.id.listitem_friendcircle_event_img:// 图片
			List<String> list = ((FriendNewInfo) v.getTag()).getPic_urls();
			openImage(list.get(0));
			break;
		case R.id.listitem_friendcircle_del:// 删除
			FriendNewInfo deleteInfo = (FriendNewInfo) v.getTag();
				// Nothing is deleted here; the request is sent by DeleteDialogListener after the
				// user confirms.
				UiUtils.showDeleteDialog(activity, 
						 new DeleteDialogListener(this, deleteInfo));
			break;
		case R.id.listitem_friendcircle_like:// 点赞
			FriendNewInfo likeInfo = (FriendNewInfo) v.getTag();
				QihooAccount account = AccountManager.getAccount(adapter.activity);
				// Without a signed-in account the tap is ignored.
				if (account == null) {
					break;
				}
				// The like is sent with value 1. The icon, the is_laud flag and the listener
				// change right away, before the reply arrives; LikeCallback clears the flag again
				// on failure.
				UnionApi.praiseShare(likeInfo.getMessageId(), 1,
						account.c, account.d, new LikeCallback(this, likeInfo, account));
				likeIcon.setImageResource(R.drawable.wjx_liked);
				likeInfo.setIs_laud(true);
				likeIcon.setOnClickListener(null);
			break;
		case R.id.listitem_friendcircle_addcomment:// 评论
			// Empty qid, name and hint mark a comment on the post itself rather than a reply.
			showReplyBox(v, "", "", "");
			break;
		case R.id.listitem_friendcircle_commet_showall:// 展开/折叠
			FriendNewInfo info = (FriendNewInfo) v.getTag();
			List<ShareComment> comments = info.getComments();
			int size = comments.size();
			// 都打开了,我们就折叠.
			if (commentList.getChildCount() == size) {
				for (int i = size - 1; i >= 3; i--) {
					removeCommentAt(commentList, i);
				}
				showAllButton.setText("查看全部");
			} else {
				for (int i = 3; i < size; i++) {
					ShareComment comment = comments.get(i);
					addCommentView(commentList, comment, info);
				}
				showAllButton.setText("收起评论");
			}
			break;
		}
	}
}
