/*
 * Shows a horizontally scrolling row of tabs bound to a ViewPager, and draws an underline, a
 * moving indicator bar and dividers under the tab views. bindPager or setViewPager stores the
 * pager and an optional TabAdapter, registers either a page-change listener or, for a
 * FakePagerContainer, a selection-only listener, then notifyDataSetChanged builds one tab view per
 * adapter page and selects the pager's current item. While pages scroll, the listener writes
 * currentPosition and positionOffset, which onDraw reads to slide the indicator from the current
 * tab toward the next. selectTab keeps selectedPosition and the views' selected flags in step.
 * onMeasure (FIXED) or onLayout (other modes) computes scrollOffset, which scrollToTab subtracts
 * so the focused tab stays in view.
 */
package cn.callalin.android.ui.framework.widget.tab;

import app.util.Logger2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.widget.tab.animation.IndicatorAnimMode;
import cn.callalin.android.ui.framework.widget.tab.container.FakePagerContainer;

import java.util.Locale;

import indicator.IndicatorAnimation;
import indicator.IndicatorAnimationFactory;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import listener.OnPageSelectedListener;
import tabstrip.SavedStateCreator;
import tabstrip.TabStripLayoutListener;
import android.support.v4.view.ViewPager;

public class PagerSlidingTabStrip
        extends HorizontalScrollView {
    /**
     * The constructor reads these by index, 0 as text size and 1 as text color, so the order here
     * must match those two calls.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor
    };

    /**
     * A FakePagerContainer gets fakepageListener and any other pager gets pageListener; bindPager
     * registers the same instance each time it is called.
     */
    public final PageChangeListener pageListener = new PageChangeListener();
    public final FakePageListener fakepageListener = new FakePageListener();

    /**
     * Optional interface a pager adapter may also implement. notifyDataSetChanged calls only
     * getTab(int), and builds a plain text tab from the page title when the adapter does not
     * implement this or returns null.
     */
    public interface TabAdapter {
        /**
         * 获取Tab
         *
         * @param position 指定位置
         * @return Tab
         */
        Tab getTab(int position);

        /**
         * 获取Tab
         *
         * @param id Tab的id
         * @return Tab
         */
        Tab getTab(String id);

        /**
         * 获取tab的id
         *
         * @param position 指定位置
         * @return tab的id
         */
        String getTabId(int position);

        /**
         * 获取tab的位置
         *
         * @param id tab的id
         * @return tab的位置
         */
        int getTabIndex(String id);
    }

    /**
     * One tab's data. text or customView is set before the view exists, and createTabView fills in
     * tabView and position.
     */
    public static class Tab {
        public CharSequence text;
        public View customView;
        public View tabView;
        public int position;
        public String id;

        public Tab(String id) {
            this.id = id;
        }

        public Tab(String id, CharSequence text) {
            this(id);
            this.text = text;
        }

        public Tab(String id, View customView) {
            this(id);
            this.customView = customView;
        }

        /**
         * A custom view is used as is, otherwise a focusable, centred, single-line TextView is
         * built. The interceptor and click listener are captured now, so setting new ones on the
         * strip affects only tabs built later by notifyDataSetChanged. On click the interceptor
         * runs first, and if it throws, the error is logged and the click stops there: no click
         * callback and no page change. Otherwise the listener is told, and the pager moves to the
         * position passed in here only if it is not already showing it.
         */
        public View createTabView(Context context, int position, final ViewPager pager, final OnTabClickListener onTabClickListener, final TabInterceptor interceptor) {
            this.position = position;
            if (customView != null) {
                tabView = customView;
            } else {
                tabView = new TextView(context);
                ((TextView) tabView).setText(text);
                tabView.setFocusable(true);
                ((TextView) tabView).setGravity(Gravity.CENTER);
                ((TextView) tabView).setSingleLine();
            }
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interceptor != null) {
                        try {
                            interceptor.onTabIntercept(position, v);
                        } catch (Throwable throwable) {
                            Logger2.logError("Exception", throwable);
                            return;
                        }
                    }
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position, v);
                    }
                    if (pager.getCurrentItem() != position) {
                        pager.setCurrentItem(position);
                    }
                }
            });
            return tabView;
        }

        public String getId() {
            return id;
        }

        public int getPosition() {
            return position;
        }

        public View getTabView() {
            return tabView;
        }

        public View getCustomView() {
            return customView;
        }

        public CharSequence getText() {
            return text;
        }

        /**
         * Only a TextView tab view is updated live; a custom view that is not a TextView keeps
         * whatever it shows, and only the stored text changes.
         */
        public void setText(CharSequence text) {
            this.text = text;
            if (tabView instanceof TextView) {
                ((TextView) tabView).setText(text);
            }
        }
    }

    /**
     * Throwing from onTabIntercept cancels the click: createTabView logs it and neither notifies
     * OnTabClickListener nor changes the page.
     */
    public interface TabInterceptor {
        /**
         * Tab点击事件拦截
         *
         * @param position tab位置
         * @param view     当前点击项
         */
        void onTabIntercept(int position, View view) throws Exception;
    }

    /**
     * Called after the interceptor passes and before the pager is moved, including when the
     * clicked tab is already the current page.
     */
    public interface OnTabClickListener {
        /**
         * Tab Click
         *
         * @param position tab位置
         * @param view     当前点击项
         */
        void onTabClick(int position, View view);
    }

    /**
     * selectTab fires this for the old tab with false before it fires it for the new tab with
     * true; a tab whose selection does not change gets no call.
     */
    public interface OnTabSelectChangeListener {
        /**
         * 选中状态变化事件，从 true -> false or false -> true
         *
         * @param position tab位置
         * @param view     当前项
         * @param selected 当前项选中状况
         */
        void onSelectChange(int position, View view, boolean selected);
    }

    /**
     * The constructor indexes values() with the pTabMode attribute integer, so the order of the
     * constants must match the attribute's values; an integer outside the range throws
     * ArrayIndexOutOfBoundsException.
     */
    private enum TabMode {FIXED, SCROLLABLE, CENTER}

    /**
     * Indexed by the pFocusMode attribute integer in the same way, so the order is fixed. CUSTOM,
     * like any unlisted case, leaves scrollOffset at its attribute or earlier value.
     */
    public enum FocusMode {FIRST, INIT_TAB, CENTER, CUSTOM}

    /**
     * Page at the left of the current scroll and how far, from 0 to 1, it has moved toward the
     * next page. The page listeners write them, and onDraw and calcIndicatorWidth read them.
     */
    public int currentPosition = 0;
    public float positionOffset = 0f;

    /**
     * -1 means no tab is selected yet, so the first selectTab call always goes through and has no
     * previous view to clear.
     */
    public int selectedPosition = -1;

    public int tabCount;
    public LinearLayout.LayoutParams tabLayoutParams;
    public LinearLayout.LayoutParams fixedTabLayoutParams;

    /**
     * Set once FIXED mode's onMeasure has spread spare width over the tabs; updateTabStyles clears
     * it because it resets tab padding, so the next measure spreads the width again.
     */
    public boolean tabsLaidOut = false;

    public ViewPager pager;
    public TabAdapter tabAdapter;

    public RelativeLayout centerContainer;
    public LinearLayout tabsContainer;

    public int indicatorColor = 0xFF666666;

    public int underlineColor = 0x1A000000;
    public int dividerColor = 0x1A000000;

    public boolean textAllCaps = true;

    public int scrollOffset = 0;
    /**
     * indicatorHeight, underlineHeight, dividerPadding, tabPaddingLeftRight,
     * indicatorPaddingBottom, dividerWidth and tabTextSize start here as dp and are converted to
     * pixels in the constructor. scrollOffset, indicatorWidth and tabItemMinWidth start as pixels.
     */
    public int indicatorHeight = 8;
    public int indicatorWidth = 0;
    public int underlineHeight = 2;
    public int dividerPadding = 12;
    public int tabPaddingLeftRight = 24;
    public int indicatorPaddingBottom = 0;
    public int dividerWidth = 1;
    public int tabTextSize = 12;
    public int tabTextColor = 0xFF666666;
    public int tabItemMinWidth = 0;
    public int typefaceStyle = Typeface.NORMAL;
    public Typeface tabTypeface = null;
    public int tabBackgroundResId = 0;
    public Drawable tabBackgroundDrawable = null;
    public Locale locale;

    // 自定义 Path && RectF
    public Path indicatorPath;
    public RectF indicatorRect;
    /**
     * Eight values, an x and y radius for each of the four corners, all equal to indicatorHeight.
     */
    public float[] cornerRadii;

    // 自定义 tab params
    public float tabsOffsetX = 0f;
    public TabInterceptor interceptor;
    public OnTabClickListener onTabClickListener;
    public OnTabSelectChangeListener tabSelectListener;

    public ColorStateList tabTextColorStateList;
    public boolean indicatorMatchTextWidth;
    public boolean indicatorCorner;
    public boolean tabScrollGradient;
    public Interpolator startInterpolator;
    public Interpolator endInterpolator;

    public TabMode tabMode;
    public FocusMode focusMode;
    public IndicatorAnimMode indicatorAnimMode;// 游标动画

    public Paint indicatorPaint;
    public Paint dividerPaint;

    public IndicatorAnimation animation;// 游标动画

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The dp defaults are turned into pixels first, so each attribute lookup falls back to a pixel
     * value. pTabTextSize, read later, overrides android:textSize. tabMode must be read before
     * initTabContainer, and indicatorCorner, tabScrollGradient and the animation mode before
     * initIndicator. setFillViewport lets the row stretch to the strip width, which FIXED mode's
     * weighted tabs need, and setWillNotDraw(false) makes this ViewGroup run onDraw.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setFillViewport(true);
        setWillNotDraw(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
        indicatorPaddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorPaddingBottom, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabTextSize, dm);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        tabTextSize = a.getDimensionPixelSize(0, tabTextSize);
        tabTextColor = a.getColor(1, tabTextColor);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pIndicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pUnderlineColor, underlineColor);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pDividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pUnderlineHeight, underlineHeight);
        indicatorWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pIndicatorWidth, indicatorWidth);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pTabDividerPadding, dividerPadding);
        tabPaddingLeftRight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pTabPaddingLeftRight, tabPaddingLeftRight);
        indicatorPaddingBottom = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pIndicatorPaddingBottom, indicatorPaddingBottom);
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pTabBackground, tabBackgroundResId);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pScrollOffset, scrollOffset);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pTabTextAllCaps, textAllCaps);
        tabTextColorStateList = a.getColorStateList(R.styleable.PagerSlidingTabStrip_pTabTextColor);
        tabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pTabTextSize, tabTextSize);
        tabItemMinWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pTabItemMinWidth, tabItemMinWidth);
        indicatorMatchTextWidth = a.getBoolean(R.styleable.PagerSlidingTabStrip_pIndicatorMatchTextWidth, false);
        indicatorCorner = a.getBoolean(R.styleable.PagerSlidingTabStrip_pIndicatorCorner, false);
        tabScrollGradient = a.getBoolean(R.styleable.PagerSlidingTabStrip_pIsTabScrollGradient, false);
        // Each enum attribute is stored as the constant's ordinal, so the default passed is the
        // ordinal of FIXED or FIRST, and IndicatorAnimMode falls back to its first constant.
        tabMode = TabMode.values()[a.getInt(R.styleable.PagerSlidingTabStrip_pTabMode, TabMode.FIXED.ordinal())];
        focusMode = FocusMode.values()[a.getInt(R.styleable.PagerSlidingTabStrip_pFocusMode, FocusMode.FIRST.ordinal())];
        indicatorAnimMode = IndicatorAnimMode.values()[a.getInt(R.styleable.PagerSlidingTabStrip_pIndicatorAnimMode, 0)];
        a.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        // SCROLLABLE and CENTER tabs wrap their content. FIXED tabs get zero width with weight 1,
        // so the LinearLayout shares the row width equally among them.
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        fixedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

        if (locale == null)
            locale = getResources().getConfiguration().locale;

        initTabContainer(context);

        initIndicator();
    }

    /**
     * Three cases. Matching text width blends the current and next tab's text widths by
     * positionOffset: 80 and 120 px at offset 0.25 give 80 + 40 × 0.25 = 90. Otherwise a zero
     * indicatorWidth means the full width of the current tab, and any other value is used as
     * given.
     */
    private int calcIndicatorWidth(View currTab) {
        if (indicatorMatchTextWidth) {
            float tabLen = measureTabText(currTab);
            // 平移
            if (currentPosition + 1 < tabsContainer.getChildCount()) {
                float nextLen = measureTabText(tabsContainer.getChildAt(currentPosition + 1));
                tabLen = tabLen + (nextLen - tabLen) * positionOffset;
            }
            return (int) tabLen;
        }
        if (indicatorWidth == 0)
            return currTab.getWidth();

        return indicatorWidth;
    }

    /**
     * Uses the tab itself if it is a TextView, else a child with id android.R.id.text1, and
     * measures the view's text with that view's paint. A tab with neither falls back to its
     * measured width.
     */
    private float measureTabText(View currTab) {
        TextView tabTextView = null;
        if (currTab instanceof TextView)
            tabTextView = (TextView) currTab;
        else {
            View titleView = currTab.findViewById(android.R.id.text1);
            if (titleView instanceof TextView)
                tabTextView = (TextView) titleView;
        }
        if (tabTextView != null) {
            Paint paint = tabTextView.getPaint();
            String text = tabTextView.getText().toString();
            return paint.measureText(text);
        }
        return currTab.getMeasuredWidth();
    }

    /**
     * The argument is a single tab view, not the row; null is accepted. The selected state decides
     * the look: scale 1.2 and the default bold typeface when selected, scale 1.0 and the default
     * normal typeface otherwise.
     */
    private void updateTabTypeface(View tabsContainer) {
        TextView tv = null;
        if (tabsContainer instanceof TextView)
            tv = (TextView) tabsContainer;
        else if (tabsContainer != null && tabsContainer.findViewById(android.R.id.text1) instanceof TextView) {
            // tab中的标题tab的id
            tv = (TextView) tabsContainer.findViewById(android.R.id.text1);
        }
        if (tv == null)
            return;
        if (tabsContainer.isSelected()) {
            tv.setScaleX(1.2f);
            tv.setScaleY(1.2f);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv.setScaleX(1.0f);
            tv.setScaleY(1.0f);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * In CENTER mode the row wraps its tabs and is centred inside a full-size RelativeLayout. In
     * other modes the row fills the scroll view. Either way a bottom margin of underlineHeight
     * keeps the tabs off the strip's bottom band.
     */
    private void initTabContainer(Context context) {
        // 不论什么Mode，都把小横线划出来
        if (tabMode == TabMode.CENTER) {
            centerContainer = new RelativeLayout(context);
            FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            centerParams.bottomMargin = underlineHeight;
            centerContainer.setLayoutParams(centerParams);

            tabsContainer = new LinearLayout(context);
            tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tabsContainer.setLayoutParams(params);

            centerContainer.addView(tabsContainer);
            addView(centerContainer);
        } else {
            tabsContainer = new LinearLayout(context);
            tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.bottomMargin = underlineHeight;
            tabsContainer.setLayoutParams(params);
            addView(tabsContainer);
        }
    }

    /**
     * Repeated or out-of-range positions are ignored. getChildAt returns null for -1, so on the
     * first selection there is no old view to clear or report. Both views then get their typeface
     * and scale updated, and updateTabTypeface accepts the null.
     */
    private void selectTab(int tab) {
        if (selectedPosition == tab)
            return;
        if (tab >= tabCount || tab < 0)
            return;
        View prevSelectedView = tabsContainer.getChildAt(selectedPosition);
        if (prevSelectedView != null) {
            prevSelectedView.setSelected(false);

            // 添加自定义监听器
            if (tabSelectListener != null)
                tabSelectListener.onSelectChange(selectedPosition, prevSelectedView, false);
        }
        selectedPosition = tab;
        View currSelectedView = tabsContainer.getChildAt(selectedPosition);
        if (currSelectedView != null) {
            currSelectedView.setSelected(true);

            // 添加自定义监听器
            if (tabSelectListener != null)
                tabSelectListener.onSelectChange(selectedPosition, currSelectedView, true);
        }

        updateTabTypeface(prevSelectedView);
        updateTabTypeface(currSelectedView);
    }

    /**
     * The path, rectangle and corner radii exist only when indicatorCorner is on, and the
     * interpolators only with tabScrollGradient. The animation's update listener invalidates, so
     * each animation frame redraws the indicator with its new extra width.
     */
    private void initIndicator() {
        // 初始化Path和RectF
        if (indicatorCorner) {
            indicatorPath = new Path();
            indicatorRect = new RectF();

            // 设置圆角样式，矩形的4个角
            float radius = (float) indicatorHeight;
            cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        }
        // 初始化伸缩效果
        if (tabScrollGradient)
            initInterpolators();
        // 初始化动画，并且设置Listener
        this.animation = IndicatorAnimationFactory.create(indicatorAnimMode);
        this.animation.setUpdateListener(() -> invalidate());
    }

    /**
     * In onDraw the left edge follows the accelerating curve and the right edge the decelerating
     * one. At offset 0.5 the left edge has moved 0.5⁴ = 6.25% of its way and the right edge 1 −
     * 0.5⁴ = 93.75%, so the bar stretches mid-swipe and shrinks again as it arrives.
     */
    public void initInterpolators() {
        // 伸缩系数动画
        startInterpolator = new AccelerateInterpolator(2f);
        endInterpolator = new DecelerateInterpolator(2f);
    }

    // 根据 focusMode 计算滚动偏移量
    private void calcScrollOffset() {
        // FIRST uses the first tab's width. INIT_TAB adds the widths of the tabs before
        // currentPosition and stops before the total plus the next tab would pass the strip width:
        // with 100 px tabs, a 250 px strip and position 3, the sum reaches 200, then 300 > 250
        // drops it back to 100. CENTER uses (strip − first tab) / 2, e.g. (400 − 100) / 2 = 150.
        switch (focusMode) {
            case FIRST:
                if (tabsContainer.getChildCount() > 0)
                    scrollOffset = tabsContainer.getChildAt(0).getMeasuredWidth();
                break;
            case INIT_TAB:
                // Since currentPosition < tabCount, the index i + 1 reaches at most
                // currentPosition, so a child exists there when the row holds tabCount views.
                if (currentPosition > 0 && currentPosition < tabCount) {
                    int stripWidth = getMeasuredWidth();
                    scrollOffset = 0;
                    for (int i = 0; i < currentPosition; ++i) {
                        int tabWidth = tabsContainer.getChildAt(i).getMeasuredWidth();
                        int nextTabWidth = tabsContainer.getChildAt(i + 1).getMeasuredWidth();
                        scrollOffset += tabWidth;
                        if ((scrollOffset + nextTabWidth) > stripWidth) {
                            scrollOffset -= tabWidth;
                            break;
                        }
                    }
                }
                else if (currentPosition == 0 && tabsContainer.getChildCount() > 0)
                    scrollOffset = tabsContainer.getChildAt(0).getMeasuredWidth();
                break;
            case CENTER:
                int measuredWidth = getMeasuredWidth();
                int childWidth = (tabsContainer.getChildCount() > 0)
                        ? tabsContainer.getChildAt(0).getMeasuredWidth()
                        : 0;
                scrollOffset = (measuredWidth - childWidth) / 2;
                break;
            default:
                break;
        }

        // 获取布局控件的起始X坐标
        tabsOffsetX = tabsContainer.getLeft();
    }

    /**
     * Restyles each of the tabCount views. The resource background is set first, and a drawable,
     * when given, replaces it with a mutated copy from its constant state, so tabs do not share
     * drawable state. Resetting the padding discards FIXED mode's extra padding, so tabsLaidOut is
     * cleared for it to be redone. Only TextView tabs get text styling. setTypeface overwrites the
     * selected tab's bold look, so updateTabTypeface applies it again.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (tabMode == TabMode.FIXED)
                v.setLayoutParams(fixedTabLayoutParams);
            else
                v.setLayoutParams(tabLayoutParams);
            v.setBackgroundResource(tabBackgroundResId);
            if (tabBackgroundDrawable != null) {
                Drawable.ConstantState backgroundState = tabBackgroundDrawable.getConstantState();
                v.setBackground(backgroundState != null ? backgroundState.newDrawable().mutate() : tabBackgroundDrawable);
            }
            v.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            if (v instanceof TextView) {
                TextView tab_title = (TextView) v;
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab_title.setTypeface(tabTypeface, typefaceStyle);
                if (tab_title.isSelected())
                    updateTabTypeface(tab_title);
                if (tabTextColorStateList != null)
                    tab_title.setTextColor(tabTextColorStateList);
                else
                    tab_title.setTextColor(tabTextColor);
                if (textAllCaps) {
                    tab_title.setAllCaps(true);
                }
            }
        }
        tabsLaidOut = false;
    }

    /**
     * The target is the tab's left edge plus a pixel offset, minus scrollOffset except exactly at
     * the first tab, so the row rests flush left at the start. A tab at left 300 with scrollOffset
     * 100 gives scrollTo(200); HorizontalScrollView.scrollTo keeps the result within the
     * scrollable range.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        if (tabCount == 0 || tabIndex < 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(tabIndex).getLeft() + positionOffset;
        if (tabIndex > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }
        scrollTo(newScrollX, 0);
    }

    /**
     * The delay lets pending layout settle. selectedPosition is read when the runnable runs, and
     * -1 makes scrollToTab return without scrolling.
     */
    public void scrollToSelectedDelayed() {
        postDelayed(() -> scrollToTab(selectedPosition, 0), 100L);
    }

    /**
     * Restyling changes sizes, so the scroll is posted to run after the new layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateTabStyles();
        post(() -> scrollToTab(selectedPosition, 0));
    }

    /**
     * Draws in content coordinates, which the canvas shifts by the scroll. One paint serves both
     * underline and indicator, so its color is set before each draw. A divider line sits at the
     * right edge of each tab but the last, inset by dividerPadding top and bottom.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount == 0)
            return;

        int height = getHeight();

        // draw underline
        indicatorPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, indicatorPaint);

        // draw indicator line
        indicatorPaint.setColor(indicatorColor);

        View currTab = tabsContainer.getChildAt(currentPosition);
        int finalWidth = calcIndicatorWidth(currTab);
        // Centres the indicator in the current tab. Mid-swipe, with indicatorWidth 40 over a tab
        // at 0–200, it spans 80–120; a next tab at 200–300 gives 230–270, and offset 0.5 with no
        // interpolators gives 155–195.
        float startLeft = currTab.getLeft() + (currTab.getWidth() - finalWidth) / 2f;
        float startRight = currTab.getRight() - (currTab.getWidth() - finalWidth) / 2f;
        if (tabMode == TabMode.CENTER) {
            startLeft += tabsOffsetX;
            startRight += tabsOffsetX;
        }

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (positionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            float nextLeft = nextTab.getLeft() + (nextTab.getWidth() - finalWidth) / 2f;
            float nextRight = nextTab.getRight() - (nextTab.getWidth() - finalWidth) / 2f;
            if (tabMode == TabMode.CENTER) {
                nextLeft += tabsOffsetX;
                nextRight += tabsOffsetX;
            }

            float leftOffset = positionOffset;
            float rightOffset = positionOffset;
            if (startInterpolator != null) {
                leftOffset = startInterpolator.getInterpolation(positionOffset);
            }
            if (endInterpolator != null) {
                rightOffset = endInterpolator.getInterpolation(positionOffset);
            }

            startLeft = nextLeft * leftOffset + startLeft * (1f - leftOffset);
            startRight = nextRight * rightOffset + startRight * (1f - rightOffset);
        }

        drawIndicator(canvas, height, startLeft, startRight);

        // 画分割线 ....
        // draw divider
        dividerPaint.setColor(dividerColor);
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * The animation's extra width widens the bar equally on both sides. The bar is indicatorHeight
     * tall and its bottom sits indicatorPaddingBottom above the view's bottom. The rounded path is
     * drawn only when both the flag and the path exist, since the path is created in the
     * constructor.
     */
    private void drawIndicator(Canvas canvas, int height, float left, float right) {
        left -= animation.getExtraWidth() / 2f;
        right += animation.getExtraWidth() / 2f;

        if (indicatorCorner && indicatorPath != null) {
            indicatorPath.reset();
            indicatorRect.left = left;
            indicatorRect.top = height - indicatorHeight - indicatorPaddingBottom;
            indicatorRect.right = right;
            indicatorRect.bottom = height - indicatorPaddingBottom;
            indicatorPath.addRoundRect(indicatorRect, cornerRadii, Path.Direction.CW);
            canvas.drawPath(indicatorPath, indicatorPaint);
            return;
        }

        canvas.drawRect(left, height - indicatorHeight - indicatorPaddingBottom, right, height - indicatorPaddingBottom, indicatorPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only FIXED mode, before its tabs are laid out and with a bounded width, takes the
        // spreading path; all other cases measure normally.
        if (tabMode != TabMode.FIXED || tabsLaidOut || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (tabItemMinWidth > 0) {
            for (int i = 0; i < tabCount; i++) {
                View child = tabsContainer.getChildAt(i);
                child.setMinimumWidth(tabItemMinWidth);
            }
        }

        if (!tabsLaidOut)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredWidth = getMeasuredWidth();
        int actualWidth = 0;
        for (int i = 0; i < tabCount; i++)
            actualWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
        // A zero width leaves tabsLaidOut false, so a later measure pass tries again once the tabs
        // have size.
        if (actualWidth <= 0 || measuredWidth <= 0) {
            return;
        }

        tabsLaidOut = true;

        calcScrollOffset();

        // Tabs wider than the strip keep their sizes and the row scrolls.
        if (actualWidth > measuredWidth)
            return;

        // With a minimum width, the spare space becomes equal padding on both sides of the row,
        // centring it. Otherwise each tab gets an equal share as side padding and the rounding
        // remainder goes to the row: strip 1000, tabs 700, 4 tabs gives diff 300, padding 300 / 4
        // / 2 = 37 per side, and row padding (300 − 296) / 2 = 2. The final measure picks up the
        // new padding.
        if (tabItemMinWidth > 0) {
            final int diff = (measuredWidth - actualWidth) / 2;
            tabsContainer.setPadding(diff, 0, diff, 0);
        } else {
            final int diff = (measuredWidth - actualWidth);
            final int padding = diff / tabCount / 2;
            int left = (diff - padding * tabCount * 2) / 2;
            tabsContainer.setPadding(left, 0, left, 0);
            for (int i = 0; i < tabCount; i++) {
                View tabView = tabsContainer.getChildAt(i);
                tabView.setPadding(tabView.getPaddingLeft() + padding, tabView.getPaddingTop(), tabView.getPaddingRight() + padding, tabView.getPaddingBottom());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * SCROLLABLE and CENTER take their focus offset, and CENTER the row's left edge, from each
     * layout; FIXED takes them in onMeasure.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super runs first so the child widths and tabsContainer.getLeft() read by
        // calcScrollOffset come from this layout pass.
        super.onLayout(changed, l, t, r, b);
        if (tabMode != TabMode.FIXED)
            calcScrollOffset();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state object built by onSaveInstanceState. Only currentPosition is
        // carried over, and requestLayout makes offsets and the indicator be worked out again for
        // it.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    /**
     * The value is used directly as pixels in drawIndicator, with no dp conversion.
     */
    public void setIndicatorHeight(int indicatorHeightDp) {
        this.indicatorHeight = indicatorHeightDp;
        invalidate();
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorPaddingBottom(int indicatorPaddingBottom) {
        this.indicatorPaddingBottom = indicatorPaddingBottom;
        updateTabStyles();
    }

    public int getIndicatorPaddingBottom() {
        return indicatorPaddingBottom;
    }

    /**
     * Text, padding and background setters go through updateTabStyles, so existing tabs change at
     * once and FIXED spacing is redone on the next measure. Setters for drawn colors, heights and
     * widths only invalidate.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public int getTextSize() {
        return tabTextSize;
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.tabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public int getTextColor() {
        return tabTextColor;
    }

    public void setTextColorStateList(ColorStateList colorStateList) {
        this.tabTextColorStateList = colorStateList;
        updateTabStyles();
    }

    public void setTextColorStateList(int resColorId) {
        this.tabTextColorStateList = getResources().getColorStateList(resColorId);
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setTabBackground(Drawable drawable) {
        this.tabBackgroundDrawable = drawable;
        updateTabStyles();
    }

    public int getTabBackground() {
        return tabBackgroundResId;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPaddingLeftRight = paddingPx;
        updateTabStyles();
    }

    public int getTabPaddingLeftRight() {
        return tabPaddingLeftRight;
    }

    /**
     * Only stored here; it takes effect in FIXED mode's onMeasure the next time tabsLaidOut is
     * false, for example after any updateTabStyles call.
     */
    public void setTabItemMinWidth(int itemWidthPx) {
        this.tabItemMinWidth = itemWidthPx;
    }

    /**
     * Disabled views do not fire their click listeners, so neither the interceptor nor page
     * switching runs on a tap.
     */
    public void setAllTabEnabled(boolean enabled) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++)
            tabsContainer.getChildAt(i).setEnabled(enabled);
    }

    /**
     * The pager's adapter doubles as the TabAdapter only when it implements that interface;
     * otherwise tabs are built from page titles.
     */
    public void setViewPager(ViewPager pager) {
        TabAdapter tabAdapter = null;
        if (pager.getAdapter() instanceof TabAdapter)
            tabAdapter = (TabAdapter) pager.getAdapter();
        bindPager(pager, tabAdapter);
    }

    public void setInterceptor(TabInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setOnTabSelectChangeListener(OnTabSelectChangeListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    /**
     * The view that was marked selected keeps its flag, since selectTab then finds no child at -1
     * to clear.
     */
    public void resetSelectedPosition() {
        // 重置选中位置，下次选中时会重新触发选中状态变化
        this.selectedPosition = -1;
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The fields are assigned before the adapter check, so a pager without an adapter is stored
     * and then rejected with IllegalStateException. Each call adds another global layout listener
     * and then rebuilds the tabs.
     */
    public void bindPager(ViewPager pager, TabAdapter tabAdapter) {
        this.pager = pager;
        this.tabAdapter = tabAdapter;

        if (this.pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (pager instanceof FakePagerContainer)
            ((FakePagerContainer) pager).setOnPageSelectedListener(fakepageListener);
        else
            pager.addOnPageChangeListener(pageListener);

        getViewTreeObserver()
                .addOnGlobalLayoutListener(new TabStripLayoutListener(this));

        notifyDataSetChanged();
    }

    /**
     * Requires a bound pager. Tab ids default to the index as a string. addTab marks the view at
     * selectedPosition as selected before styling, so when the pager's current item equals
     * selectedPosition, selectTab returns early and the tab's look still comes from
     * updateTabStyles.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            if (tabAdapter == null || tabAdapter.getTab(i) == null)
                addTab(i, new Tab(Integer.toString(i), pager.getAdapter().getPageTitle(i)));
            else
                addTab(i, tabAdapter.getTab(i));
        }
        updateTabStyles();

        selectTab(pager.getCurrentItem());
    }

    /**
     * Appending at position works because notifyDataSetChanged adds the tabs in index order after
     * clearing the row.
     */
    private void addTab(int position, Tab tab) {
        View tabView = tab.createTabView(getContext(), position, pager, onTabClickListener, interceptor);
        if (position == selectedPosition) {
            tabView.setSelected(true);
        }
        tabsContainer.addView(tabView, position);
    }

    /**
     * Stores currentPosition after the parent's state, and the Parcel constructor reads it back in
     * that same order.
     */
    public static class SavedState extends BaseSavedState {
        public int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    private class PageChangeListener implements OnPageChangeListener {

        public boolean isDragging = false;

        /**
         * 0 is ViewPager's idle state and 1 is dragging. When scrolling stops, the row snaps
         * exactly to the current item. The dragging flag is used and cleared by the next page
         * selection.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == 0) {
                // 空闲
                scrollToTab(pager.getCurrentItem(), 0);
            } else if (state == 1) {
                // 拖动中
                isDragging = true;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The position of the page being scrolled past is used with its fraction: a 200 px tab
            // at offset 0.3 scrolls the row 60 px past that tab's left edge.
            if (position >= tabsContainer.getChildCount())
                return;
            currentPosition = position;
            PagerSlidingTabStrip.this.positionOffset = positionOffset;

            scrollToTab(position, (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset));
            invalidate();
            // With scroll gradient on, the current tab shrinks from 1.2 toward 1.0 while the next
            // grows from 1.0 toward 1.2; at 0.5 both are 1.1. Offsets of exactly 0 or 1 are
            // skipped.
            if (tabScrollGradient && positionOffset > 0 && positionOffset < 1) {
                View currTab = tabsContainer.getChildAt(position);
                float scaleShift = positionOffset * 0.2f;
                currTab.setScaleX(1.2f - scaleShift);
                currTab.setScaleY(1.2f - scaleShift);
                View nextTab = tabsContainer.getChildAt(position + 1);
                nextTab.setScaleX(1f + scaleShift);
                nextTab.setScaleY(1f + scaleShift);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // 页面超界的情况下，不更新tab状态
            if (pager.getAdapter().getCount() <= position)
                return;
            selectTab(position);
            invalidate();
            scheduleIndicatorAnimation(position);
        }

        /**
         * A swipe gives a flat 200 ms. A jump, such as a tab click, takes 100 ms per page, plus 50
         * ms when it moves exactly one page, so 1 page gives 150 ms and 3 pages give 300 ms.
         * currentPosition holds the last scrolled page, so the distance is measured from there.
         */
        private void scheduleIndicatorAnimation(int position) {
            int diff = Math.abs(position - currentPosition);
            long duration;
            if (isDragging) {
                duration = 200L;
                isDragging = false;
            } else {
                duration = diff * 100;
                if (diff == 1) {
                    duration += 50;
                }
            }
            animation.start(duration);
        }
    }

    // 在FakePager页面滑动中，没有onPageScrolled()事件
    private class FakePageListener implements OnPageSelectedListener {
        /**
         * Pages here change with no scroll callbacks, so currentPosition is set directly, the row
         * scrolls with zero offset and no indicator animation starts.
         */
        @Override
        public void onPageSelected(int position) {
            // 页面超界的情况下，不更新tab状态
            if (pager.getAdapter().getCount() <= position)
                return;
            currentPosition = position;

            scrollToTab(position, 0);
            selectTab(position);
            invalidate();
        }
    }
}
