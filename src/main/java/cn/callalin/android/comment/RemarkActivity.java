/*
 * Shows one comment with its replies and lets the user post a reply. onCreate reads the comment
 * from the intent, builds head-image options and calls initViews. initViews fills the header,
 * attaches a collapsed footer and starts the first page load on a worker thread through
 * LoadRemarksTask. Each page result goes to bindRemarks, which adds it to the shared remarks list,
 * records lastRemarkId, shows the footer while more replies remain, and creates or refreshes the
 * adapter. A reply is sent by SubmitTask on its own thread, and the submitting flag makes onClick
 * refuse another send meanwhile.
 */
package cn.callalin.android.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.comment.util.TimeFormatter;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentPageData;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AdCommonUtils;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RemarkActivity extends Activity implements View.OnClickListener {

	private View leftButton;

	ListView remarkList;

	private TextView commentMsgView;

	private TextView nicknameView;

	/** 评论者头像 */
	private ImageView headView;

	/** 评论发表时间 */
	private TextView timeView;

	/** 回复按钮 */
	private ImageView remarkButton;

	/** 评论输入框 */
	EditText inputEdit;

	private Button submitButton;

	/**
	 * The comment being replied to, read from the "comment_entity" extra; when null the header
	 * stays unfilled and the loading spinner is hidden.
	 */
	CommentEntity comment;

	private DisplayImageOptions displayOptions;

	private ImageLoader imageLoader;

	RemarkAdapter adapter;

	// 底部加载更多
	private LinearLayout footerView;
	// 底部加载更多控件
	private LinearLayout loadMoreButton;
	// 底部加载等待控件
	private ImageView footerLoadingView;
	/**
	 * Natural height of the footer, used as a negative top padding to collapse the footer without
	 * removing it from the list.
	 */
	private int footerHeight;

	/** 用于标记上次加载的最后一条评论的ID */
	int lastRemarkId;

	/** 圆形Loading动画 */
	private AnimationSet loadingAnimation;
	/** 加载Loading的控件 */
	LinearLayout remarkLoadingView;

	/** 当前Activity被启动时的类型 */
	private int type;

	Handler handler = new Handler();

	/**
	 * The image loader is taken at construction, so it is ready before initViews uses it for the
	 * head image.
	 */
	public RemarkActivity() {
		this.imageLoader = CallalinConfig.getImageLoader();
	}

	/**
	 * 测量指定View的布局宽度和高度
	 *
	 * @param view
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		// The footer is not laid out yet, so it is measured by hand: a positive fixed height is
		// measured exactly, while wrap or match heights are measured unconstrained so
		// getMeasuredHeight reports the content's natural height.
		if (tempHeight > 0) {
			height = View.MeasureSpec.makeMeasureSpec(tempHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			height = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	/**
	 * Set before the submit thread starts; while true, onClick shows a toast instead of sending
	 * again.
	 */
	boolean submitting = false;

	/**
	 * Holds every loaded reply; bindRemarks adds each page here before creating or notifying the
	 * adapter.
	 */
	List remarks = new ArrayList<RemarkEntity>();

	/**
	 * Read by bindRemarks: while true each page is appended, and when false the list is replaced
	 * by the new page. It is also passed to the first load.
	 */
	boolean refresh = true;

	private void initViews() {
		loadingAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.circle_loading);
		leftButton = findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		remarkList = (ListView) findViewById(R.id.remark_list);
		this.commentMsgView = (TextView) findViewById(R.id.item_comment_msg);
		this.nicknameView = (TextView) findViewById(R.id.item_comment_nickname);
		this.headView = (ImageView) findViewById(R.id.item_comment_head);
		this.timeView = (TextView) findViewById(R.id.item_comment_time);
		this.remarkButton = (ImageView) findViewById(R.id.item_comment_remark);
		remarkButton.setOnClickListener(this);
		this.inputEdit = (EditText) findViewById(R.id.view_input_dt_content);
		this.submitButton = (Button) findViewById(R.id.view_input_btn_submit);
		remarkLoadingView = ((LinearLayout) findViewById(R.id.remark_loading));
		ImageView imgLoading = (ImageView) findViewById(R.id.loading);
		// The spinner starts first and is hidden and stopped again when there are no replies to
		// wait for.
		imgLoading.startAnimation(loadingAnimation);
		// 如果评论数量为0，则隐藏Loading控件，并清楚Loading动画
		if (comment == null || comment.getRemarkCount() <= 0) {
			remarkLoadingView.setVisibility(View.GONE);
			imgLoading.clearAnimation();
		}
		this.submitButton.setOnClickListener(this);
		if (comment != null) {
			// 将评论内容赋值到相应的位置
			commentMsgView.setText(comment.getContent());
			String nickname = comment.getNickName();
			if (AdCommonUtils.isEmpty(nickname)) {
				nickname = "匿名用户";
			}
			nicknameView.setText(nickname);
			timeView.setText(TimeFormatter.formatTime(comment.getSendTime()));
			imageLoader.displayImage(comment.getHeadUrl(),
					this.headView, displayOptions, null);
		}
		// The footer is added before the first load so bindRemarks can toggle its padding; on
		// older Android versions a ListView footer must also be added before setAdapter.
		addFooter();
		// 加载评论
		loadRemarks(refresh, 0, 25);
	}

	/**
	 * 显示底部加载更多的等待控件
	 */
	final void showFooterLoading() {
		if (footerLoadingView != null) {
			footerLoadingView.setVisibility(View.VISIBLE);
			// The footer loading image's background is cast to AnimationDrawable; with no
			// background, the frame animation is not started.
			AnimationDrawable loading = (AnimationDrawable) (footerLoadingView
					.getBackground());
			if (loading != null) {
				loading.start();
			}
		}
	}

	/**
	 * 隐藏底部加载更新的等待控件
	 */
	private void hideFooterLoading() {
		if (footerLoadingView != null) {
			footerLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加底部View
	 */
	private void addFooter() {
		this.footerView = ((LinearLayout) View.inflate(this, R.layout.view_comment_footer, null));
		// 加载更多按钮
		this.loadMoreButton = ((LinearLayout) footerView.findViewById(R.id.view_comment_btn_loadmore));
		// 底部等待控件
		this.footerLoadingView = ((ImageView) footerView.findViewById(R.id.view_comment_loading));

		// 加载更多点击事件
		loadMoreButton.setOnClickListener(new LoadMoreListener(this));

		// 测量该View的宽和高度
		measureView(footerView);
		this.footerHeight = footerView.getMeasuredHeight();
		// 先隐藏FooterView
		footerView.setPadding(0, -this.footerHeight, 0, 0);
		this.remarkList.addFooterView(footerView);
	}

	private void submitComment(String content) {
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getApplicationContext(), "请先输入评论内容", Toast.LENGTH_SHORT).show();
		} else if(content.length() > 250) {
			Toast.makeText(getApplicationContext(), "输入内容超出最大长度限制", Toast.LENGTH_SHORT).show();
		} else {
			submitting = true;
			new Thread(new SubmitTask(this, content)).start();
		}
	}

	/**
	 * 隐藏键盘
	 *
	 * @param view
	 */
	protected void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 数据加载成功后使用该方法绑定数据
	 */
	public void bindRemarks(CommentPageData data) {
		// 隐藏等待控件
		hideFooterLoading();
		if (data != null) {
			List dataList = data.getRemarks();
			if (!AdCommonUtils.isEmpty(dataList)) {
				int totalCount = data.getTotalCount();
				// The id of the page's last reply is kept so a following page can continue after
				// it.
				lastRemarkId = ((RemarkEntity) dataList.get(dataList.size() - 1)).getRemarkId();
				if (!refresh) {
					remarks.clear();
				}
				remarks.addAll(dataList);
				// 显示或隐藏FooterView
				if (totalCount > remarks.size()) {
					footerView.setPadding(0, 0, 0, 0);
				} else {
					footerView.setPadding(0, -footerHeight, 0, 0);
				}
				// The first non-empty page creates the adapter, and later pages only notify it. A
				// null or empty page changes nothing beyond hiding the footer spinner.
				if (adapter == null) {
					// 为ListView设置数据适配器
					adapter = new RemarkAdapter(RemarkActivity.this);
					remarkList.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	public void loadRemarks(boolean refresh, int offset, int pageSize) {
		// Each call starts a new thread, and its results come back through bindRemarks.
		new Thread(new LoadRemarksTask(this, offset, pageSize, refresh))
				.start();
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			// 关闭键盘
			hideKeyboard(inputEdit);
			this.finish();
		} else if (v == submitButton) {
			if (submitting) {
				Toast.makeText(this, "正在发送..", Toast.LENGTH_SHORT).show();
			} else {
				String content = inputEdit.getText().toString().trim();
				submitComment(content);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark);
		comment = (CommentEntity) getIntent().getSerializableExtra("comment_entity");
		type = getIntent().getIntExtra("type", 0);
		// A radius of 100 draws round heads when that option is enabled; otherwise 10 gives
		// slightly rounded corners.
		int roundPixels = CommentConfig.isRoundHeadEnabled() ? 100 : 10;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_head)
				.showImageForEmptyUri(R.drawable.ic_default_head)
				.showImageOnFail(R.drawable.ic_default_head)
				.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(roundPixels)).build();
		// displayOptions must be built before initViews, which uses them to show the head image.
		initViews();
	}

}
