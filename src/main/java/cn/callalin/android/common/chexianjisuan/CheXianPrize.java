/*
 * Runs a once-a-day prize draw screen built around a CheXianNumberView. initUI sets up the view
 * from integer resources and reads this activity's private preferences. If the stored "checkDate"
 * equals today's formatted date and "checkNumber" is positive, it shows that number without
 * animation and sets checked. startDraw refuses to draw while checked and otherwise starts a
 * DrawThread. showPrize saves today's date and the number, animates the view, then posts
 * ShowPrizeRunnable once the animation time has passed.
 */
package cn.callalin.android.common.chexianjisuan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.common.chexian.R;
import cn.callalin.android.common.chexianjisuan.ui.CheXianNumberView;
import cn.callalin.android.core.utils.AdCommonUtils;

import java.util.Date;

public class CheXianPrize extends BaseLayoutActivity {

	CheXianNumberView numberView;
	Button drawButton;
	TextView resultText;
	/**
	 * Set only in initUI, when a draw stored for today is found; startDraw then shows a toast and
	 * returns instead of drawing.
	 */
	boolean checked;
	Handler handler = new Handler();

	private void initUI() {
		findViewById(R.id.btn_top_back).setOnClickListener(
				new PrizeBackListener(this));

		numberView = (CheXianNumberView) findViewById(R.id.chexian_prize_number_view);
		resultText = (TextView) findViewById(R.id.chexian_prize_result_text);

		int cellCount = getResources().getInteger(R.integer.chexian_prize_cell_count);
		int maxDistance = getResources().getInteger(
				R.integer.chexian_prize_max_distance);
		int duration = getResources().getInteger(R.integer.chexian_prize_duration);
		numberView.set(cellCount, duration, maxDistance);

		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		String date_today = sp.getString("checkDate", "");
		// The default of -1 means no number is stored; the check below also treats 0 as no draw,
		// so only positive numbers are restored.
		int date_prize = sp.getInt("checkNumber", -1);
		drawButton = (Button) findViewById(R.id.chexian_prize_btn);
		if (AdCommonUtils.isEqual(date_today, AdCommonUtils.formatDate(new Date()))) {//表示上次是今天
			if (date_prize > 0) {
				numberView.showNumber(date_prize, false);
				resultText.setVisibility(View.VISIBLE);
				checked = true;
			}
		}

		drawButton.setOnClickListener(new PrizeDrawListener(this));
	}

	@Override
	protected void onInitView(Bundle savedInstanceState, View rootView) {
		initUI();
		setTitleText("抽大奖");
	}

	void startDraw() {
		if (checked) {
			AdCommonUtils.showToast(this, "您今天已经抽过奖了，请明天再来。");
			return;
		}
		new DrawThread(this).start();
	}

	void showPrize(int number, boolean draw) {
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putString("checkDate", AdCommonUtils.formatDate(new Date()));
		editor.putInt("checkNumber", number);
		// commit writes before returning, so the record already exists when the animation starts
		// and a reopened screen on the same day finds it.
		editor.commit();

		numberView.showNumber(number, true);
		int duration = getResources().getInteger(R.integer.chexian_prize_duration);
		// The delay waits out the view's scroll duration, read from the same resource, plus 1000
		// ms; for example a 2000 ms duration shows the result after 3000 ms.
		handler.postDelayed(new ShowPrizeRunnable(this, draw), duration + 1000);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chexian_jisuan_chou_jiang;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Has the view destroy and drop its scroller when this screen is destroyed.
		numberView.releaseScroller();
	}

}
