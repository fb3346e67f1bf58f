/*
 * Lets a user edit either an article's thumbnails (type 1) or its tags (type 2), then hands the
 * edited list back to the calling activity as an activity result. The static launcher turns the
 * incoming string into a list and starts the activity. onCreate checks the extras and registers a
 * login receiver. ArticleIdTask then swaps the article id for the one from the editor-system API,
 * and only after that does initViews build the screen. In thumbnail mode, ThumbnailLoadTask
 * fetches all candidate images next. The grid adapter, the preview and the result all share the
 * data and editList fields, and both tasks share one reusable progress dialog. A failed request
 * that needs a login stores a retryAction, which the SSO login broadcast replays.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.views.RowLayout;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.EditorArticleIdApi;
import cn.callalin.android.qichetoutiao.lib.api.ThumbnailApi;
import cn.callalin.android.qichetoutiao.lib.detail.ThumbnailParser;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.util.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class EditArticleActivity extends NoSaveStateBaseActivity {
    /**
     * Used only for the thumbnail preview; onCreate requires it when type is 1.
     */
    private ArticleListEntity articleEntity;
    private View titleBarRight;
    private EditAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * The list passed in by the launcher; in thumbnail mode it holds the current selection, newest
     * first.
     */
    private ArrayList<String> editList;
    /**
     * Items shown in the grid: every candidate thumbnail in type 1, the editable tag list in type
     * 2.
     */
    private ArrayList<String> data;
    private GridView gridView;
    private View addTagButton;
    /**
     * 1 for thumbnails, 2 for tags, -1 when the extra is missing.
     */
    private int type;
    private int height;
    private int width;
    /**
     * Starts as the id passed in and is replaced by the editor-system id once initViews runs.
     */
    private long articleId;
    /**
     * Keeps the id passed in, since articleId is overwritten later.
     */
    private long savedArticleId;
    private LocalBroadcastManager localBroadcastManager;
    // Re-runs the failed request once a login succeeds
    private Runnable retryAction;

    /**
     * Uses request code 1 through launch, so the result arrives in the current activity's
     * onActivityResult.
     */
    public static void startTagEdit(String tagStr, long articleIntId) {
        launch(2, articleIntId, tagStr, null);
    }

    private static void launch(int type, long articleId, String str, ArticleListEntity articleEntity) {
        launchForResult(type, articleId, str, articleEntity, 1);
    }

    /**
     * Does nothing for an empty string. Type 1 parses thumbnails with ThumbnailParser; any other
     * type splits on commas. For example, "a,b,c" becomes [a, b, c], while ",," gives an empty
     * array because String.split drops trailing empty strings, which shows the no-tag toast.
     */
    private static void launchForResult(int type, long articleId, String str, ArticleListEntity articleEntity, int requestCode) {
        if (!StringUtils.isEmpty(str)) {
            String[] split;
            ArrayList arrayList = new ArrayList();
            if (type == 1) {
                split = ThumbnailParser.parse(str);
                if (split == null || split.length <= 0) {
                    ToastUtils.showToast("这篇文章没有缩略图");
                    return;
                }
                for (String thumbnail : split) {
                    arrayList.add(thumbnail);
                }
            } else {
                split = str.split(",");
                if (split == null || split.length <= 0) {
                    ToastUtils.showToast("这篇文章没有tag");
                    return;
                }
                for (String tag : split) {
                    arrayList.add(tag);
                }
            }
            Intent intent = new Intent(AppConfig.getContext(), EditArticleActivity.class);
            intent.putExtra("__toutiao_key_edit_list", arrayList);
            intent.putExtra("__toutiao_key_edit_type", type);
            intent.putExtra("__toutiao_key_article_id", articleId);
            if (articleEntity != null) {
                intent.putExtra("__toutiao_key_article", articleEntity);
            }
            // Started from AppConfig's current activity rather than a passed Context, so that
            // activity receives the result.
            AppConfig.getCurrentActivity().startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Finishes at once unless the type is 1 or 2, the list is non-empty, a type 1 launch carries
     * an entity, and the id is not negative. The -1 defaults make missing extras fail these
     * checks. No layout is set until the id request succeeds.
     */
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        this.type = getIntent().getIntExtra("__toutiao_key_edit_type", -1);
        this.editList = getIntent().getStringArrayListExtra("__toutiao_key_edit_list");
        if (this.type != 2 && this.type != 1) {
            finish();
        } else if (CollectionUtils.isEmpty(this.editList)) {
            finish();
        } else {
            this.articleEntity = (ArticleListEntity) getIntent().getSerializableExtra("__toutiao_key_article");
            if (this.type == 1 && this.articleEntity == null) {
                finish();
                return;
            }
            this.articleId = getIntent().getLongExtra("__toutiao_key_article_id", -1);
            if (this.articleId < 0) {
                finish();
                return;
            }
            this.savedArticleId = this.articleId;
            // Registered before the first request, so a login that follows a failure can trigger
            // the stored retry.
            registerLoginReceiver();
            ApiExecutor.execute(new ArticleIdTask(this, this.articleId));
        }
    }

    private void hideProgress() {
        dismiss();
    }

    private void showIdLoading() {
        show("正在获取采编系统id...");
    }

    /**
     * canRetry is the API's needLogin flag. When it is set, the activity stays open and waits for
     * the login broadcast to rerun the id request. Otherwise it finishes and shows the exception
     * message, or an empty one when e is null.
     */
    private void handleIdResult(boolean canRetry, Exception e) {
        if (canRetry) {
            this.retryAction = new Runnable() {
                @Override
                public void run() {
                    ApiExecutor.execute(new ArticleIdTask(EditArticleActivity.this, articleId));
                }
            };
            return;
        }
        finish();
        ToastUtils.showToast("获取数据失败:\n" + (e != null ? e.getMessage() : "") + "\n如果没有权限，请找王明开启权限~\n\n如果哪里不好用，请找李华");
    }

    /**
     * id is the editor-system id; the result intent below captures it instead of the launcher's
     * id.
     */
    private void initViews(long id) {
        this.articleId = id;
        setContentView(R.layout.toutiao__activity_edit);
        this.gridView = (GridView) findViewById(R.id.toutiao__edit);
        this.addTagButton = findViewById(R.id.click_to_add_tags);
        this.data = new ArrayList();
        this.titleBarRight = findViewById(R.id.title_bar_right);
        findViewById(R.id.title_bar_left).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                EditArticleActivity.this.finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_bar_title);
        if (this.type == 1) {
            title.setText("编辑文章缩略图");
        } else {
            title.setText("编辑文章tag标签");
        }
        this.titleBarRight.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("__toutiao_result_article_id", id);
                intent.putExtra("__toutiao_result_edit_type", EditArticleActivity.this.type);
                // Tags return the edited grid list, while thumbnails return editList, which holds
                // the selection. -1 is RESULT_OK.
                intent.putStringArrayListExtra("__toutiao_result_edit_data", EditArticleActivity.this.type == 2 ? EditArticleActivity.this.data : EditArticleActivity.this.editList);
                EditArticleActivity.this.setResult(-1, intent);
                EditArticleActivity.this.finish();
            }
        });
        // Both setups run, but each checks type itself, so only one of them changes the screen.
        setupTagMode();
        setupThumbnailMode();
    }

    private void computeThumbnailSize() {
        // Fits three cells into the screen width, less the side padding and two gaps. For example,
        // with a width of 1080, padding of 30 and a gap of 10: (1080-60-20)/3 = 333, and the
        // height is (int)(333*0.6514) = 216.
        this.width = ((AppConfig.getContext().getResources().getDisplayMetrics().widthPixels - (AppConfig.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding) * 2)) - (AppConfig.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__image_between) * 2)) / 3;
        this.height = (int) (((double) this.width) * 0.6514d);
    }

    private void setupThumbnailMode() {
        if (this.type == 1) {
            computeThumbnailSize();
            // Shrinks the add-tag button to 1px and hides it, since it has no use in thumbnail
            // mode.
            this.addTagButton.getLayoutParams().height = 1;
            this.addTagButton.setVisibility(View.INVISIBLE);
            ApiExecutor.execute(new ThumbnailLoadTask(this, this.articleId));
        }
    }

    private void showThumbnailLoading() {
        show("正在获取文章缩略图...");
    }

    private void hideThumbnailProgress() {
        dismiss();
    }

    /**
     * An empty result closes the screen. Clicking a thumbnail that isn't selected puts it at the
     * front of editList and drops the last entry, so the selection count stays the same as the
     * count passed in. For example, [A,B,C] with D clicked becomes [D,A,B]. Clicking a selected
     * one changes nothing.
     */
    private void onThumbnailsLoaded(List<String> thumbnails) {
        if (CollectionUtils.isEmpty(thumbnails)) {
            finish();
            ToastUtils.showToast("缩略图为空~");
            return;
        }
        this.data.clear();
        this.data.addAll(thumbnails);
        this.adapter = new EditAdapter();
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String picPath = EditArticleActivity.this.data.get(position);
                if (!EditArticleActivity.this.editList.contains(picPath)) {
                    EditArticleActivity.this.editList.remove(EditArticleActivity.this.editList.size() - 1);
                    EditArticleActivity.this.editList.add(0, picPath);
                    EditArticleActivity.this.adapter.notifyDataSetChanged();
                    EditArticleActivity.this.refreshPreview();
                }
            }
        });
        refreshPreview();
    }

    /**
     * Writes the current selection into the entity's thumbnails and renders it as a single row of
     * ArticleListAdapter, so the user sees the list item as it would look. This changes the shared
     * articleEntity.
     */
    private void refreshPreview() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.pre_view_container);
        frameLayout.removeAllViews();
        List<ArticleListEntity> list = new ArrayList();
        this.articleEntity.setThumbnails(buildTagsJson());
        list.add(this.articleEntity);
        frameLayout.addView(new ArticleListAdapter(list, false, null).getView(0, null, frameLayout));
    }

    /**
     * Serializes editList, which holds thumbnail URLs in this mode, as a JSON array string such as
     * ["u1","u2"].
     */
    private String buildTagsJson() {
        JSONArray jsonArray = new JSONArray();
        for (String pic : this.editList) {
            jsonArray.put(pic);
        }
        return jsonArray.toString();
    }

    /**
     * When needLogin is false nothing is stored, so the screen stays open with no retry.
     */
    private void setRetryOnFailure(boolean retryOnFailure) {
        if (retryOnFailure) {
            this.retryAction = new Runnable() {
                @Override
                public void run() {
                    ApiExecutor.execute(new ThumbnailLoadTask(EditArticleActivity.this, articleId));
                }
            };
        }
    }

    /**
     * Copies editList into data, so the result reflects edits while editList stays unchanged.
     * Clicking a tag moves it to the front: [a,b,c,d,e] with d clicked becomes [d,a,b,c,e].
     */
    private void setupTagMode() {
        if (this.type == 2) {
            this.addTagButton.setVisibility(View.VISIBLE);
            this.data.addAll(this.editList);
            this.adapter = new EditAdapter();
            this.gridView.setAdapter(this.adapter);
            this.gridView.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    String tag = EditArticleActivity.this.data.remove(position);
                    EditArticleActivity.this.data.add(0, tag);
                    EditArticleActivity.this.adapter.notifyDataSetChanged();
                    EditArticleActivity.this.refreshTagViews();
                }
            });
            this.addTagButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    EditArticleActivity.this.showAddTagDialog();
                }
            });
            refreshTagViews();
        }
    }

    /**
     * Rejects empty input and input longer than 5 chars (UTF-16 length). A tag that is already
     * present is moved to the front instead of being added twice.
     */
    private void showAddTagDialog() {
        final EditText editText = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(editText).setTitle("添加tag，不超过5个字").setPositiveButton("确定添加", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String newTag = editText.getText().toString();
                if (StringUtils.isEmpty(newTag)) {
                    ToastUtils.showToast("tag不能为空");
                } else if (newTag.length() > 5) {
                    ToastUtils.showToast("tag字数不能超过5个文字");
                } else {
                    if (EditArticleActivity.this.data.contains(newTag)) {
                        EditArticleActivity.this.data.remove(newTag);
                    }
                    EditArticleActivity.this.data.add(0, newTag);
                    EditArticleActivity.this.adapter.notifyDataSetChanged();
                    EditArticleActivity.this.refreshTagViews();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(true);
        builder.create().show();
    }

    /**
     * Shows only the first four tags, matching the selected state that the adapter gives positions
     * 0 to 3.
     */
    private void refreshTagViews() {
        RowLayout rowLayout = (RowLayout) findViewById(R.id.pre_details_tags);
        rowLayout.setVisibility(View.VISIBLE);
        rowLayout.removeAllViews();
        for (int i = 0; i < this.data.size() && i < 4; i++) {
            rowLayout.addView(createTagView(this.data.get(i)));
        }
    }

    /**
     * The preview tag opens a search for its text, the same as a tag on an article page.
     */
    private View createTagView(final String tag) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.toutiao__item_tags, null);
        textView.setText("" + tag);
        textView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SearchActivity.startSearch(tag);
            }
        });
        return textView;
    }

    /**
     * Reads the activity's shared data list and picks its row layout from the activity's type, so
     * it needs no copy of its own.
     */
    class EditAdapter extends BaseAdapter {
        public int getCount() {
            return EditArticleActivity.this.data.size();
        }

        public Object getItem(int position) {
            return EditArticleActivity.this.data.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (EditArticleActivity.this.type == 2) {
                return createTagItemView(position, convertView, parent);
            }
            if (EditArticleActivity.this.type == 1) {
                return createThumbnailItemView(position, convertView, parent);
            }
            return null;
        }

        /**
         * Views are recycled, so the delete listener is set again on every bind to capture the
         * current position. notifyDataSetChanged then rebinds the rows with their shifted
         * positions.
         */
        private View createTagItemView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = EditArticleActivity.this.getLayoutInflater().inflate(R.layout.toutiao__item_edit_tags, null);
            }
            TextView textView = (TextView) ViewHolderUtils.findView(convertView, R.id.grid_item_channel_name);
            View imageView = ViewHolderUtils.findView(convertView, R.id.grid_item_channel_del);
            textView.setText((CharSequence) EditArticleActivity.this.data.get(position));
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    EditArticleActivity.this.data.remove(position);
                    EditAdapter.this.notifyDataSetChanged();
                    EditArticleActivity.this.refreshTagViews();
                }
            });
            // The selected state marks the first four tags, the ones the preview shows.
            textView.setSelected(position < 4);
            return convertView;
        }

        /**
         * The placeholder is set before loading, so a recycled cell doesn't show its previous
         * image while the new one loads. The check mark shows whether the URL is in editList.
         */
        private View createThumbnailItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = EditArticleActivity.this.getLayoutInflater().inflate(R.layout.toutiao__item_edit_thumbnail, null);
            }
            ImageView imageView = (ImageView) ViewHolderUtils.findView(convertView, R.id.grid_item_channel_name);
            imageView.setImageResource(R.drawable.toutiao__default_image);
            imageView.getLayoutParams().width = EditArticleActivity.this.width;
            imageView.getLayoutParams().height = EditArticleActivity.this.height;
            ImageView checkImageView = (ImageView) ViewHolderUtils.findView(convertView, R.id.grid_item_channel_del);
            String url = EditArticleActivity.this.data.get(position);
            ImageUtils.getImageLoader().displayImage(url, imageView);
            if (EditArticleActivity.this.editList.contains(url)) {
                checkImageView.setImageResource(R.drawable.toutiao__edit_img_check);
            } else {
                checkImageView.setImageResource(R.drawable.toutiao__edit_img_not_check);
            }
            return convertView;
        }
    }

    /**
     * Fetches the editor-system id. The api instance is kept so the failure handler can read its
     * needLogin flag. get() returns the activity the task was built with.
     */
    private static class ArticleIdTask extends ApiContextTask<EditArticleActivity, Long> {
        EditorArticleIdApi api;
        long articleId;

        public void onApiSuccess(Long result) {
            onArticleIdLoaded(result);
        }

        public Long request() throws Exception {
            return fetchArticleId();
        }

        public ArticleIdTask(EditArticleActivity activity, long articleId) {
            super(activity);
            this.articleId = articleId;
        }

        /**
         * The api is created here, inside the request, so it exists before any failure callback
         * reads it.
         */
        public Long fetchArticleId() throws Exception {
            this.api = new EditorArticleIdApi();
            return this.api.getEditorArticleId(this.articleId);
        }

        public void onArticleIdLoaded(Long id) {
            get().initViews(id.longValue());
        }

        public void onApiStarted() {
            super.onApiStarted();
            get().showIdLoading();
        }

        public void onApiFinished() {
            super.onApiFinished();
            get().hideProgress();
        }

        /**
         * A login-required failure keeps the screen open for a retry; any other failure closes it.
         */
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().handleIdResult(this.api.needLogin, exception);
        }
    }

    /**
     * Loads every thumbnail candidate for the editor-system id set in initViews.
     */
    private static class ThumbnailLoadTask extends ApiContextTask<EditArticleActivity, List<String>> {
        ThumbnailApi api;
        long articleId;

        public ThumbnailLoadTask(EditArticleActivity activity, long articleId) {
            super(activity);
            this.articleId = articleId;
        }

        /**
         * The api is assigned first, so it can still be null if its constructor throws; the
         * failure handler checks for that.
         */
        public List<String> request() throws Exception {
            this.api = new ThumbnailApi();
            return this.api.getThumbnails(this.articleId);
        }

        public void onApiSuccess(List<String> pics) {
            get().onThumbnailsLoaded(pics);
        }

        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            if (this.api != null) {
                get().setRetryOnFailure(this.api.needLogin);
            }
        }

        public void onApiStarted() {
            super.onApiStarted();
            get().showThumbnailLoading();
        }

        public void onApiFinished() {
            super.onApiFinished();
            get().hideThumbnailProgress();
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts from within this app's process reach the
     * receiver.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS");
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        this.localBroadcastManager.registerReceiver(this.receiver, filter);
    }

    /**
     * Posts the stored retry through HandlerUtils instead of running it inside onReceive.
     * retryAction is never cleared, so each later login broadcast posts it again.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS".equals(intent.getAction()) && EditArticleActivity.this.retryAction != null) {
                HandlerUtils.post(EditArticleActivity.this.retryAction);
            }
        }
    };

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * The null check covers an onCreate that finished before registering. The dialog is dismissed
     * so it doesn't outlive the activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.localBroadcastManager != null) {
            this.localBroadcastManager.unregisterReceiver(this.receiver);
        }
        this.localBroadcastManager = null;
        dismiss();
        this.progressDialog = null;
    }

    /**
     * Type 2 gives the tag label; every other type gives the thumbnail label.
     */
    public String getStatName() {
        return this.type == 2 ? "编辑--修改tag标签" : "编辑--修改缩略图";
    }

    /**
     * The dialog is created only once, as indeterminate and cancelable; later calls reuse it,
     * update its message and show it again if hidden. Concatenating with "" turns a null message
     * into "null".
     */
    void show(String str) {
        if (this.progressDialog == null) {
            this.progressDialog = ProgressDialog.show(this, null, "" + str, true, true);
        }
        this.progressDialog.setMessage("" + str);
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Hides the dialog but keeps the instance so show can reuse it.
     */
    void dismiss() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}
