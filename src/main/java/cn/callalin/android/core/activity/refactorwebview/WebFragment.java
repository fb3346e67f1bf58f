/*
 * Builds a web screen from an HtmlExtra kept in the fragment arguments. onCreateView reads it,
 * configures a TitleBarModel and TitleBarView, sets up the WebView and the orientation, then loads
 * the origin URL, either at once or posted to the view's queue. The WebViewClient intercepts album
 * calls, lets http, https and file URLs load in place, and hands every other scheme to
 * PageNavigator. The WebChromeClient feeds progress and the page title back to the title bar. An
 * album request is held in pendingAlbumRequest from openAlbum until onActivityResult, which
 * returns the chosen photo URIs by running the page's callback script.
 */
package cn.callalin.android.core.activity.refactorwebview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.json.JSONArray;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.android.core.activity.refactorwebview.model.TitleBarModel;
import cn.callalin.android.core.activity.refactorwebview.protocol.handler.WebViewContract;
import cn.callalin.android.core.activity.refactorwebview.view.TitleBarView;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UrlParamBuilder;
import cn.callalin.android.framework.core.R;

/**
 * The web page of {@link HTML5Activity}, set up by its {@link HtmlExtra}: a title bar (back, close,
 * the menu of {@link MenuOptions}, an address editor when the URL may be edited, progress) over the
 * page. The page's "callalin://.../album" call asks the host screen for photos.
 */
public class WebFragment extends Fragment {

    /**
     * Key under which newInstance stores the HtmlExtra and onCreateView reads it back; the two
     * uses must stay equal.
     */
    private static final String KEY_EXTRA = "__core__extra_html__";
    /**
     * Request code for the picker started in openAlbum; onActivityResult ignores results carrying
     * any other code.
     */
    private static final int REQUEST_ALBUM = 2014;

    private HtmlExtra htmlExtra;
    private TitleBarModel titleBarModel;
    private TitleBarView titleBarView;
    private WebView webView;
    /**
     * Set just before the picker starts and cleared when its result arrives or the picker cannot
     * start, so each result answers at most one request.
     */
    private WebViewContract.AlbumRequest pendingAlbumRequest;
    /**
     * Milliseconds at the first resume; 0 means not resumed yet, which also blocks the duration
     * report in onDestroyView.
     */
    private long pageStartTime;

    /**
     * Create the fragment only through this method, because onCreateView expects the Serializable
     * argument it stores.
     */
    public static WebFragment newInstance(HtmlExtra htmlExtra) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_EXTRA, htmlExtra);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments from newInstance, getArguments() returns null and this line throws.
        htmlExtra = (HtmlExtra) getArguments().getSerializable(KEY_EXTRA);
        View root = inflater.inflate(R.layout.core__fragment_html_web_view, container, false);
        titleBarView = (TitleBarView) root.findViewById(R.id.title_bar);
        webView = (WebView) root.findViewById(R.id.web_view);

        // The listeners read this model later: the URL it holds is updated on every page start,
        // and the editable flag decides whether tapping the title opens the URL editor.
        titleBarModel = new TitleBarModel(htmlExtra.isShowProgressBar())
                .setTitle(htmlExtra.getTitle())
                .setUrlEditable(htmlExtra.isUrlEditable());
        titleBarModel.setHideRightButton(htmlExtra.isHideOptionButton());
        titleBarModel.setUrl(htmlExtra.getOriginUrl());
        initTitleBar();
        initWebView();
        initOrientation();

        // With openAsync the load runs later from the view's message queue instead of during
        // onCreateView.
        if (htmlExtra.isOpenAsync()) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    loadOriginUrl();
                }
            });
        } else {
            loadOriginUrl();
        }
        return root;
    }

    private void loadOriginUrl() {
        StringBuilder url = new StringBuilder(htmlExtra.getOriginUrl());
        // Only the origin URL gets the common parameters, and only when the mode accepts it; pages
        // reached later through links load unchanged.
        if (htmlExtra.getParamsMode().appliesTo(htmlExtra.getOriginUrl())) {
            UrlParamBuilder.appendParams(url, "4.3", null, false, null);
        }
        webView.loadUrl(url.toString());
    }

    /**
     * An orientation value other than the two HTML5WebView constants leaves the activity's
     * requested orientation unchanged.
     */
    private void initOrientation() {
        if (HTML5WebView.ORIENTATION_HORIZONTAL.equals(htmlExtra.getOrientation())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (HTML5WebView.ORIENTATION_VERTICAL.equals(htmlExtra.getOrientation())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initTitleBar() {
        titleBarView.setVisibility(htmlExtra.isShowTitleBar() ? View.VISIBLE : View.GONE);
        titleBarView.getTitleTextView().setText(titleBarModel.getTitle());
        titleBarView.getProgressBar().setVisibility(titleBarModel.isShowProgressBar() ? View.VISIBLE : View.GONE);
        titleBarView.getBtnBrowserOption().setVisibility(titleBarModel.isHideRightButton() ? View.GONE : View.VISIBLE);
        // The URL editor always starts hidden; tapping the title opens it, filled with the model's
        // current URL, only when the URL is editable.
        titleBarView.getUrlEditorView().setVisibility(View.GONE);
        titleBarView.getBtnBrowserBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        titleBarView.getBtnBrowserClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBarView.getBtnBrowserOption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
        titleBarView.getTitleTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarModel.isUrlEditable()) {
                    titleBarView.getUrlContentEditText().setText(titleBarModel.getUrl());
                    titleBarView.getUrlEditorView().setVisibility(View.VISIBLE);
                }
            }
        });
        titleBarView.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBarView.getUrlEditorView().setVisibility(View.GONE);
            }
        });
        titleBarView.getDelContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBarView.getUrlContentEditText().setText("");
            }
        });
        titleBarView.getUrlContentEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both Go and Done submit the address; other editor actions return false and are
                // left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    String url = v.getText().toString().trim();
                    if (StringUtils.isNotEmpty(url)) {
                        webView.loadUrl(url.contains("://") ? url : "http://" + url);
                    }
                    titleBarView.getUrlEditorView().setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
    }

    private void showMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);
        final Menu menu = popupMenu.getMenu();
        // The options string is split on commas and each piece is compared exactly with the
        // MenuOptions constants, so a piece with surrounding spaces or an unknown value adds no
        // item.
        for (String option : htmlExtra.getMenuOptions().getOptions().split(",")) {
            if (MenuOptions.REFRESH.equals(option)) {
                menu.add(0, 1, 0, "刷新");
            } else if (MenuOptions.SHARE.equals(option)) {
                menu.add(0, 2, 0, "分享");
            } else if (MenuOptions.COPY.equals(option)) {
                menu.add(0, 3, 0, "复制链接");
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Ids 1, 2 and 3 are assigned above to refresh, share and copy; any id other than
                // 1 or 2 falls through to copy.
                if (item.getItemId() == 1) {
                    webView.reload();
                } else if (item.getItemId() == 2) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The shared text is the model's title, a space, then the WebView's current
                    // URL.
                    intent.putExtra(Intent.EXTRA_TEXT, titleBarModel.getTitle() + " " + webView.getUrl());
                    startActivity(Intent.createChooser(intent, "分享"));
                } else {
                    ScreenUtils.copyToClipboard(webView.getUrl());
                    ToastUtils.showToast("链接已复制");
                }
                return true;
            }
        });
        popupMenu.show();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("callalin://") && "/album".equals(Uri.parse(url).getPath())) {
                    Uri uri = Uri.parse(url);
                    WebViewContract.AlbumRequest request = new WebViewContract.AlbumRequest(
                            MiscUtils.parseInt(uri.getQueryParameter("max"), 1), uri.getQueryParameter("callback"));
                    int selected = MiscUtils.parseInt(uri.getQueryParameter("selected"), 0);
                    // An activity implementing WebViewContract.Callback takes the request itself;
                    // otherwise this fragment opens the picker through its own openAlbum.
                    if (getActivity() instanceof WebViewContract.Callback) {
                        ((WebViewContract.Callback) getActivity()).openAlbum(request, selected);
                    } else {
                        openAlbum(request, selected);
                    }
                    // Returning true keeps the WebView from trying to load the callalin URL
                    // itself.
                    return true;
                }
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) {
                    return false;
                }
                // Other schemes go to PageNavigator, and its answer tells the WebView whether the
                // URL was taken over.
                return PageNavigator.getInstance().navigate(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Keeps the model in step with the page, so the URL editor opens with the page now
                // loading rather than the origin URL.
                titleBarModel.setUrl(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                titleBarView.getProgressBar().setProgress(newProgress);
                // The bar hides at 100, and it stays hidden throughout when the extra turned
                // progress off, even though progress is still set.
                titleBarView.getProgressBar().setVisibility(
                        titleBarModel.isShowProgressBar() && newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title given in the extra always wins; the page's title is used only when none
                // was given and the page's title is not empty.
                if (StringUtils.isEmpty(htmlExtra.getTitle()) && StringUtils.isNotEmpty(title)) {
                    titleBarModel.setTitle(title);
                    titleBarView.getTitleTextView().setText(title);
                }
            }
        });
        // Without supportLongPressed no listener is set, so long presses keep the WebView's
        // default behaviour.
        if (htmlExtra.isSupportLongPressed()) {
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WebView.HitTestResult result = webView.getHitTestResult();
                    // Only image hits inside an HTML5Activity are consumed, passing along the
                    // image URL from getExtra; anything else returns false so the default handling
                    // runs.
                    if (result != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE
                            && getActivity() instanceof HTML5Activity) {
                        ((HTML5Activity) getActivity()).onWebViewImageLongPressed(result.getExtra());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /** Back in the page's history, else the screen closes. */
    public void doBack() {
        // An open URL editor is closed first, so back dismisses it before it touches the page
        // history.
        if (titleBarView.getUrlEditorView().getVisibility() == View.VISIBLE) {
            titleBarView.getUrlEditorView().setVisibility(View.GONE);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    /** Lets the user pick photos; the page's callback gets their addresses. */
    public void openAlbum(WebViewContract.AlbumRequest request, int selected) {
        // With max 9 and selected 9 the picker never opens and a toast reports the limit.
        if (selected >= request.getMaxCount()) {
            ToastUtils.showToast("最多选择" + request.getMaxCount() + "张图片");
            return;
        }
        pendingAlbumRequest = request;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple choice is offered only when more than one photo is still allowed: max 9 with
        // selected 7 leaves 2, giving true; max 3 with selected 2 leaves 1, giving false.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.getMaxCount() - selected > 1);
        try {
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            pendingAlbumRequest = null;
            ToastUtils.showToast("没有可用的相册");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or results arriving with nothing pending, are ignored.
        if (requestCode != REQUEST_ALBUM || pendingAlbumRequest == null) {
            return;
        }
        WebViewContract.AlbumRequest request = pendingAlbumRequest;
        // Cleared before the callback runs, so a repeated result finds nothing pending.
        pendingAlbumRequest = null;
        // A cancelled or empty result still calls back, with an empty array.
        JSONArray photos = new JSONArray();
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Several picks arrive in ClipData; a single pick may arrive only as the intent's data
            // URI.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    photos.put(data.getClipData().getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                photos.put(data.getData().toString());
            }
        }
        if (StringUtils.isNotEmpty(request.getCallback())) {
            // $context is replaced by a JSON object, so "f($context)" runs as
            // f({"value":["uri1","uri2"]}); a request without a callback gets no answer.
            webView.loadUrl("javascript:" + request.getCallback().replace("$context", "{\"value\":" + photos + "}"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume sets the start, so time spent in the background stays inside the
        // measured duration.
        if (pageStartTime == 0) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroyView() {
        // The duration is reported only when both statistics fields are set and the fragment has
        // resumed at least once.
        if (StringUtils.isNotEmpty(htmlExtra.getStatisticsId()) && StringUtils.isNotEmpty(htmlExtra.getStatisticsName())
                && pageStartTime > 0) {
            StatisticsUtils.onEventDuration(getActivity(), htmlExtra.getStatisticsId(), htmlExtra.getStatisticsName(),
                    System.currentTimeMillis() - pageStartTime);
        }
        // The WebView is destroyed before the parent call and must not be used after this point.
        webView.destroy();
        super.onDestroyView();
    }

}
