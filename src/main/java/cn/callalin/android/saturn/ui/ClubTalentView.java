/*
 * Shows a club's talent summary as one line of text: the title, then the leader's name when there
 * is one, then the sizes of the manager and talent lists, with null lists counted as 0.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.club.TalentCardJsonData;

/**
 * The talent card of a club's page: its leader and how many managers and talents it has; a tap
 * (set by the page) opens the whole list.
 */
public class ClubTalentView extends TextView {

    public ClubTalentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp on every side, for example 24 pixels at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setTextColor(getResources().getColor(R.color.saturn__text_primary));
    }

    /** Null shows the card's title alone. */
    public void bind(TalentCardJsonData card) {
        StringBuilder text = new StringBuilder("达人堂");
        if (card != null) {
            if (card.getLeader() != null) {
                text.append("  会长 ").append(card.getLeader().getName());
            }
            // For example, leader A, two managers and a null talent list give the title followed
            // by 会长 A, 管理员 2 and 达人 0.
            text.append("  管理员 ").append(card.getManagers() == null ? 0 : card.getManagers().size())
                    .append("  达人 ").append(card.getDarenList() == null ? 0 : card.getDarenList().size());
        }
        setText(text);
    }
}
