/*
 * Re-exports generated resource ids under nested classes named like those of R, so code can refer
 * to them through one class. Each field holds the same int as its R field, so comparing against
 * either name gives the same result. The empty nested classes keep the full set of group names
 * available even where this part adds no ids.
 */
package cn.callalin.calmetec;

/**
 * Resource ids under the names the code reads them by. Each part adds the ids its own files use.
 */
public final class AppResources {

    /**
     * Only static ids live here, so the private constructor rules out instances.
     */
    private AppResources() {
    }

    /**
     * Layout ids passed to inflation; the views in the ViewIds class are then looked up inside
     * these inflated layouts.
     */
    public static final class layout {
        public static final int saturn__widget_toast_dialog_view = R.layout.saturn__widget_toast_dialog_view;
        public static final int calmetec__layout_select_oil = R.layout.calmetec__layout_select_oil;
        public static final int calmetec__gas_station_search_result = R.layout.calmetec__gas_station_search_result;
        public static final int calmetec__gas_order_item = R.layout.calmetec__gas_order_item;
        public static final int calmetec__view_choice_location = R.layout.calmetec__view_choice_location;
        public static final int calmetec__fragment_tbk_search_header = R.layout.calmetec__fragment_tbk_search_header;
        public static final int calmetec__view_car_hotword_item = R.layout.calmetec__view_car_hotword_item;
    }

    /**
     * A string resource read by its id, for formatting the road camera ticket text.
     */
    public static final class string {
        public static final int calmetec__road_camera_ticket_count_score = R.string.calmetec__road_camera_ticket_count_score;
    }

    /**
     * Drawable ids: an add-car arrow in two colours, blue and yellow border backgrounds, and one
     * icon per kind of vehicle on the address info page, with a default for car goods and one for
     * other vehicles.
     */
    public static final class drawable {
        public static final int calmetec__car_good_default = R.drawable.calmetec__car_good_default;
        public static final int calmetec__ic_add_car_down = R.drawable.calmetec__ic_add_car_down;
        public static final int calmetec__ic_add_car_down_yellow = R.drawable.calmetec__ic_add_car_down_yellow;
        public static final int calmetec__bg_blue_border = R.drawable.calmetec__bg_blue_border;
        public static final int calmetec__bg_yellow_border = R.drawable.calmetec__bg_yellow_border;
        public static final int calmetec__address_info_fine_car = R.drawable.calmetec__address_info_fine_car;
        public static final int calmetec__address_info_van = R.drawable.calmetec__address_info_van;
        public static final int calmetec__address_info_truck = R.drawable.calmetec__address_info_truck;
        public static final int calmetec__address_info_motorbike = R.drawable.calmetec__address_info_motorbike;
        public static final int calmetec__address_info_car_others = R.drawable.calmetec__address_info_car_others;
    }

    /**
     * Kept empty so the colour group still exists.
     */
    public static final class color {
    }

    /**
     * Kept empty; view ids are in ViewIds instead.
     */
    public static final class id {
    }

    /**
     * View ids looked up in inflated layouts.
     */
    public static final class ViewIds {
        /**
         * Each id is only meaningful inside the layout that declares it, so findViewById with it
         * returns null on any other view tree.
         */
        public static final int tips_text = R.id.tips_text;
        public static final int tv_select_gasoline_title = R.id.tv_select_gasoline_title;
        public static final int grid_select_gasoline_items = R.id.grid_select_gasoline_items;
        public static final int tv_select_diesel_title = R.id.tv_select_diesel_title;
        public static final int grid_select_diesel_items = R.id.grid_select_diesel_items;
        public static final int tv_select_gas_title = R.id.tv_select_gas_title;
        public static final int grid_select_gas_items = R.id.grid_select_gas_items;
        public static final int iv_station_img = R.id.iv_station_img;
        public static final int tv_station_name = R.id.tv_station_name;
        public static final int tv_prize = R.id.tv_prize;
        public static final int tv_discount_tag = R.id.tv_discount_tag;
        public static final int view_map = R.id.view_map;
        public static final int tv_gas_station_detail_location = R.id.tv_gas_station_detail_location;
        public static final int tv_gas_station_detail_distance = R.id.tv_gas_station_detail_distance;
        public static final int tv_order_money = R.id.tv_order_money;
        public static final int tv_order_status = R.id.tv_order_status;
        public static final int tv_order_time = R.id.tv_order_time;
        public static final int iv_marker = R.id.iv_marker;
        public static final int map_view = R.id.map_view;
        public static final int et_search = R.id.et_search;
        public static final int iv_brand_logo = R.id.iv_brand_logo;
        public static final int tbk_search_hot_word_title = R.id.tbk_search_hot_word_title;
        public static final int vg_hot_search = R.id.vg_hot_search;
        public static final int tbk_search_hot_words = R.id.tbk_search_hot_words;
    }

    /**
     * View ids of shared layouts.
     */
    public static final class ResIds {
    }

    /**
     * Kept empty so the styleable group still exists.
     */
    public static final class styleable {
    }
}
