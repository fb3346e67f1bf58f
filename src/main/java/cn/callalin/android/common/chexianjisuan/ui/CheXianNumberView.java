/*
 * Draws a slot-machine style row of cellCount digit cells and scrolls each cell's strip of
 * repeating 0–9 digits to show a number. Each strip is drawn from its Y in yLocations, clipped to
 * its cell, between a background layer and a mask layer. getNumberYLocations turns number into
 * per-cell offsets that put the wanted digit at the vertical centre. run, started on its own
 * thread by startAnimation, eases every cell from maxDistance above that target down to it over
 * duration ms, repainting through postInvalidate. showNumber posts a ResultPostRunnable, and loop
 * hands yLocations to a NumberScrollThread.
 */
package cn.callalin.android.common.chexianjisuan.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.callalin.android.common.chexian.R;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.util.Arrays;

public class CheXianNumberView extends View implements Runnable {

	private Paint textPaint;

	private Drawable bgDrawable;// 背景Drawable
	private Drawable cellBgDrawable;// 数字格背景
	private Drawable cellMaskDrawable;// 数字格Mask

	private NumberScrollThread scroller;
	/**
	 * Non-null only while run is active, so startAnimation ignores calls made during a running
	 * animation.
	 */
	private Thread animThread;

	private int cellCount = 5;
	private int duration = 2000;
	private int maxDistance = 1000;
	/**
	 * Pause between animation frames in ms; it can come from attributes but set does not change
	 * it.
	 */
	private int sleepTime = 30;

	/**
	 * cellTop is the top edge shared by all cells, chosen so the cells are centred vertically.
	 */
	private int centerY, cellTop;// 整个区域的中间Y坐标
	private float cellGap;// 各单元格之间的间隔

	private final int digitSpacing = AdCommonUtils.dipToPx(10);// 数字之间的间隔
	/**
	 * Length follows cellCount; set and the end of run replace this array rather than fill it in
	 * place.
	 */
	float[] yLocations;// 各单元格数字中心的Y坐标

	// 表示要现实的数字
	int number;

	/**
	 * Reads styleable values by index 0–3 and keeps the field defaults when attrs is null or a
	 * value is absent; yLocations is sized last, after cellCount may have changed.
	 */
	private void readAttributes(AttributeSet attrs) {

		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CheXianNumberView);

			cellCount = a.getInteger(0, cellCount);
			duration = a.getInteger(1, duration);
			sleepTime = a.getInteger(2,
					sleepTime);
			maxDistance = a.getInteger(3,
					maxDistance);

			a.recycle();
		}

		bgDrawable = getResources().getDrawable(R.drawable.bj_bg);
		cellBgDrawable = getResources().getDrawable(R.drawable.bj_num_bg);
		cellMaskDrawable = getResources().getDrawable(R.drawable.bj_num_bg_mask);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		textPaint.setColor(0xffffffff);
		textPaint.setTextSize(AdCommonUtils.dipToPx(16));

		yLocations = new float[cellCount];
	}

	public CheXianNumberView(Context context) {
		super(context);
		readAttributes(null);
	}

	/**
	 * Cells are square at 24dp, and cell p starts after p cell widths plus p+1 gaps; for example,
	 * with 24-pixel cells and a gap of 10, cell 2 spans x 78 to 102.
	 */
	private Rect getCellBounds(int position) {
		int left = (int) (getCellBgWidth() * position + cellGap * (position + 1));
		return new Rect(left, cellTop, left + getCellBgHeight(), cellTop
				+ getCellBgHeight());
	}

	public CheXianNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public CheXianNumberView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		computeLayout(w, h);
	}

	private void computeLayout(int width, int height) {

		// 设置背景Drawable边界
		bgDrawable.setBounds(0, 0, width, height);

		// Spreads the leftover width into cellCount+1 equal gaps, one before each cell and one
		// after the last; width 300 with 5 cells of 24 gives (300-120)/6 = 30.
		cellGap = 1.0f * (width - getCellBgWidth() * cellCount)
				/ (cellCount + 1);
		cellTop = (height - getCellBgHeight()) / 2;
		centerY = height / 2;

		// Resting position: every strip starts with digit 0 at the centre.
		Arrays.fill(yLocations, centerY);

	}

	private void drawBackground(Canvas canvas) {
		// 背景的绘制区域为整个View
		bgDrawable.draw(canvas);

		for (int i = 0; i < cellCount; i++) {
			cellBgDrawable.setBounds(getCellBounds(i));
			cellBgDrawable.draw(canvas);
		}
	}

	/**
	 * Clips each cell so only the part of its strip inside the cell shows; save and restore keep
	 * one cell's clip from affecting the next.
	 */
	private void drawNumbers(Canvas canvas) {
		for (int i = 0; i < yLocations.length; i++) {
			canvas.save();

			Rect bounds = getCellBounds(i);

			// 裁剪区域顶部缩进1dp
			bounds.top += AdCommonUtils.dipToPx(1);

			// 使裁剪区域生效
			canvas.clipRect(bounds);

			float x = bounds.left + bounds.width() / 2;
			float y = yLocations[i];

			drawDigits(canvas, x, y);

			canvas.restore();
		}
	}

	private void drawCellMasks(Canvas canvas) {
		for (int i = 0; i < cellCount; i++) {
			cellMaskDrawable.setBounds(getCellBounds(i));
			cellMaskDrawable.draw(canvas);
		}
	}

	/**
	 * Digits whose baseline is at or above -10 px are not drawn but still advance the position, so
	 * a strip pulled far upward stays aligned.
	 */
	private void drawDigits(Canvas canvas, float x, float y) {

		// 依次循环画0~9，直到超出View底部
		float centerY = y;// 当前数字中心的Y坐标，每画一个数字就向下移动

		// 缓存drawText输入的坐标值
		float posX, posY;

		for (int i = 0; true; i++) {
			String text = String.valueOf(i % 10);

			// 计算位置
			Rect bounds = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), bounds);
			posX = x - (bounds.width() / 2);
			// Offsetting by half the text bounds places the glyph roughly centred on (x, centerY).
			posY = centerY + (bounds.height() / 2);

			if (posY > -10) {
				canvas.drawText(String.valueOf(i % 10), posX, posY, textPaint);
			}

			centerY += bounds.height() + digitSpacing;

			if (centerY > getHeight()) {
				break;
			}

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The order sets the layers: digits cover the cell backgrounds and the masks cover the
		// digits.
		drawBackground(canvas);
		drawNumbers(canvas);
		drawCellMasks(canvas);
	}

	public void releaseScroller() {
		if (scroller != null) {
			scroller.destroy();
			scroller = null;
		}
	}

	public void startAnimation() {
		if (animThread == null) {
			animThread = new Thread(this);
			animThread.start();
		}
	}

	/**
	 * Posting runs the work on the view's UI thread even when the call comes from another thread.
	 */
	public void showNumber(int number, boolean animation) {
		post(new ResultPostRunnable(this, number, animation));
	}

	/**
	 * Destroys any earlier scroller first, so only one scroller started here runs at a time.
	 */
	public void loop() {
		if (scroller != null) {
			scroller.destroy();
		}

		scroller = new NumberScrollThread(this, yLocations, -1000.0f, -10.0f);
		scroller.start();
	}

	/**
	 * For cell i it takes the digit at place cellCount-i and lifts the strip by that many digit
	 * heights plus gaps, so that digit sits at centerY; with cellCount 3 and number 42, cells 0, 1
	 * and 2 get digits 0, 4 and 2, showing 042.
	 */
	final float[] getNumberYLocations() {

		float[] yLocations = new float[cellCount];

		for (int i = 0; i < cellCount; i++) {

			// 取出数字的第i位，比如5678中第2位数字为6，第3位数字为7
			// 因为最后位数为第1位，所以使用公式cellCount-i来计算
			int wei = cellCount - i;
			int digitTmp = number % (int) Math.pow(10.0, wei);
			int digit = digitTmp / (int) Math.pow(10.0, wei - 1);

			LogUtils.d("jdoe", "" + digit);

			// 计算这个数字格中应该显示的数字(0~9)的Y坐标值
			int spacing = 0;
			for (int j = 0; j < digit; j++) {
				Rect bounds = new Rect();
				textPaint.getTextBounds(String.valueOf(j), 0, 1, bounds);
				spacing += (bounds.height() + digitSpacing);
			}

			// Per-digit heights come from the same text bounds and digitSpacing that drawDigits
			// uses, so the offset lands exactly on the digit.
			yLocations[i] = centerY - spacing;
		}
		return yLocations;
	}

	@Override
	public void run() {

		// Targets are computed once, when the animation starts, so changing number during a run
		// does not affect it.
		float[] startYLocations = getNumberYLocations();

		try {

			DecelerateInterpolator interpolator = new DecelerateInterpolator(1.0f);
			long start = System.currentTimeMillis();

			float[] yLocations0 = new float[startYLocations.length];

			for (int j = 0; j < startYLocations.length; j++) {
				// Every cell starts maxDistance pixels above its target, so all cells travel the
				// same distance.
				yLocations0[j] = startYLocations[j] - maxDistance;
			}

			while (true) {
				long time = System.currentTimeMillis();
				if (time - start >= duration)
					break;

				float value = interpolator.getInterpolation((time - start)
						* 1.0f / duration);

				for (int j = 0; j < cellCount; j++) {

					float distance = yLocations0[j] - startYLocations[j];

					// 算法：每单元格的起点是yLocations0[j]，
					// 将单元格的起点尽量拉近到目标值startYLocations[j]
					float newValue = yLocations0[j] - distance * value;

					// 更新单元格的Y坐标值
					yLocations[j] = newValue;
				}

				postInvalidate();

				Thread.sleep(sleepTime);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Whether the loop finishes or throws, the strips snap to their exact targets and
			// animThread is cleared so startAnimation can run again.
			yLocations = startYLocations;
			postInvalidate();
			animThread = null;
		}

	}

	private int getCellBgHeight() {
		return AdCommonUtils.dipToPx(24);
	}

	private int getCellBgWidth() {
		return AdCommonUtils.dipToPx(24);
	}

	/**
	 * If called before layout, getWidth and getHeight may still be 0; onSizeChanged recomputes the
	 * layout once the real size is known.
	 */
	public void set(int cellCount, int duration, int maxDistance) {
		this.cellCount = cellCount;
		this.duration = duration;
		this.maxDistance = maxDistance;

		yLocations = new float[this.cellCount];
		// 重新计算布局
		computeLayout(getWidth(), getHeight());
		postInvalidate();
	}

}
