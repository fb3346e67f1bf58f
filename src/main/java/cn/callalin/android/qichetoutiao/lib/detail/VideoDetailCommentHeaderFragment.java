/*
 * Builds the header above a video's comments: title, play count, a description that can be folded,
 * praise, unpraise, collect and share buttons, a profile card parsed from the article's TordaRia
 * JSON, car series, tags and up to three related articles. The article and texts arrive as Bundle
 * arguments, and init reads them once the views from onViewCreated exist. Network calls run as
 * ApiExecutor tasks or CoreConfig.execute runnables, with praise state changed in
 * ArticleStateManager before each request. A receiver, registered in onViewCreated and
 * unregistered in onDestroy, reacts to login and share-menu broadcasts.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.views.RowLayout;
import cn.callalin.android.qichetoutiao.lib.ArticleStateManager;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.ShareManager;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.LogoutCheckApi;
import cn.callalin.android.qichetoutiao.lib.api.PraiseApi;
import cn.callalin.android.qichetoutiao.lib.api.RelatedArticleApi;
import cn.callalin.android.qichetoutiao.lib.collect.CollectManager;
import cn.callalin.android.qichetoutiao.lib.edit.TagLabelHelper;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.BlankOfFitSystemWindowFalseActivity;
import cn.callalin.android.qichetoutiao.lib.news.SubscribeButtonHelper;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.util.FormatUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class VideoDetailCommentHeaderFragment extends BaseFragment implements
		View.OnClickListener, CollectManager.CollectListener {
	private TextView title;
	private TextView playCount;
	private TextView description;
	private ImageView descAction;
	private TextView praiseButton;
	private TextView unpraiseButton;
	private TextView collectButton;
	private TextView shareButton;
	private ImageView tordariaAvatar;
	private TextView tordariaTitle;
	private TextView tordariaDesc;
	private TextView subscribeView;
	private SubscribeButtonHelper subscribeButton;
	private View tordariaContainer;
	private TextView relatedLabel;
	private ViewGroup relatedContainer;
	private TextView relatedMore;
	/**
	 * Read from the arguments in init, defaulting to true when the key is absent; false hides the
	 * tags and related sections.
	 */
	private boolean loadRelated;

	TextView carTitleView;
	ViewGroup carContainer;

	/**
	 * Filled from the arguments by init or lazily by getArticleId; most binding and click code
	 * reads the id and counts from it.
	 */
	ArticleEntity article;
	/**
	 * Created in init and reused on collect clicks, where its article id is refreshed first so a
	 * later updateArguments call is honoured.
	 */
	private CollectManager collectManager;

	@Override
	public void onCollectApiSuccess(boolean isSuccess, boolean isCollect,
                                    long favorId) {
		if (!isDestroyed() && isSuccess) {
			if (isCollect) {
				ToastUtils.showToast("\u6536\u85cf\u6210\u529f!");
			} else {
				ToastUtils.showToast("\u60a8\u5df2\u53d6\u6d88\u6536\u85cf~");
			}

			setCollected(isCollect);
		}
	}

	@Override
	public void onCollectApiFailure(Exception e) {
		ToastUtils.showToast("\u6536\u85cf\u5931\u8d25\uff0c\u53ef\u80fd\u7f51\u7edc\u4e0d\u592a\u597d~");
	}

	@Override
	public void onCollectApiStarted() {
		if (!isDestroyed()) {
			collectButton.setEnabled(false);
		}
	}

	@Override
	public void onCollectApiFinished() {
		if (!isDestroyed()) {
			collectButton.setEnabled(true);
		}
	}

	@Override
	public void onCollectByOther(boolean isCollect, long favorId) {
		if (!isDestroyed()) {
			setCollected(isCollect);
		}
	}

	public static VideoDetailCommentHeaderFragment newInstance(
			ArticleEntity article, String videoTitle, String videoDesc,
			boolean loadRelated) {
		Bundle args = new Bundle();
		args.putSerializable("toutiao__key_article__", article);
		args.putString("___key_video_title", videoTitle);
		args.putString("___key_video_desc", videoDesc);
		args.putBoolean("needToLoadRelated", loadRelated);
		VideoDetailCommentHeaderFragment fragment = new VideoDetailCommentHeaderFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.toutiao__video_detail_comment_header,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		relatedLabel = (TextView) view
				.findViewById(R.id.news_details_text_article_related);
		relatedMore = (TextView) view.findViewById(R.id.related_more);
		relatedContainer = (ViewGroup) view
				.findViewById(R.id.news_details_article_related_content);


		carTitleView = (TextView) view.findViewById(R.id.car_title);
		carContainer = (ViewGroup) view.findViewById(R.id.car_container);
		// Both car views start hidden; bindCarSerials hides the title again for empty data and
		// otherwise hands the raw data to a runnable on the UI thread.
		carTitleView.setVisibility(View.GONE);
		carContainer.setVisibility(View.GONE);

		title = (TextView) view.findViewById(R.id.video_detail_title);
		playCount = (TextView) view.findViewById(R.id.video_play_number);
		description = (TextView) view.findViewById(R.id.video_detail_desc);
		descAction = (ImageView) view.findViewById(R.id.video_desc_action);

		praiseButton = (TextView) view.findViewById(R.id.video_detail_praise);
		unpraiseButton = (TextView) view
				.findViewById(R.id.video_detail_unpraise);
		collectButton = (TextView) view.findViewById(R.id.video_detail_collect);
		shareButton = (TextView) view.findViewById(R.id.video_detail_share);

		tordariaAvatar = (ImageView) view
				.findViewById(R.id.video_detail_tordaria_icon);
		tordariaTitle = (TextView) view
				.findViewById(R.id.video_detail_tordaria_title);
		tordariaDesc = (TextView) view
				.findViewById(R.id.video_detail_tordaria_desc);
		subscribeView = (TextView) view.findViewById(R.id.we_media_subscribe);
		tordariaContainer = view
				.findViewById(R.id.video_detail_tordaria_container);

		// Registration happens here, once the views exist, because every handled action touches
		// views; onDestroy removes it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
		filter.addAction("share_menu_zan");
		filter.addAction("share_menu_cai");
		CoreConfig.getBroadcastManager().registerReceiver(receiver,filter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// init runs here rather than in onViewCreated, after the view fields have been assigned.
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * Each branch is skipped once the fragment is destroyed. The login action reloads the collect
	 * state, and the two share-menu actions go to togglePraise and toggleUnpraise.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isDestroyed()) {
				if (TextUtils.equals(intent.getAction(), "cn.callalin.android.account.ACTION_LOGINED")) {
					if (!isDestroyed()) {
						loadCollectState();
					}
				} else if (TextUtils.equals(intent.getAction(), "share_menu_zan")) {
					togglePraise();
				} else if (TextUtils.equals(intent.getAction(), "share_menu_cai")) {
					toggleUnpraise();
				}
			}
		}
	};

	/**
	 * Reloads the article from the arguments if the field is still null, and yields 0 when no
	 * article is present, so callers never meet a null article here.
	 */
	private long getArticleId() {
		if (article == null) {
			article = (ArticleEntity) getArguments().getSerializable(
					"toutiao__key_article__");
		}

		return (article == null ? 0 : article.getArticleId());
	}

	/**
	 * Called from onActivityCreated and again from updateArguments, so each bind step and the
	 * CollectManager are redone for the new article. The article in the arguments must not be
	 * null, since getArticleId() is called on it without a check.
	 */
	private void init() {
		boolean avaliable = !isDestroyed();

		if (avaliable) {
			article = (ArticleEntity) getArguments().getSerializable(
					"toutiao__key_article__");
			loadRelated = getArguments().getBoolean("needToLoadRelated", true);

			if (loadRelated) {
				bindTags(article);
				ApiExecutor.execute(new RelatedArticlesTask(this, article.getArticleId()));
			} else {
				// Without related loading, the related list, more link, tags and related label are
				// hidden, and the comment header text is replaced.
				relatedContainer.setVisibility(View.GONE);
				relatedMore.setVisibility(View.GONE);
				getView().findViewById(R.id.news_details_tags).setVisibility(
						View.GONE);
				getView().findViewById(R.id.news_details_text_article_related)
						.setVisibility(View.GONE);

				TextView txtHeader = (TextView) getView().findViewById(
						R.id.toutiao__comment_header_txt);
				txtHeader.setText("\u4e13\u8f91\u5217\u8868");

			}

			bindHeader();
			bindCarSerials(article.getCarSerials());
			bindTordaRia();
			bindActions();

			collectManager = new CollectManager(this, article.getArticleId(), false);
		}
	}

	/**
	 * Listeners are set again on each init, which just replaces the previous ones. The selection
	 * is set at once from the cached ArticleStateManager state, while loadCollectState checks in
	 * the background.
	 */
	private void bindActions() {
		praiseButton.setOnClickListener(this);
		unpraiseButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		loadCollectState();
		setCollected(ArticleStateManager.getInstance().isCollected(article.getArticleId()));

	}

	/**
	 * When the fragment has no arguments Bundle, the new values are dropped and init rebinds from
	 * whatever it already holds.
	 */
	public void updateArguments(ArticleEntity article, String videoTitle,
			String videoDesc) {
		Bundle args = getArguments();

		if (args != null) {
			args.putSerializable("toutiao__key_article__", article);
			args.putString("___key_video_title", videoTitle);
			args.putString("___key_video_desc", videoDesc);
		}

		init();
	}

	private void setCollected(boolean collected) {
		collectButton.setSelected(collected);
	}

	/**
	 * Runs a CollectStateRunnable for this fragment on the CoreConfig executor.
	 */
	final void loadCollectState() {
		CoreConfig.execute(new CollectStateRunnable(this));
	}

	/**
	 * Unpraise is forced off when praise is on, so at most one button is selected. Counts add the
	 * user's own vote to the article's stored totals: with upCount 10 and isPraise true the praise
	 * button shows 11, and with downCount 4 and isUnPraise true it shows 5.
	 */
	final void updatePraiseState(boolean isPraise, boolean isUnPraise) {
		if (!isDestroyed()) {
			isUnPraise = !isPraise && isUnPraise;

			praiseButton.setSelected(isPraise);
			unpraiseButton.setSelected(isUnPraise);

			String pCount = ""
					+ (isPraise ? (article.getUpCount() + 1) : article
							.getUpCount());
			String allUnPraiseCount = ""
					+ (article.getDownCount() + (0 + (isUnPraise ? 1 : 0)));

			praiseButton.setText(pCount);
			unpraiseButton.setText(allUnPraiseCount);
		}
	}

	/**
	 * The profile JSON is parsed with fastjson into TordaRiaInfo. A missing profile, or one that
	 * parses to null, hides the whole card.
	 */
	private void bindTordaRia() {
		if (article != null
				&& !StringUtils.isEmpty(article.getTordaRiaProfile())) {
			TordaRiaInfo tordaRia = JSON.parseObject(
					article.getTordaRiaProfile(), TordaRiaInfo.class);

			if (tordaRia == null) {
				tordariaContainer.setVisibility(View.GONE);
			} else {
				tordariaContainer.setVisibility(View.VISIBLE);
				// The id stored as the tag is read back as a Long in onClick to open the profile
				// screen.
				tordariaContainer.setTag(tordaRia.tordaRiaId);
				tordariaContainer.setOnClickListener(this);

				ImageLoaderUtils.getImageLoader().displayImage(
						tordaRia.avatar,
						tordariaAvatar);

				tordariaTitle.setText("" + tordaRia.name);
				// A null count means the field was absent from the JSON, so the description line
				// is hidden rather than showing zero.
				if (tordaRia.subscriptionCount == null) {
					tordariaDesc.setVisibility(View.GONE);
				} else {
					tordariaDesc.setText(FormatUtils.formatCountWithSuffix(
							Long.valueOf(tordaRia.subscriptionCount.intValue()),
							"\u7c89\u4e1d\u5df2\u5173\u6ce8"));
				}

				// A new SubscribeButtonHelper is built for this profile's id as a string;
				// onDestroy calls destroy on the last one created.
				subscribeButton = new SubscribeButtonHelper(subscribeView,
						CoreConfig.getCurrentActivity(), 4, tordaRia.tordaRiaId
								+ "", true, false,
						"\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u81ea\u5a92\u4f53\u53f7-\u8ba2\u9605-\u603b\u6b21\u6570",
						"\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u81ea\u5a92\u4f53\u53f7-\u53d6\u6d88\u8ba2\u9605-\u603b\u6b21\u6570", null);
			}
		} else {
			tordariaContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the dynamic rows and destroying the subscribe helper comes before the receiver
		// is unregistered, so a late broadcast cannot act on a fragment marked destroyed.
		relatedContainer.removeAllViews();
		carContainer.removeAllViews();
		if (subscribeButton != null) {
			subscribeButton.destroy();
		}

		CoreConfig.getBroadcastManager().unregisterReceiver(receiver);
	}

	/**
	 * Title and description come from the arguments rather than the article. An empty description
	 * hides both the text and its expand icon, and the icon gets a click listener only when there
	 * is text.
	 */
	private void bindHeader() {
		String videoTitle = getArguments().getString("___key_video_title");
		String videoDesc = getArguments().getString("___key_video_desc");

		playCount
				.setText(FormatUtils.formatCount(article.getHitCount().intValue())
						+ "\u6b21\u64ad\u653e");
		title.setText(videoTitle + "");

		if (StringUtils.isEmpty(videoDesc)) {
			description.setVisibility(View.GONE);
			descAction.setVisibility(View.GONE);
		} else {
			description.setVisibility(View.VISIBLE);
			descAction.setVisibility(View.VISIBLE);
			description.setText(videoDesc);
			descAction.setOnClickListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-renders the related rows on every resume from the list cached by showRelated.
		refreshRelated();
	}

	/**
	 * Shows at most four tags: "a,b,c,d,e" gives views for a to d. String.split drops trailing
	 * empty pieces but keeps inner ones, so "a,,b" makes an empty tag. Tags are cleared first, so
	 * calling init again does not stack views.
	 */
	private void bindTags(ArticleEntity article) {
		TagLabelHelper.setupRelatedLabel(article.getTags(),
                article.getArticleId(), relatedLabel);

		RowLayout tags = (RowLayout) getView().findViewById(
				R.id.news_details_tags);
		tags.removeAllViews();

		String rawTags = article.getTags();

		if (StringUtils.isNotEmpty(rawTags)) {
			tags.setVisibility(View.VISIBLE);
			relatedLabel.setVisibility(View.VISIBLE);

			String[] tagArray = rawTags.split(",");

			if (tagArray != null && tagArray.length > 0) {
				tags.setVisibility(View.VISIBLE);

				for (int i = 0;i < tagArray.length && i < 4; i++) {

					tags.addView(createTagView(tagArray[i]));
				}
			}
		} else {
			tags.setVisibility(View.GONE);
			relatedMore.setVisibility(View.GONE);
			relatedLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflating with a null parent means the item layout's root layout params are not applied; the
	 * RowLayout's defaults are used instead.
	 */
	private View createTagView(String tagText) {
		TextView view = (TextView) getActivity().getLayoutInflater().inflate(
				R.layout.toutiao__item_tags, null);
		view.setText("" + tagText);
		view.setOnClickListener(new TagClickListener(this, tagText));
		return view;
	}

	/**
	 * org.json first checks that the text is a JSON array and counts it, and only a non-empty
	 * array is mapped with fastjson. Both "[]" and text that is not valid JSON give null; the
	 * latter is also logged.
	 */
	final List<CarSerials> parseCarSerials(String rawData) {
		int size = 0;

		try {
			JSONArray carSerialsArray = new JSONArray(rawData);
			size = carSerialsArray.length();

			if (size > 0) {
				return JSON.parseArray(rawData,
						CarSerials.class);
			}
		} catch (Exception e) {
			LogUtils.error("\u9ed8\u8ba4\u66ff\u6362", e);
		}

		return null;
	}

	/**
	 * Only the title is hidden on empty data because the container was already hidden in
	 * onViewCreated. Non-empty data is handed to a CarSerialsRunnable posted on the UI thread.
	 */
	private void bindCarSerials(final String rawData) {
		if (StringUtils.isEmpty(rawData)) {
			carTitleView.setVisibility(View.GONE);

			return;
		}

		CoreConfig.postOnUiThread(new CarSerialsRunnable(this, rawData));
	}


	/**
	 * Picks one of four forms by which bounds are positive, each value passing through
	 * formatCount. For example, min 5 and max 12000 give "5~1.2" plus the suffix; min 0 and max 0
	 * give the fixed placeholder text alone.
	 */
	public static String formatCountRange(float min, float max) {
		String countRange;

		if (min <= 0 && max <= 0) {
			countRange = "\u6682\u65e0";
		} else if (min <= 0 && max > 0) {
			countRange = formatCount(max) + "\u4e07";
		} else if (min > 0 && max <= 0) {
			countRange = formatCount(min) + "\u4e07";
		} else {
			countRange = formatCount(min) + "~" + formatCount(max) + "\u4e07";
		}

		return countRange;
	}

	/**
	 * Values below 10000 are truncated to an int, so 9999.9 gives "9999". Larger values are
	 * divided by 10000 and shown with at most one decimal: 15000 gives "1.5" and 20000 gives "2".
	 */
	private static String formatCount(float originCount) {
		if (originCount < 10000) {
			return "" + (int) originCount;
		}

		DecimalFormat df = new DecimalFormat("#.#");
		return df.format(originCount / 10000f);
	}

	@Override
	public void onClick(View view) {
		// Every button is ignored until init has loaded an article.
		if (article != null) {
			int id = view.getId();
			if (id == R.id.video_desc_action) {
				if (description.getVisibility() == View.VISIBLE) {
					description.setVisibility(View.GONE);
				} else {
					description.setVisibility(View.VISIBLE);
				}
			} else if (id == R.id.video_detail_tordaria_container) {
				Long tordaRiaId = (Long) view
						.getTag();

				if (tordaRiaId != null) {
					BlankOfFitSystemWindowFalseActivity.launch(tordaRiaId,
							"video-detail");
				}
			} else if (id == R.id.video_detail_share) {
				shareArticle();
				EventUtils.onEvent(
						"\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u529f\u80fd\u680f\uff08\u8d5e\u8e29\u6536\u85cf\u5206\u4eab\uff09-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570");
			} else if (id == R.id.video_detail_collect) {
				EventUtils.onEvent(
						"\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u529f\u80fd\u680f\uff08\u8d5e\u8e29\u6536\u85cf\u5206\u4eab\uff09-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570");

				// Collect needs a signed-in user. Otherwise login is started with a source name
				// taken from the product string resource, or from the activity's simple class name
				// when that string is empty.
				if (AccountManager.getInstance().getCurrentUser() != null) {
					if (collectManager == null) {
						collectManager = new CollectManager(this, article.getArticleId(), false);
					} else {
						collectManager.setArticleId(article.getArticleId());
					}

					collectManager.toggleCollect();
				} else {
					String from = this.getResources().getString(R.string.product);
					if (StringUtils.isEmpty(from)) {
						from = this.getActivity().getClass().getSimpleName();
					}
					AccountManager.getInstance().login(this.getActivity(), CheckType.FALSE,
							512, from);
				}
			} else if (id == R.id.video_detail_praise) {
				EventUtils.onEvent(
						"\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u529f\u80fd\u680f\uff08\u8d5e\u8e29\u6536\u85cf\u5206\u4eab\uff09-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570");
				praiseArticle();
			} else if (id == R.id.video_detail_unpraise) {
				unpraiseArticle();
				EventUtils.onEvent(
						"\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u529f\u80fd\u680f\uff08\u8d5e\u8e29\u6536\u85cf\u5206\u4eab\uff09-\u6a21\u5757\u70b9\u51fb\u603b\u6b21\u6570");
			} else if (id == R.id.related_more) {
				// The list comes from the tag that showRelated sets on the more link only when
				// there are more than three items.
				onMoreRelatedClick((List<ArticleListEntity>) view
						.getTag(R.id.toutiao__tag_data));
				EventUtils.onEvent(
						"\u89c6\u9891-\u89c6\u9891\u8be6\u60c5-\u76f8\u5173\u63a8\u8350-\u67e5\u770b\u66f4\u591a-\u70b9\u51fb\u603b\u6b21\u6570");
			}
		}
	}

	private void onMoreRelatedClick(List<ArticleListEntity> data) {
		if (CollectionUtils.isEmpty(data)) {
			return;
		}

		showRelatedDialog(data);
	}

	private void showRelatedDialog(final List<ArticleListEntity> data) {
		// The dialog uses CoreConfig's current activity and does nothing if that activity is null
		// or finishing.
		final Activity activity = CoreConfig.getCurrentActivity();

		if (activity != null && !activity.isFinishing()) {
			final Dialog dialog = new Dialog(activity, R.style.core__dialog);
			View contentView = LayoutInflater.from(activity).inflate(
					R.layout.toutiao__related_more_article_dialog, null);

			dialog.setCancelable(true);
			Window window = dialog.getWindow();

			window.setWindowAnimations(R.style.toutiao__video_related_dialog_style);

			dialog.setCanceledOnTouchOutside(true);
			// The dialog fills the screen width and the screen height minus the status bar.
			dialog.setContentView(contentView,
					new ViewGroup.LayoutParams(DisplayUtils.getDisplayMetrics()
                            .widthPixels, DisplayUtils.getDisplayMetrics()
							.heightPixels - StatusBarUtils.getStatusBarHeight()));
			dialog.show();

			ListView listView = (ListView) contentView
					.findViewById(R.id.articleList);
			ArticleListAdapter adapter = new ArticleListAdapter(data, false, null);
			View headerView = contentView.findViewById(R.id.blank_view);
			// The blank header's height is 9/16 of the screen width. On a 1080-pixel-wide screen,
			// 1080*9/16 in integer math is 607.
			headerView.setMinimumHeight(CoreConfig
					.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16);

			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new RelatedDialogItemClickListener(this, data, dialog));

			// 点击整个dialog外部消失
			View relatedClose = contentView.findViewById(R.id.related_close);
			View.OnClickListener closeListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			};

			relatedClose.setOnClickListener(closeListener);
			// The close button and the content view share one listener, so a tap that no child
			// handles dismisses the dialog.
			contentView.setOnClickListener(closeListener);
		}
	}

	/**
	 * Share statistics carry the article id and title as strings, so a null title is sent as the
	 * text null.
	 */
	private void shareArticle() {
		if (article != null) {
			Map<String, String> statArgs = new HashMap<String, String>();
			statArgs.put("articleId", article.getArticleId() + "");
			statArgs.put("articleTitle", article.getTitle() + "");
			ShareManager.ShareParams shareParams = ShareManager.ShareParams
					.create().withArticleId(article.getArticleId());
			shareParams.shareId = "detail";

			new ShareManager().share(shareParams, statArgs, null, null);
		}
	}

	/**
	 * Runs a PraiseRunnable for this fragment on the CoreConfig executor; unpraiseArticle does the
	 * same with an UnpraiseRunnable.
	 */
	private void praiseArticle() {
		CoreConfig.execute(new PraiseRunnable(this));
	}

	private void unpraiseArticle() {
		CoreConfig.execute(new UnpraiseRunnable(this));
	}

	/**
	 * Praise and unpraise are exclusive. A second tap cancels the praise with a (true, cancel)
	 * request. Otherwise any unpraise is cancelled first with a (false, cancel) request, and then
	 * a plain praise request is sent. Local state changes before each request and nothing here
	 * rolls it back if a request fails.
	 */
	final void togglePraise() {
		if (article != null) {
			final long articleId = article.getArticleId();

			if (ArticleStateManager.getInstance().isPraised(articleId)) {
				// 已经点过赞
				// 取消点赞

				ArticleStateManager.getInstance().removePraise(articleId);
				ApiExecutor.execute(new PraiseTask(this,
                        articleId, true, true));
			} else {
				// 没有点过赞
				// 如果此时赞踩之前有一个被点过
				// 那么需要取消上一次的赞踩
				if (ArticleStateManager.getInstance().isUnpraised(articleId)) {
					ArticleStateManager.getInstance().removeUnpraise(articleId);
					ApiExecutor.execute(new PraiseTask(this,
                            articleId, false, true));
				}

				ArticleStateManager.getInstance().addPraise(articleId);

				ApiExecutor.execute(new PraiseTask(this, articleId, true));
			}
		}
	}

	/**
	 * Mirror of togglePraise: tapping an existing unpraise cancels it, and otherwise any praise is
	 * cancelled before the unpraise is recorded and sent.
	 */
	final void toggleUnpraise() {
		if (article != null) {
			final long articleId = article.getArticleId();

			if (ArticleStateManager.getInstance().isUnpraised(articleId)) {
				// 已经点过踩
				// 取消点踩

				ArticleStateManager.getInstance().removeUnpraise(articleId);
				ApiExecutor.execute(new PraiseTask(this,
                        articleId, false, true));
			} else {
				// 没有点过踩
				// 如果此时赞踩之前有一个被点过
				// 那么需要取消上一次的赞踩
				if (ArticleStateManager.getInstance().isPraised(articleId)) {
					ArticleStateManager.getInstance().removePraise(articleId);

					ApiExecutor.execute(new PraiseTask(this,
                            articleId, true, true));
				}

				ArticleStateManager.getInstance().addUnpraise(articleId);

                ApiExecutor.execute(new PraiseTask(this, articleId, false));
			}
		}
	}

	/**
	 * Caches the list in the container's tag for refreshRelated and rebuilds the rows each time.
	 * With five items the more link appears and three rows follow a one-pixel divider; with three
	 * or fewer the more link keeps its current visibility. An empty or null list changes nothing.
	 */
	private void showRelated(List<ArticleListEntity> data) {
		if (!CollectionUtils.isEmpty(data)) {
			int relatedSize = data.size();

			if (relatedSize > 3) {
				relatedMore.setVisibility(View.VISIBLE);
				relatedMore.setTag(R.id.toutiao__tag_data, data);
				relatedMore.setOnClickListener(this);
			}

			relatedLabel.setVisibility(View.VISIBLE);
			relatedContainer.setTag(data);
			relatedContainer.setVisibility(View.VISIBLE);
			relatedContainer.removeAllViews();

			// 最多三条相关阅读文章
			final ArticleListAdapter adapter = new ArticleListAdapter(data, false,
                    null);
			int showSize = relatedSize < 3 ? relatedSize : 3;

			for (int i = 0; i < showSize; i++) {
				if (i == 0) {
					// 第一条数据时添加一条分割线
					View line = new View(getActivity());
					line.setBackgroundColor(getResources().getColor(
							R.color.toutiao__color_common_line_day));
					line.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
					relatedContainer.addView(line);
				}

				// Rows come from ArticleListAdapter.getView with no recycled view, so each call
				// inflates fresh item views.
				View itemView = adapter.getView(i, null, relatedContainer);
				relatedContainer.addView(itemView);
				itemView.setOnClickListener(new RelatedItemClickListener(this,
						adapter, data, i));

				relatedContainer.requestLayout();
			}
		}
	}

	/**
	 * Nothing happens before the first successful related load, since until then the tag is null.
	 * The cast is unchecked, so a tag of another type only surfaces as the ClassCastException that
	 * is ignored.
	 */
	private void refreshRelated() {
		if (relatedContainer == null || relatedContainer.getTag() == null) {
			return;
		}

		try {
			List<ArticleListEntity> data = (List<ArticleListEntity>) relatedContainer
					.getTag();

			if (CollectionUtils.isNotEmpty(data)) {
				showRelated(data);
			}
		} catch (ClassCastException e) {
			// ignore
		}
	}

	@Override
	public String getStatName() {
		// Fixed name used by BaseFragment for statistics; it does not depend on the article.
		return "\u89c6\u9891\u8be6\u60c5\u8bc4\u8bba\u5934\u90e8";
	}

	/**
	 * Fetches related articles for one id through RelatedArticleApi; a successful result goes to
	 * showRelated on the fragment taken from ApiContextTask.
	 */
	static class RelatedArticlesTask extends
			ApiContextTask<VideoDetailCommentHeaderFragment, List<ArticleListEntity>> {

		long articleId;

		public RelatedArticlesTask(VideoDetailCommentHeaderFragment vdcFragment,
                                   long articleId) {
			super(vdcFragment);
			this.articleId = articleId;
		}

		@Override
		public List<ArticleListEntity> request() throws Exception {
			// Only the id is captured, so the request does not read the fragment's current
			// article.
			return new RelatedArticleApi().getRelatedArticles(articleId);
		}

		@Override
		public void onApiSuccess(List<ArticleListEntity> data) {
			get().showRelated(data);
		}
	}

	public static class PraiseTask extends
			ApiContextTask<VideoDetailCommentHeaderFragment, Void> {

		/**
		 * True targets praise and false targets unpraise. With cancelOther true, the request
		 * cancels that vote instead of adding it.
		 */
		private boolean praise;
		private boolean cancelOther;
		private long articleId;

		/**
		 * 请求服务器，是否点赞
		 */
		public PraiseTask(VideoDetailCommentHeaderFragment frag, long id,
                          boolean praise) {
			super(frag);
			this.articleId = id;
			this.praise = praise;
		}

		/**
		 * 请求服务器，是否点赞
		 * 
		 * @param cancelOther
		 *            true:取消点赞或取消点踩，false另外一个的点赞
		 */
		public PraiseTask(VideoDetailCommentHeaderFragment frag, long id,
                          boolean praise, boolean cancelOther) {
			super(frag);
			this.articleId = id;
			this.praise = praise;
			this.cancelOther = cancelOther;
		}

		/**
		 * The API result is discarded and onApiSuccess is empty, so the UI relies on the local
		 * state the caller already changed.
		 */
		@Override
		public Void request() throws Exception {
			new PraiseApi().praise(articleId,
					praise, cancelOther);
			return null;
		}

		@Override
		public void onApiSuccess(Void data) {
		}
	}

	/**
	 * Holds the fragment weakly through ApiContextTask.
	 */
	static class CollectStateTask extends
			ApiContextTask<VideoDetailCommentHeaderFragment, Boolean> {

		CollectStateTask(VideoDetailCommentHeaderFragment frag) {
			super(frag);
		}

		@Override
		public Boolean request() throws Exception {
			return new LogoutCheckApi().hasLogout();
		}

		@Override
		public void onApiSuccess(Boolean hasLogout) {
			// Only a true logout result resets the button, from the cached ArticleStateManager
			// state for getArticleId; otherwise the current selection is kept.
			if (hasLogout) {

				// 收藏状态重置
                get().setCollected(ArticleStateManager.getInstance().isCollected(
                        get().getArticleId()));
			}
		}
	}

	/**
	 * fastjson target for the article's profile JSON. Fields are matched by name, and the boxed
	 * types stay null when a key is absent, which bindTordaRia and onClick check.
	 */
	public static class TordaRiaInfo implements Serializable {
		public Long tordaRiaId;
		public String name;
		public String avatar;
		public Integer subscriptionCount;
	}

}
