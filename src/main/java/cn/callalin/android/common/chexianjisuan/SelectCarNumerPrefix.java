/*
 * Shows a grid of licence-plate prefixes read from the asset cxdr/province.txt and returns the one
 * tapped. initData parses the asset into PrefixItem code/name pairs. initUI then lays them out in
 * rows of columnCount cells, with divider lines, and gives the first and last rows corner
 * backgrounds. Each real cell carries its code as a tag; onClick sends it back as the "prefix"
 * extra with RESULT_OK and finishes. A StatInterceptor receives onCreate, onPause and onResume and
 * gets the screen's name from getStatName.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.common.chexian.R;
import cn.callalin.android.core.stat.StatInterceptor;
import cn.callalin.android.core.config.StatNameProvider;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.DisplayUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectCarNumerPrefix extends Activity implements View.OnClickListener, StatNameProvider {

	/**
	 * Raw list of PrefixItem objects, cast back when read; it stays empty if the asset cannot be
	 * opened.
	 */
	private List prefixList;//车牌前缀列表
	private String carNumber, carNumberPrefix;
	/**
	 * Row count is derived from it, and createPrefixRow always builds this many cells, padding
	 * short rows.
	 */
	private int columnCount = 3;//前缀列表显示的列数

	private StatInterceptor interceptor = new StatInterceptor(this, this);

	/**
	 * Builds one cell showing the code and then the name side by side. type picks the background:
	 * 1 to 4 select the _a to _d drawables, and any other value selects the plain one.
	 */
	private View createPrefixCell(int type, PrefixItem item) {

		LinearLayout cell = new LinearLayout(this);
		cell.setOrientation(LinearLayout.HORIZONTAL);

		if (item != null) {
			//设置Cell的点击事件
			cell.setClickable(true);
			cell.setFocusable(true);
			cell.setTag(item.code);
			cell.setOnClickListener(SelectCarNumerPrefix.this);
		} else {
			// Blank filler, so the text views below need no null check; it gets no tag or
			// listener, so tapping it does nothing.
			item = new PrefixItem(" ", " ");
		}

		//添加文本内容
		cell.setGravity(Gravity.CENTER_VERTICAL);

		TextView cellTop = new TextView(this);
		cellTop.setText(item.code);
		// Sizes are converted from dp to pixels and applied as raw pixel units.
		cellTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdCommonUtils.dipToPx(18));
		cellTop.setTextColor(0xff485c7a);

		TextView cellBottom = new TextView(this);
		cellBottom.setText(item.name);
		cellBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdCommonUtils.dipToPx(14));
		cellBottom.setTextColor(0xff89878b);

		LinearLayout.LayoutParams lpTop = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpTop.leftMargin = AdCommonUtils.dipToPx(15);
		cell.addView(cellTop, lpTop);
		LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpBottom.leftMargin = AdCommonUtils.dipToPx(12);
		cell.addView(cellBottom, lpBottom);

		int bgId = R.drawable.bg_select_province;

		if (type == 1) {
			bgId = R.drawable.bg_select_province_a;
		} else if (type == 2) {
			bgId = R.drawable.bg_select_province_b;
		} else if (type == 3) {
			bgId = R.drawable.bg_select_province_c;
		} else if (type == 4) {
			bgId = R.drawable.bg_select_province_d;
		}

		//设置Cell背景
		cell.setBackgroundResource(bgId);

		return cell;
	}

	/**
	 * Always adds columnCount cells and fills positions past items.size() with blank ones, with a
	 * 1dp vertical line before every cell after the first. Row type 1 gives the first and last
	 * cells types 1 and 2, row type 2 gives them 3 and 4, and any other row type keeps every cell
	 * plain; middle cells are always plain.
	 */
	private View createPrefixRow(int type, List items) {

		LinearLayout row = new LinearLayout(this);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setGravity(Gravity.NO_GRAVITY);

		for (int i = 0; i < columnCount; i++) {

			PrefixItem item = null;
			if (i < items.size()) {
				item = (PrefixItem) items.get(i);
			}

			View cell;

			if (i == 0) {
				switch (type) {
				case 1:
					cell = createPrefixCell(1, item);
					break;
				case 2:
					cell = createPrefixCell(3, item);
					break;
				default:
					cell = createPrefixCell(0, item);
					break;
				}
			} else if (i == columnCount - 1) {
				switch (type) {
				case 1:
					cell = createPrefixCell(2, item);
					break;
				case 2:
					cell = createPrefixCell(4, item);
					break;
				default:
					cell = createPrefixCell(0, item);
					break;
				}
			} else {
				cell = createPrefixCell(0, item);
			}

			if (i > 0) {
				View line = new View(this);
				line.setBackgroundColor(0xffb1c2c9);
				LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(AdCommonUtils.dipToPx(1), LayoutParams.MATCH_PARENT);
				row.addView(line, lplp);
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// Every cell has equal weight, so with columnCount 3 each takes a third of the width
			// left after the two 1dp lines.
			lp.weight = 3;
			row.addView(cell, lp);

		}

		return row;
	}

	/**
	 * Reads the two car-number extras and fills prefixList from the asset, one item per line in
	 * code:name form.
	 */
	private void initData() {

		Intent intent = getIntent();

		carNumber = intent.getStringExtra("__car__number__");
		carNumberPrefix = intent.getStringExtra("__car_number_prefix__");

		InputStream inStream = null;
		prefixList = new ArrayList();

		try {
			inStream = getAssets().open("cxdr/province.txt");
			String dataString = DisplayUtils.readString(inStream, "UTF-8");
			// Removing carriage returns lets CRLF files split cleanly on newlines, so codes and
			// names carry no trailing \r.
			dataString = dataString.replace("\r", "");

			String split = "[\\n]";
			String[] strs = dataString.split(split);

			for (String str : strs) {
				String[] myStrings = str.split(":");
				// A line without a colon makes myStrings[1] throw; the catch below then ends
				// parsing and keeps only the items added before that line.
				PrefixItem item = new PrefixItem(myStrings[0], myStrings[1]);
				prefixList.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not reading failed, including when open threw and inStream is still
			// null.
			DisplayUtils.close(inStream);
		}

	}

	private void initUI() {

		LinearLayout panelCenter = (LinearLayout) findViewById(R.id.panel_center);

		// Ceiling division: 34 prefixes in 3 columns give 11 full rows plus 1, so 12 rows; an
		// empty list gives 0 rows and nothing is added.
		int rowCount = prefixList.size() % columnCount == 0 ? prefixList
				.size() / columnCount : prefixList.size() / columnCount + 1;

		int n = 0;
		for (int i = 0; i < rowCount; i++) {
			List items = new ArrayList();
			// The first row gets type 1 and the last row type 2, with 0 for rows in between; a
			// single row uses 0 because it is both first and last.
			int cellType = 1;
			if (i == 0) {
				cellType = 1;
			}
			if (i != 0) {
				cellType = 0;
			}
			if (i == rowCount - 1) {
				cellType = 2;
			}

			if (rowCount == 1) {
				cellType = 0;
			}

			// Takes up to columnCount items starting at n, which carries over from row to row; the
			// break stops at the end of the list, so the last row may hold fewer items.
			for (int j = 0; j < columnCount; j++) {
				PrefixItem ia = (PrefixItem) prefixList.get(n);
				items.add(ia);
				n++;
				if (n > prefixList.size() - 1)
					break;
			}

			View row = createPrefixRow(cellType, items);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, AdCommonUtils.dipToPx(43));
			panelCenter.addView(row, lp);

			if (i != rowCount - 1) {
				//添加水平分割线
				View horizontalLine = new View(this);
				horizontalLine.setBackgroundColor(0xffb1c2c9);
				LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, AdCommonUtils.dipToPx(1));
				panelCenter.addView(horizontalLine, lplp);
			}
		}

		//返回按钮事件绑定
		Button btnTopBack = (Button) findViewById(R.id.btn_top_back);
		btnTopBack.setOnClickListener(new PrefixBackListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_provice_cxjs);

		initData();
		initUI();

		interceptor.onCreate(savedInstanceState);

	}

	@Override
	protected void onPause() {
		super.onPause();
		interceptor.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		interceptor.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 200 with an OK result is handled, and it returns the car number and
		// prefix from the starting intent, not from data.
		if (requestCode == 200 && resultCode == RESULT_OK) {
			finishWithCarNumber(carNumber);
		}
	}

	@Override
	public String getStatName() {
		return "选择车牌";
	}

	@Override
	public void onClick(View v) {
		// The tag holds the cell's prefix code; blank filler cells have no listener, so they never
		// reach here.
		carNumberPrefix = String.valueOf(v.getTag());

		Intent data = new Intent();
		data.putExtra("prefix", carNumberPrefix);
		setResult(Activity.RESULT_OK, data);

		finish();

	}

	/**
	 * Returns both values under the same extra keys the starting intent was read with.
	 */
	private void finishWithCarNumber(String carNumber) {
		Intent data = new Intent();
		data.putExtra("__car__number__", carNumber);
		data.putExtra("__car_number_prefix__", carNumberPrefix);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

}
