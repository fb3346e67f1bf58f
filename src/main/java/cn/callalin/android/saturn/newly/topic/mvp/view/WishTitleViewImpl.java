/*
 * Draws the title row of a wish topic from its own inflated layout, with a divider line, a redeem
 * icon and a score text. The redeem icon and the score text start hidden, and the setters switch
 * between them. setRedeemIcon shows at most the icon, while showRedeemedScore shows only the
 * score.
 */
package cn.callalin.android.saturn.newly.topic.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

public class WishTitleViewImpl extends RelativeLayout implements WishTitleView {

    private View line;
    private ImageView redeemIcon;
    private TextView redeemedText;

    public WishTitleViewImpl(Context context) {
        super(context);
        init();
    }

    public WishTitleViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WishTitleViewImpl(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_wish_topic, this);
        line = view.findViewById(R.id.line);
        redeemIcon = (ImageView) view.findViewById(R.id.imageRedeem);
        redeemedText = (TextView) view.findViewById(R.id.imageRedeemed);
        // Both start invisible, still keeping their space, until a presenter chooses which one to
        // show.
        redeemIcon.setVisibility(INVISIBLE);
        redeemedText.setVisibility(INVISIBLE);
    }

    @Override
    public void setTitleColor(int color) {
        // Hides the divider line; INVISIBLE keeps its space in the layout, unlike GONE.
        line.setVisibility(INVISIBLE);
    }

    @Override
    public void setRedeemIcon(int resId) {
        // A resource id of 0 or below counts as no icon, so the icon is hidden rather than loaded.
        // In every case the score text is hidden afterwards, so the two never show together after
        // this call.
        if (resId > 0) {
            redeemIcon.setVisibility(VISIBLE);
            redeemIcon.setImageResource(resId);
        } else {
            redeemIcon.setVisibility(INVISIBLE);
        }
        redeemedText.setVisibility(INVISIBLE);
    }

    @Override
    public void showRedeemedScore(int score, int colorBtnText, int resBtnNewTopic) {
        redeemIcon.setVisibility(INVISIBLE);
        redeemedText.setVisibility(VISIBLE);
        redeemedText.setTextColor(colorBtnText);
        redeemedText.setText(score + "分");
        redeemedText.setBackgroundResource(resBtnNewTopic);
    }

    @Override
    public void setRedeemIconClickListener(View.OnClickListener listener) {
        redeemIcon.setOnClickListener(listener);
    }

    @Override
    public View getView() {
        return this;
    }
}
