/*
 * Feeds a sectioned list where each FactoryEntity is a section headed by its name. Each of the
 * factory's SerialEntity items is a row showing picture, name, and either a price range or 停售.
 * Section counts, row counts and lookups all index straight into the list passed to the
 * constructor. Each row has a marker view shown when the serial's ID is in the recommended set, so
 * setRecommendSerials must be called before rows are bound.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.wuhan.widget.SectionedListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 右侧品牌提示
 */
public class RightBrandAdapter extends SectionedListAdapter {

  /**
   * 数据列表
   */
  private List<FactoryEntity> data = null;

  /**
   * 用于布局填充的上下文
   */
  private Context mContext;

  /**
   * 是否停产
   */
  private boolean stopProduction = false;

  /**
   * 推荐车型
   */
  private List<String> recommendSerialList;

  /**
   * Reassigned on every getItemView call. Only the holder of the row being bound is meaningful.
   */
  private ViewHolder mViewHolder;

  public RightBrandAdapter(Context context, List<FactoryEntity> data, boolean stopProduction) {
    mContext = context;
    this.data = data;
    this.stopProduction = stopProduction;
  }

  /**
   * Scans factories in list order and returns the first one whose uppercased name starts with the
   * char whose code equals sectionIndex. For example, 66 matches a name starting with b or B.
   * Returns -1 when nothing matches.
   */
  public int getPositionForSection(int sectionIndex) {
    int index = -1;
    for (int i = 0; i < getCount(); i++) {
      if (data.get(i).getCbName().toUpperCase().charAt(0) == sectionIndex) {
        index = i;
        break;
      }
    }
    return index;
  }

  @Override
  public SerialEntity getItem(int section, int position) {
    SerialEntity item = null;
    // Any lookup failure, such as an index out of range, is logged and yields null instead of
    // throwing.
    try {
      item = data.get(section).getList().get(position);
    } catch (Exception e) {
      LogUtils.d("Exception", e);
      item = null;
    }
    return item;
  }

  @Override
  public long getItemId(int section, int position) {
    // Every row reports ID 0.
    return 0;
  }

  @Override
  public int getSectionCount() {
    return data.size();
  }

  @Override
  public int getCountForSection(int section) {
    return data.get(section).getList().size();
  }

  @Override
  public View getItemView(int section, int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      mViewHolder = new ViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(R.layout.bitauto__cxk_right_brand_list_item, null);
      mViewHolder.ivCar = (CallalinImageView) convertView.findViewById(R.id.ivCar);
      mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
      mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
      mViewHolder.vCircle = convertView.findViewById(R.id.vCircle);
      convertView.setTag(mViewHolder);
    } else {
      mViewHolder = (ViewHolder) convertView.getTag();
    }
    SerialEntity serialEntity = getItem(section, position);
    String imagePath = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
    mViewHolder.ivCar.loadImage(imagePath, R.drawable.bitauto__img_03);
    if ("null".equalsIgnoreCase(serialEntity.getCsShowName())) { // 名称可能是字符串"null"
      mViewHolder.tvTitle.setText("");
    } else {
      mViewHolder.tvTitle.setText(serialEntity.getCsShowName());
    }
    // Discontinued lists show 停售 in place of any price.
    if (stopProduction) {
      mViewHolder.tvPrice.setText("停售");
    } else {
      mViewHolder.tvPrice.setText(Utils.formatPrice(serialEntity.getMinPrice(), serialEntity.getMaxPrice()));
    }

    // The ID is turned into a String to match the split tokens, and tokens are compared exactly.
    // With "12, 34" the second token is " 34", so ID 34 would not match.
    if (recommendSerialList.contains("" + serialEntity.getCsID())) {
      mViewHolder.vCircle.setVisibility(View.VISIBLE);
    } else {
      mViewHolder.vCircle.setVisibility(View.GONE);
    }

    return convertView;
  }

  @Override
  public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
    FactoryEntity factoryEntity = data.get(section);

    // A recycled header is reused as-is, and only its factory name text is refreshed.
    LinearLayout layout = (LinearLayout) convertView;
    if (layout == null) {
      LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      layout = (LinearLayout) inflater.inflate(R.layout.bitauto__cxk_right_brand_list_header, null);
    }
    TextView tvFactory = (TextView) layout.findViewById(R.id.tvFactory);
    tvFactory.setText(factoryEntity.getCbName());
    return layout;
  }

  /**
   * 设置推荐车型
   * @param serialIds 以逗号分隔的车系ID
   */
  public void setRecommendSerials(String serialIds) {
    // Null or empty text gives an empty list, so no marker is shown. Otherwise the list holds the
    // comma-separated pieces as they stand.
    if(!TextUtils.isEmpty(serialIds)) {
      recommendSerialList = Arrays.asList(serialIds.split(","));
    } else {
      recommendSerialList = Collections.EMPTY_LIST;
    }
  }

  static class ViewHolder {
    CallalinImageView ivCar;
    TextView tvTitle;
    TextView tvPrice;
    View vCircle;
  }

}
