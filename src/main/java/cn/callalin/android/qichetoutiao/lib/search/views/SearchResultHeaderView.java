package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;

/**
 * The car series a query names, over the results of the "all" tab.
 */
public class SearchResultHeaderView extends TextView {

    public SearchResultHeaderView(Context context) {
        super(context);
    }

    public SearchResultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hidden when there is no car, or when the search was opened from the category editor.
     */
    public void bind(boolean isHighlight, boolean isFromCategoryEdit, SearchResultEntity.CarSerialEntity carInfo) {
        if (carInfo == null || isFromCategoryEdit || StringUtils.isEmpty(carInfo.name)) {
            setVisibility(GONE);
            return;
        }
        setText(StringUtils.isEmpty(carInfo.brandName) ? carInfo.name : carInfo.brandName + " " + carInfo.name);
        setVisibility(VISIBLE);
    }
}
