/*
 * Turns a style resource into pixel sizes, ARGB colors, a text visibility flag and a per-row item
 * count for laying out an ad grid. from reads each value from the AdItemViewGridImpl styleable
 * through the app context, and falls back to a fixed default when the style leaves an attribute
 * unset. copy duplicates an existing instance field by field. Both methods set all 34 fields, so a
 * field added later must be handled in both places or it keeps its Java default there. The fields
 * are public and mutable, and nothing here checks their values.
 */
package ad.grid;

import cn.callalin.android.core.utils.DensityUtils;

import core.AdContext;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.StyleRes;

import cn.callalin.android.advert_sdk.R;

public class GridAdStyle {
    /**
     * Size fields such as this hold pixels: from reads them with getDimension, which applies
     * display scaling, then casts the float result to int.
     */
    public int gridAd_item_image_width;
    public int gridAd_item_image_height;
    public int gridAd_item_image_image_corner_radius;
    public int gridAd_item_text_size;
    /**
     * Color fields hold packed ARGB ints as returned by getColor, and are fully transparent when
     * the style omits them.
     */
    public int gridAd_item_text_color;
    public int gridAd_tip_text_radius;
    /**
     * The only boolean field; it defaults to true, so item text shows unless the style turns it
     * off.
     */
    public boolean gridAd_item_text_visible;
    public int gridAd_tip_padding_left;
    public int gridAd_tip_padding_right;
    public int gridAd_tip_padding_top;
    public int gridAd_tip_padding_bottom;
    public int gridAd_tip_red_dot_size;
    public int gridAd_tip_red_dot_color;
    public int gridAd_tip_text_size;
    public int gridAd_tip_text_color;
    public int gridAd_tip_background_color;
    public int gridAd_padding_left;
    public int gridAd_padding_right;
    public int gridAd_padding_top;
    public int gridAd_padding_bottom;
    /**
     * Pixel gap taken from the style, or from the 10dp fallback computed in from when unset.
     */
    public int gridAd_vertical_space;
    /**
     * A plain count rather than a dimension: it is read with getInt and is 4 when unset.
     */
    public int gridAd_row_items_count;
    public int gridAd_item_image_text_margin;
    public int gridAd_item_click_background_color;
    public int gridAd_item_label_text_top_bottom_padding;
    public int gridAd_item_label_text_left_right_padding;
    public int gridAd_item_label_margin_left;
    public int gridAd_item_label_margin_top;
    /**
     * Filled with getDimension from the label text size attribute, so it holds the pixel value
     * cast to int, the same way as the other sizes.
     */
    public int labelTextSizeSp;
    public int gridAd_item_label_text_color;
    public int gridAd_item_label_background_color;
    public int gridAd_item_label_border_color;
    public int gridAd_item_label_border_width;
    public int gridAd_item_label_background_color_corner_radius;

    /**
     * Reads every attribute of the AdItemViewGridImpl styleable from the given style through the
     * app context of AdContext, so the app must be set up before the first call.
     */
    public static GridAdStyle from(@StyleRes int styleId) {
        // Only values defined by this style resource and its parents come back; any attribute it
        // leaves unset takes the default given in the reads below.
        TypedArray ta = AdContext.getContext().obtainStyledAttributes(styleId, R.styleable.AdItemViewGridImpl);
        GridAdStyle gridAdStyle = new GridAdStyle();
        // Example: a resolved width of 56.6px is stored as 56, since the cast drops the fraction
        // instead of rounding; an unset width gives 0.
        gridAdStyle.gridAd_item_image_width = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_image_width, 0);
        gridAdStyle.gridAd_item_image_height = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_image_height,
                0);
        gridAdStyle.gridAd_item_image_image_corner_radius = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_image_image_corner_radius, 0);
        gridAdStyle.gridAd_item_text_size = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_text_size, 0);
        gridAdStyle.gridAd_item_text_color = ta.getColor(R.styleable.AdItemViewGridImpl_gridAd_item_text_color, Color.TRANSPARENT);
        gridAdStyle.gridAd_tip_text_radius = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_text_radius, 0);
        gridAdStyle.gridAd_item_text_visible = ta.getBoolean(R.styleable.AdItemViewGridImpl_gridAd_item_text_visible, true);
        // Red dot size in pixels, 0 when the style does not set it.
        gridAdStyle.gridAd_tip_red_dot_size = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_red_dot_size, 0);
        gridAdStyle.gridAd_tip_red_dot_color = ta.getColor(R.styleable.AdItemViewGridImpl_gridAd_tip_red_dot_color, Color.TRANSPARENT);
        gridAdStyle.gridAd_tip_text_size = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_text_size, 0);
        gridAdStyle.gridAd_tip_text_color = ta.getColor(R.styleable.AdItemViewGridImpl_gridAd_tip_text_color, Color.TRANSPARENT);
        gridAdStyle.gridAd_tip_background_color = ta.getColor(R.styleable.AdItemViewGridImpl_gridAd_tip_background_color, Color.TRANSPARENT);

        // Tip padding is read as four separate pixel values, and each side defaults to 0 on its
        // own.
        gridAdStyle.gridAd_tip_padding_left = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_padding_left, 0);
        gridAdStyle.gridAd_tip_padding_right = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_padding_right, 0);
        gridAdStyle.gridAd_tip_padding_top = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_padding_top, 0);
        gridAdStyle.gridAd_tip_padding_bottom = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_padding_bottom, 0);

        // Outer padding of the whole grid; each side is read separately, with 0 as its default.
        gridAdStyle.gridAd_padding_left = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_padding_left, 0);
        gridAdStyle.gridAd_padding_right = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_padding_right, 0);
        gridAdStyle.gridAd_padding_top = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_padding_top, 0);
        gridAdStyle.gridAd_padding_bottom = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_padding_bottom, 0);

        // The fallback from DensityUtils.dip2px(10.0F) is computed on every call, even when the
        // style sets this value; its int result widens to the float that getDimension takes.
        gridAdStyle.gridAd_vertical_space = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_vertical_space, DensityUtils.dip2px(10.0F));

        // getInt returns the raw integer with no display scaling, unlike the dimension reads
        // around it.
        gridAdStyle.gridAd_row_items_count = ta.getInt(R.styleable.AdItemViewGridImpl_gridAd_row_items_count, 4);

        gridAdStyle.gridAd_item_image_text_margin = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_image_text_margin, 0);

        gridAdStyle.gridAd_item_click_background_color = ta.getColor(R.styleable.AdItemViewGridImpl_gridAd_item_click_background_color, Color.TRANSPARENT);

        // Label padding comes as one vertical and one horizontal value, not as four separate
        // sides.
        gridAdStyle.gridAd_item_label_text_top_bottom_padding = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_text_top_bottom_padding, 0);
        gridAdStyle.gridAd_item_label_text_left_right_padding = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_text_left_right_padding, 0);

        gridAdStyle.gridAd_item_label_margin_left = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_margin_left, 0);
        gridAdStyle.gridAd_item_label_margin_top = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_margin_top, 0);
        // Read through getDimension like the fields above, so the stored value is already in
        // pixels and truncated.
        gridAdStyle.labelTextSizeSp = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_text_size_in_sp, 0);
        gridAdStyle.gridAd_item_label_text_color = ta.getColor(R.styleable.AdItemViewGridImpl_gridAd_item_label_text_color, Color.TRANSPARENT);
        gridAdStyle.gridAd_item_label_background_color = ta.getColor(R.styleable.AdItemViewGridImpl_gridAd_item_label_background_color, Color.TRANSPARENT);
        // Border color and border width default to transparent and 0 respectively.
        gridAdStyle.gridAd_item_label_border_color = ta.getColor(R.styleable.AdItemViewGridImpl_gridAd_item_label_border_color, Color.TRANSPARENT);
        gridAdStyle.gridAd_item_label_border_width = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_border_width, 0);
        gridAdStyle.gridAd_item_label_background_color_corner_radius = (int) ta.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_background_color_corner_radius, 0);
        // Hands the TypedArray back to the framework; ta must not be read after this, which is why
        // every read comes before it.
        ta.recycle();
        return gridAdStyle;
    }

    /**
     * Builds a new instance and assigns every field of origin one by one; all fields are
     * primitives, so later changes to either object leave the other unchanged. A null origin
     * throws NullPointerException at the first field read.
     */
    public static GridAdStyle copy(GridAdStyle origin) {
        GridAdStyle gridAdStyle = new GridAdStyle();

        gridAdStyle.gridAd_item_image_width = origin.gridAd_item_image_width;
        gridAdStyle.gridAd_item_image_height = origin.gridAd_item_image_height;

        gridAdStyle.gridAd_item_image_image_corner_radius = origin.gridAd_item_image_image_corner_radius;

        gridAdStyle.gridAd_item_text_size = origin.gridAd_item_text_size;
        gridAdStyle.gridAd_item_text_color = origin.gridAd_item_text_color;
        gridAdStyle.gridAd_tip_text_radius = origin.gridAd_tip_text_radius;

        gridAdStyle.gridAd_item_text_visible = origin.gridAd_item_text_visible;

        gridAdStyle.gridAd_tip_padding_left = origin.gridAd_tip_padding_left;
        gridAdStyle.gridAd_tip_padding_right = origin.gridAd_tip_padding_right;
        gridAdStyle.gridAd_tip_padding_top = origin.gridAd_tip_padding_top;
        gridAdStyle.gridAd_tip_padding_bottom = origin.gridAd_tip_padding_bottom;

        gridAdStyle.gridAd_tip_red_dot_size = origin.gridAd_tip_red_dot_size;
        gridAdStyle.gridAd_tip_red_dot_color = origin.gridAd_tip_red_dot_color;
        gridAdStyle.gridAd_tip_text_size = origin.gridAd_tip_text_size;
        gridAdStyle.gridAd_tip_text_color = origin.gridAd_tip_text_color;
        gridAdStyle.gridAd_tip_background_color = origin.gridAd_tip_background_color;

        gridAdStyle.gridAd_padding_left = origin.gridAd_padding_left;
        gridAdStyle.gridAd_padding_right = origin.gridAd_padding_right;
        gridAdStyle.gridAd_padding_top = origin.gridAd_padding_top;
        gridAdStyle.gridAd_padding_bottom = origin.gridAd_padding_bottom;

        gridAdStyle.gridAd_vertical_space = origin.gridAd_vertical_space;
        // Values are copied as they stand and no defaults are reapplied, so a zero count or
        // spacing in origin stays zero.
        gridAdStyle.gridAd_row_items_count = origin.gridAd_row_items_count;

        gridAdStyle.gridAd_item_image_text_margin = origin.gridAd_item_image_text_margin;

        gridAdStyle.gridAd_item_click_background_color = origin.gridAd_item_click_background_color;

        gridAdStyle.gridAd_item_label_text_top_bottom_padding = origin.gridAd_item_label_text_top_bottom_padding;
        gridAdStyle.gridAd_item_label_text_left_right_padding = origin.gridAd_item_label_text_left_right_padding;
        gridAdStyle.gridAd_item_label_margin_left = origin.gridAd_item_label_margin_left;
        gridAdStyle.gridAd_item_label_margin_top = origin.gridAd_item_label_margin_top;
        // Copied as stored, already in pixels, with no further conversion.
        gridAdStyle.labelTextSizeSp = origin.labelTextSizeSp;
        gridAdStyle.gridAd_item_label_text_color = origin.gridAd_item_label_text_color;
        gridAdStyle.gridAd_item_label_background_color = origin.gridAd_item_label_background_color;
        gridAdStyle.gridAd_item_label_border_color = origin.gridAd_item_label_border_color;
        gridAdStyle.gridAd_item_label_border_width = origin.gridAd_item_label_border_width;
        gridAdStyle.gridAd_item_label_background_color_corner_radius = origin.gridAd_item_label_background_color_corner_radius;
        return gridAdStyle;
    }
}
