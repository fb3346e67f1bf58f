/*
 * Inflates the home-page header layout into this LinearLayout, keeps references to its child
 * views, gives three thumbnail images one computed size and installs item binders on three
 * horizontal element rows. After construction, the owner fills four content blocks through the
 * update methods. Each update method takes an entity. Null hides the block and its divider and
 * clears its click listener. A non-null entity shows the block, writes its text and images, and
 * sets a click listener that navigates to a detail route built from the entity id. The public
 * getters expose the same views so the owner can feed the rows, search bar and banner.
 */
package com.solvino.qichebaojia.lib.app.homepage.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.search.SearchBar;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.NewsEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.TopicEntity;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.utils.AssetsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.List;

/**
 * 首页header布局。
 */
public class HomePageFragmentHeader extends LinearLayout {

    /**
     * View references are assigned once, in initViews, from the inflated layout, and are not
     * reassigned anywhere in this class. The update methods and getters all read these same
     * references.
     */
    SearchBar searchBar;
    HorizontalElementView<EntranceInfo> hevEntrance;
    HorizontalElementView<SerialEntity> hevRecommendCar;
    HorizontalElementView<BrandEntity> hevRecommendBrand;
    AdView banner;
    View vAskDivider1;
    View vAskDivider2;
    View vDriveDivider;
    View vHelpSelectCarDivider;
    View layoutAsk1;
    View layoutAsk2;
    View layoutDrive;
    View layoutHelpSelectCar;
    TextView tvAskTitle1;
    TextView tvAskCommentCount1;
    TextView tvAskDate1;
    ImageView ivHomepageAskImage1;
    TextView tvAskTitle2;
    TextView tvAskCommentCount2;
    TextView tvAskDate2;
    ImageView ivHomepageAskImage2;
    TextView tvDriveTitle;
    TextView tvDriveCommentCount;
    TextView tvDriveDate;
    ImageView ivHomepageDriveImage;
    TextView tvHelpSelectCarTitle;
    ViewGroup layoutHelpSelectCarLabelContainer;
    LinearLayout layoutHelpSelectCarCar1;
    ImageView ivHomepageHelpSelectCarCar1Image;
    TextView tvHelpSelectCarCar1Name;
    LinearLayout layoutHelpSelectCarCar2;
    ImageView ivHomepageHelpSelectCarCar2Image;
    TextView tvHelpSelectCarCar2Name;
    TextView layoutHelpSelectCarCar3Vs;
    LinearLayout layoutHelpSelectCarCar3;
    ImageView ivHomepageHelpSelectCarCar3Image;
    TextView tvHelpSelectCarCar3Name;
    TextView tvHelpSelectCarVoteNumber;
    TextView tvHelpSelectCarCommentNumber;
    TextView tvHelpSelectCarDate;
    FrameLayout layoutHelpSelectCarMore;
    int adBannerIndex;

    public HomePageFragmentHeader(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so every instance inflates its layout and binds its views during
     * construction. The one-argument form passes null attributes.
     */
    public HomePageFragmentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Must run before any update method or getter is useful, since it is the only place the view
     * fields are assigned. Inflating with attachToRoot set to true adds the layout as a child of
     * this header, so the findViewById calls below search inside it.
     */
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__homepage_fragment_header,this, true);
        searchBar = (SearchBar) findViewById(R.id.sb_homepage_search_bar);
        hevEntrance = (HorizontalElementView<EntranceInfo>) findViewById(R.id.hev_homepage_entrance);
        hevRecommendCar = (HorizontalElementView<SerialEntity>) findViewById(R.id.hev_homepage_recommend_car);
        hevRecommendBrand = (HorizontalElementView<BrandEntity>) findViewById(R.id.hev_homepage_recommend_brand);
        banner = (AdView) findViewById(R.id.ad_homepage_banner);
        vAskDivider1 = findViewById(R.id.v_homepage_ask_divider_1);
        vAskDivider2 = findViewById(R.id.v_homepage_ask_divider_2);
        vDriveDivider = findViewById(R.id.v_homepage_drive_divider);
        vHelpSelectCarDivider = findViewById(R.id.v_homepage_help_select_car_divider);
        layoutAsk1 = findViewById(R.id.layout_homepage_ask_1);
        layoutAsk2 = findViewById(R.id.layout_homepage_ask_2);
        layoutDrive = findViewById(R.id.layout_homepage_drive);
        layoutHelpSelectCar = findViewById(R.id.layout_homepage_help_select_car);
        tvAskTitle1 = (TextView) findViewById(R.id.tv_homepage_ask_title_1);
        tvAskCommentCount1 = (TextView) findViewById(R.id.tv_homepage_ask_comment_count_1);
        tvAskDate1 = (TextView) findViewById(R.id.tv_homepage_ask_date_1);
        ivHomepageAskImage1 = (ImageView) findViewById(R.id.iv_homepage_ask_image_1);
        tvAskTitle2 = (TextView) findViewById(R.id.tv_homepage_ask_title_2);
        tvAskCommentCount2 = (TextView) findViewById(R.id.tv_homepage_ask_comment_count_2);
        tvAskDate2 = (TextView) findViewById(R.id.tv_homepage_ask_date_2);
        ivHomepageAskImage2 = (ImageView) findViewById(R.id.iv_homepage_ask_image_2);
        tvDriveTitle = (TextView) findViewById(R.id.tv_homepage_drive_title);
        tvDriveCommentCount = (TextView) findViewById(R.id.tv_homepage_drive_comment_count);
        tvDriveDate = (TextView) findViewById(R.id.tv_homepage_drive_date);
        ivHomepageDriveImage = (ImageView) findViewById(R.id.iv_homepage_drive_image);
        tvHelpSelectCarTitle = (TextView) findViewById(R.id.tv_homepage_help_select_car_title);
        layoutHelpSelectCarLabelContainer = (ViewGroup) findViewById(R.id.layout_homepage_help_select_car_label_container);
        layoutHelpSelectCarCar1 = (LinearLayout) findViewById(R.id.layout_homepage_help_select_car_car_1);
        ivHomepageHelpSelectCarCar1Image = (ImageView) findViewById(R.id.iv_homepage_help_select_car_car_1_image);
        tvHelpSelectCarCar1Name = (TextView) findViewById(R.id.tv_homepage_help_select_car_car_1_name);
        layoutHelpSelectCarCar2 = (LinearLayout) findViewById(R.id.layout_homepage_help_select_car_car_2);
        ivHomepageHelpSelectCarCar2Image = (ImageView) findViewById(R.id.iv_homepage_help_select_car_car_2_image);
        tvHelpSelectCarCar2Name = (TextView) findViewById(R.id.tv_homepage_help_select_car_car_2_name);
        layoutHelpSelectCarCar3Vs = (TextView) findViewById(R.id.layout_homepage_help_select_car_car_3_vs);
        layoutHelpSelectCarCar3 = (LinearLayout) findViewById(R.id.layout_homepage_help_select_car_car_3);
        ivHomepageHelpSelectCarCar3Image = (ImageView) findViewById(R.id.iv_homepage_help_select_car_car_3_image);
        tvHelpSelectCarCar3Name = (TextView) findViewById(R.id.tv_homepage_help_select_car_car_3_name);
        tvHelpSelectCarVoteNumber = (TextView) findViewById(R.id.tv_homepage_help_select_car_vote_number);
        tvHelpSelectCarCommentNumber = (TextView) findViewById(R.id.tv_homepage_help_select_car_comment_number);
        tvHelpSelectCarDate = (TextView) findViewById(R.id.tv_homepage_help_select_car_date);
        layoutHelpSelectCarMore = (FrameLayout) findViewById(R.id.layout_homepage_help_select_car_more);
        // Height keeps a 3:2 ratio using integer math. For example, a width of 333 gives 333 * 2 /
        // 3 = 222.
        int width = adjustImageWidth();
        int height = width * 2 / 3;
        {
            // An image may have no layout params yet. In that case a new MarginLayoutParams is
            // created, so the width and height still apply. The same sizing is repeated for the
            // second ask image and the drive image, so all three thumbnails share one size.
            ViewGroup.LayoutParams lp = ivHomepageAskImage1.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.MarginLayoutParams(getContext(), null);
            }
            lp.width = width;
            lp.height = height;
            ivHomepageAskImage1.setLayoutParams(lp);
        }
        {
            ViewGroup.LayoutParams lp = ivHomepageAskImage2.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.MarginLayoutParams(getContext(), null);
            }
            lp.width = width;
            lp.height = height;
            ivHomepageAskImage2.setLayoutParams(lp);
        }
        {
            ViewGroup.LayoutParams lp = ivHomepageDriveImage.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.MarginLayoutParams(getContext(), null);
            }
            lp.width = width;
            lp.height = height;
            ivHomepageDriveImage.setLayoutParams(lp);
        }
        // 初始化
        hevEntrance.setAdapter(new HorizontalElementView.HEMAdapter<EntranceInfo>() {
            @Override
            public void getView(View parent, final EntranceInfo data, int position) {
                // Runs for each entrance item. A null item leaves the item view exactly as it was,
                // without text, icon or red-point changes.
                ImageView imageView = (ImageView) parent.findViewById(R.id.iv_hev_item_image);
                TextView textView = (TextView) parent.findViewById(R.id.tv_hev_item_title);
                View vRedPoint = parent.findViewById(R.id.v_hev_item_red_point);
                if (data != null) {
                    // The red-point key is the title concatenated with the value. Binding an item
                    // both clears its stored red-point state and hides the dot, so an entrance
                    // counts as seen once it is displayed.
                    RedPointManager.getInstance().hide(data.getTitle() + data.getValue());
                    vRedPoint.setVisibility(View.INVISIBLE);
                    textView.setText(data.getTitle());
                    // An empty remote icon URL switches to a bundled asset under "image/" plus the
                    // local icon name. If that asset yields no bitmap, the image view is left
                    // unchanged.
                    if (TextUtils.isEmpty(data.getIconUrl())) {
                        Bitmap bitmap = AssetsUtils.getBitmapFromAssets(HomePageFragmentHeader.this.getContext(), "image/" + data.getLocalIconUrl());
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    } else {
                        ImageUtils.displayImageWithSquare(imageView, data.getIconUrl());
                    }
                }
            }
        });
        hevRecommendCar.setAdapter(new HorizontalElementView.HEMAdapter<SerialEntity>() {
            @Override
            public void getView(View parent, final SerialEntity data, int position) {
                ImageView imageView = (ImageView) parent.findViewById(R.id.iv_hev_item_image);
                TextView textView = (TextView) parent.findViewById(R.id.tv_hev_item_title);
                // Recommended cars show their name and logo. A null item is skipped and leaves the
                // view as it was.
                if (data != null) {
                    textView.setText(data.getName());
                    ImageUtils.displayImage(imageView, data.getLogoUrl());
                }
            }
        });
        hevRecommendBrand.setAdapter(new HorizontalElementView.HEMAdapter<BrandEntity>() {
            @Override
            public void getView(View parent, final BrandEntity data, int position) {
                ImageView imageView = (ImageView) parent.findViewById(R.id.iv_hot_brand_hev_item_image);
                TextView textView = (TextView) parent.findViewById(R.id.tv_hot_brand_hev_item_title);
                if (data != null) {
                    textView.setText(data.getName());
                    // A negative id marks an entry with no real brand, which gets the fixed "more
                    // brands" drawable instead of a loaded logo. Ids of 0 and above load the logo
                    // URL.
                    if (data.getId() > -1) {
                        ImageUtils.displayImageWithSquare(imageView, data.getLogoUrl());
                    } else {
                        imageView.setImageResource(R.drawable.mcbd__homepage_brands_more);
                    }
                }
            }
        });
        // The search bar starts with a fixed hint question. The owner can replace it through
        // getSearchBar.
        searchBar.getTvContent().setText("奥迪A6L性能怎么样?");
    }

    /**
     * Fills the first ask block from a topic, or hides it together with its divider when the topic
     * is null. It can be called repeatedly; each call overwrites the text, image and listener from
     * the previous one.
     */
    public void updateAsk1(final TopicEntity entity) {
        if (entity != null) {
            vAskDivider1.setVisibility(View.VISIBLE);
            getLayoutAsk1().setVisibility(View.VISIBLE);
            getTvAskTitle1().setText(entity.getTitle());
            // The count is followed by a fixed suffix word, so a comment count of 12 shows as "12"
            // plus the suffix.
            getTvAskCommentCount1().setText(entity.getCommentCount() + "回答");
            // The date view is cleared on every call, so a date from an earlier topic never
            // remains.
            getTvAskDate1().setText(null);
            String imageUrl = null;
            // Only the first image URL is used. An empty list, or an empty first URL, hides the
            // image view instead of leaving an old picture visible.
            if (McbdUtils.size(entity.getImageUrlList()) > 0) {
                imageUrl = entity.getImageUrlList().get(0);
            }
            if (TextUtils.isEmpty(imageUrl)) {
                getIvHomepageAskImage1().setVisibility(View.GONE);
            } else {
                getIvHomepageAskImage1().setVisibility(View.VISIBLE);
                ImageUtils.displayImage(getIvHomepageAskImage1(), imageUrl);
            }
            // The listener captures this call's entity. Setting it again replaces the previous
            // one, so a click always opens the topic most recently passed in.
            getLayoutAsk1().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RedirectUtils.navigate("http://saturn.nav.example/topic/detail?topicId=" + entity.getId());
                }
            });
        } else {
            vAskDivider1.setVisibility(View.GONE);
            getLayoutAsk1().setVisibility(View.GONE);
            // Dropping the listener means the hidden block no longer holds the previous topic.
            getLayoutAsk1().setOnClickListener(null);
        }
    }

    /**
     * Same steps as updateAsk1, applied to the second ask slot and its own divider, so the two
     * slots show and hide independently.
     */
    public void updateAsk2(final TopicEntity entity) {
        if (entity != null) {
            vAskDivider2.setVisibility(View.VISIBLE);
            getLayoutAsk2().setVisibility(View.VISIBLE);
            getTvAskTitle2().setText(entity.getTitle());
            getTvAskCommentCount2().setText(entity.getCommentCount() + "回答");
            getTvAskDate2().setText(null);
            String imageUrl = null;
            if (McbdUtils.size(entity.getImageUrlList()) > 0) {
                imageUrl = entity.getImageUrlList().get(0);
            }
            if (TextUtils.isEmpty(imageUrl)) {
                getIvHomepageAskImage2().setVisibility(View.GONE);
            } else {
                getIvHomepageAskImage2().setVisibility(View.VISIBLE);
                ImageUtils.displayImage(getIvHomepageAskImage2(), imageUrl);
            }
            getLayoutAsk2().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RedirectUtils.navigate("http://saturn.nav.example/topic/detail?topicId=" + entity.getId());
                }
            });
        } else {
            vAskDivider2.setVisibility(View.GONE);
            getLayoutAsk2().setVisibility(View.GONE);
            getLayoutAsk2().setOnClickListener(null);
        }
    }

    /**
     * Unlike the ask blocks, the drive image is never hidden. The cover thumbnail URL is passed to
     * the image loader whether or not it is empty. The click target is an article route keyed by
     * the news id.
     */
    public void updateSuperDrive(final NewsEntity entity) {
        if (entity != null) {
            vDriveDivider.setVisibility(View.VISIBLE);
            getLayoutDrive().setVisibility(View.VISIBLE);
            getTvDriveTitle().setText(entity.getTitle());
            ImageUtils.displayImage(getIvHomepageDriveImage(), entity.getCoverThumbnailUrl());
            getTvDriveCommentCount().setText(entity.getCommentCount() + "评论");
            getTvDriveDate().setText(null);
            getLayoutDrive().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RedirectUtils.navigate("http://toutiao.nav.example/article/detail?id=" + entity.getId());
                }
            });
        } else {
            vDriveDivider.setVisibility(View.GONE);
            getLayoutDrive().setVisibility(View.GONE);
            getLayoutDrive().setOnClickListener(null);
        }
    }

    /**
     * Fills the comparison block: a title with an icon, vote and comment counts, tag labels, and
     * two or three car slots. A null topic hides the block, its divider and the "more" area
     * together.
     */
    public void updateHelpSelectCar(final TopicEntity entity) {
        if (entity != null) {
            vHelpSelectCarDivider.setVisibility(View.VISIBLE);
            getLayoutHelpSelectCar().setVisibility(View.VISIBLE);
            // The "more" area is shown and hidden together with the block, because it is a
            // separate view outside it.
            getLayoutHelpSelectCarMore().setVisibility(View.VISIBLE);
            // Two leading spaces are added and only index 0 gets the image span. For a title "X",
            // the text is "  X": the icon replaces position 0, position 1 stays as a gap and the
            // title starts at position 2.
            SpannableString ss = new SpannableString("  " + entity.getTitle());
            ss.setSpan(new ImageSpan(getContext(), R.drawable.mcbd__home_pk, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getTvHelpSelectCarTitle().setText(ss);
            getTvHelpSelectCarVoteNumber().setText(entity.getVoteCount() + "投票");
            getTvHelpSelectCarCommentNumber().setText(entity.getCommentCount() + "评论");
            getTvHelpSelectCarDate().setText(null);
            List<String> labelList = entity.getTags();
            // Old labels are removed first. Otherwise repeated updates would append each topic's
            // tags after the previous ones.
            getLayoutHelpSelectCarLabelContainer().removeAllViews();
            if (CollectionUtils.isEmpty(labelList)) {
                getLayoutHelpSelectCarLabelContainer().setVisibility(View.GONE);
            } else {
                getLayoutHelpSelectCarLabelContainer().setVisibility(View.VISIBLE);
                // One label view is built per tag: 10sp text with 6dp horizontal and 1dp vertical
                // padding, a fixed text and tint color, and a 5dp right margin separating it from
                // the next label.
                for (String label : labelList) {
                    AppCompatTextView labelNew = new AppCompatTextView(getContext());
                    labelNew.setTextColor(Color.parseColor("#657bdd"));
                    labelNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                    labelNew.setPadding(
                            DensityUtils.dip2px(6.0f),
                            DensityUtils.dip2px(1.0f),
                            DensityUtils.dip2px(6.0f),
                            DensityUtils.dip2px(1.0f));
                    // The tint is set before the background resource, and both come from code
                    // because these labels have no layout XML.
                    labelNew.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#657bdd")));
                    labelNew.setBackgroundResource(R.drawable.mcbd__bg_common_bg_label_blue_border);
                    labelNew.setText(label);
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = DensityUtils.dip2px(5.0f);
                    getLayoutHelpSelectCarLabelContainer().addView(labelNew, lp);
                }
            }
            // Only the first three serials are ever shown. Three or more fill all slots, exactly
            // two fill slots one and two and hide the third slot along with its separator text.
            List<SerialEntity> serialList = entity.getSerialList();
            int serialCount = McbdUtils.size(serialList);
            if (serialCount >= 3) {
                SerialEntity serial1 = serialList.get(0);
                ImageUtils.displayImage(getIvHomepageHelpSelectCarCar1Image(), serial1.getLogoUrl());
                getTvHelpSelectCarCar1Name().setText(serial1.getName());
                SerialEntity serial2 = serialList.get(1);
                ImageUtils.displayImage(getIvHomepageHelpSelectCarCar2Image(), serial2.getLogoUrl());
                getTvHelpSelectCarCar2Name().setText(serial2.getName());
                SerialEntity serial3 = serialList.get(2);
                ImageUtils.displayImage(getIvHomepageHelpSelectCarCar3Image(), serial3.getLogoUrl());
                getTvHelpSelectCarCar3Name().setText(serial3.getName());
                // The rotation is reset to 0 here because the two-car branch mirrors this image,
                // and the same view is reused across updates.
                getIvHomepageHelpSelectCarCar1Image().setRotationY(0);
                getLayoutHelpSelectCarCar3().setVisibility(View.VISIBLE);
                getLayoutHelpSelectCarCar3Vs().setVisibility(View.VISIBLE);
            } else if (serialCount == 2) {
                SerialEntity serial1 = serialList.get(0);
                ImageUtils.displayImage(getIvHomepageHelpSelectCarCar1Image(), serial1.getLogoUrl());
                getTvHelpSelectCarCar1Name().setText(serial1.getName());
                SerialEntity serial2 = serialList.get(1);
                ImageUtils.displayImage(getIvHomepageHelpSelectCarCar2Image(), serial2.getLogoUrl());
                getTvHelpSelectCarCar2Name().setText(serial2.getName());
                // With only two cars, the first car's image is flipped around the Y axis, which
                // mirrors it horizontally.
                getIvHomepageHelpSelectCarCar1Image().setRotationY(180);
                getLayoutHelpSelectCarCar3().setVisibility(View.GONE);
                getLayoutHelpSelectCarCar3Vs().setVisibility(View.GONE);
            }
            // The whole block opens the topic detail for the captured entity. This is the same
            // route the ask blocks use, keyed by topic id.
            getLayoutHelpSelectCar().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RedirectUtils.navigate("http://saturn.nav.example/topic/detail?topicId=" + entity.getId());
                }
            });
        } else {
            // Hiding clears the listener too, so the hidden block no longer refers to an old
            // topic.
            vHelpSelectCarDivider.setVisibility(View.GONE);
            getLayoutHelpSelectCarMore().setVisibility(View.GONE);
            getLayoutHelpSelectCar().setVisibility(View.GONE);
            getLayoutHelpSelectCar().setOnClickListener(null);
        }
    }

    /**
     * Computes one thumbnail width so that three images plus the list padding and image gaps fit
     * across the narrower screen side.
     */
    private int adjustImageWidth() {
        // Using the smaller of width and height gives the same size in portrait and landscape.
        int minScreenWidth = Math.min(getContext().getResources().getDisplayMetrics().widthPixels,
                getContext().getResources().getDisplayMetrics().heightPixels);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding) * 2;
        int between = getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__image_between) * 2;
        // For example, with 1080 px, a padding dimen of 30 (60 for both sides) and a gap dimen of
        // 10 (20 counted twice): (1080 - 60 - 20) / 3 = 333. Integer division drops any remainder.
        return (minScreenWidth - padding - between) / 3;
    }

    // Getter
    public SearchBar getSearchBar() {
        return searchBar;
    }

    public HorizontalElementView<EntranceInfo> getHevEntrance() {
        return hevEntrance;
    }

    public HorizontalElementView<SerialEntity> getHevRecommendCar() {
        return hevRecommendCar;
    }

    public HorizontalElementView<BrandEntity> getHevRecommendBrand() {
        return hevRecommendBrand;
    }

    /**
     * This class does not load or bind anything into the banner, so the owner does that through
     * this reference.
     */
    public AdView getBanner() {
        return banner;
    }

    public TextView getTvAskTitle1() {
        return tvAskTitle1;
    }

    public TextView getTvAskCommentCount1() {
        return tvAskCommentCount1;
    }

    public TextView getTvAskDate1() {
        return tvAskDate1;
    }

    public ImageView getIvHomepageAskImage1() {
        return ivHomepageAskImage1;
    }

    public TextView getTvAskTitle2() {
        return tvAskTitle2;
    }

    public TextView getTvAskCommentCount2() {
        return tvAskCommentCount2;
    }

    public TextView getTvAskDate2() {
        return tvAskDate2;
    }

    public ImageView getIvHomepageAskImage2() {
        return ivHomepageAskImage2;
    }

    public TextView getTvDriveTitle() {
        return tvDriveTitle;
    }

    public TextView getTvDriveCommentCount() {
        return tvDriveCommentCount;
    }

    public TextView getTvDriveDate() {
        return tvDriveDate;
    }

    public ImageView getIvHomepageDriveImage() {
        return ivHomepageDriveImage;
    }

    public TextView getTvHelpSelectCarTitle() {
        return tvHelpSelectCarTitle;
    }

    public ViewGroup getLayoutHelpSelectCarLabelContainer() {
        return layoutHelpSelectCarLabelContainer;
    }

    public LinearLayout getLayoutHelpSelectCarCar1() {
        return layoutHelpSelectCarCar1;
    }

    /**
     * updateHelpSelectCar sets this image's rotationY, so after an update it is 0 with three cars
     * or 180 with two.
     */
    public ImageView getIvHomepageHelpSelectCarCar1Image() {
        return ivHomepageHelpSelectCarCar1Image;
    }

    public TextView getTvHelpSelectCarCar1Name() {
        return tvHelpSelectCarCar1Name;
    }

    public LinearLayout getLayoutHelpSelectCarCar2() {
        return layoutHelpSelectCarCar2;
    }

    public ImageView getIvHomepageHelpSelectCarCar2Image() {
        return ivHomepageHelpSelectCarCar2Image;
    }

    public TextView getTvHelpSelectCarCar2Name() {
        return tvHelpSelectCarCar2Name;
    }

    /**
     * This TextView is shown together with the third car slot, and both are hidden in the two-car
     * case of updateHelpSelectCar.
     */
    public TextView getLayoutHelpSelectCarCar3Vs() {
        return layoutHelpSelectCarCar3Vs;
    }

    public LinearLayout getLayoutHelpSelectCarCar3() {
        return layoutHelpSelectCarCar3;
    }

    public ImageView getIvHomepageHelpSelectCarCar3Image() {
        return ivHomepageHelpSelectCarCar3Image;
    }

    public TextView getTvHelpSelectCarCar3Name() {
        return tvHelpSelectCarCar3Name;
    }

    public TextView getTvHelpSelectCarVoteNumber() {
        return tvHelpSelectCarVoteNumber;
    }

    public TextView getTvHelpSelectCarCommentNumber() {
        return tvHelpSelectCarCommentNumber;
    }

    public TextView getTvHelpSelectCarDate() {
        return tvHelpSelectCarDate;
    }

    public FrameLayout getLayoutHelpSelectCarMore() {
        return layoutHelpSelectCarMore;
    }

    /**
     * These block layouts are the click targets that the update methods attach navigation
     * listeners to, and detach them from when hiding.
     */
    public View getLayoutAsk1() {
        return layoutAsk1;
    }

    public View getLayoutAsk2() {
        return layoutAsk2;
    }

    public View getLayoutDrive() {
        return layoutDrive;
    }

    public View getLayoutHelpSelectCar() {
        return layoutHelpSelectCar;
    }

    public int getAdBannerIndex() {
        return adBannerIndex;
    }

}
