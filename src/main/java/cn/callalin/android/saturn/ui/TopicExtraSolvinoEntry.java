/*
 * A text link that opens car parameter configuration for the first of its serial ids. It stays
 * hidden unless the Solvino feature is enabled and a non-empty id array has been set; setSerialIds
 * reruns init to update visibility and behaviour.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.saturn.controller.SolvinoController;

public class TopicExtraSolvinoEntry extends TextView {

    private Long[] serialIds;

    public TopicExtraSolvinoEntry(Context context) {
        super(context);
        init();
    }

    public TopicExtraSolvinoEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicExtraSolvinoEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Hidden by default. Constructors run init before any ids exist, so the view can appear
        // only after setSerialIds.
        setVisibility(View.GONE);

        if (!SolvinoController.isSolvinoEnabled()) {
            return;
        }

        if (serialIds == null || serialIds.length <= 0) {
            return;
        }

        setVisibility(View.VISIBLE);

        setText("查看车辆参数配置 >");
        // 12sp
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#18b4ed"));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first id is used, converted with String.valueOf.
                if (serialIds.length > 0) {
                    SolvinoController.openCarParams(String.valueOf(serialIds[0]));
                }
            }
        });
    }

    public Long[] getSerialIds() {
        return serialIds;
    }

    public void setSerialIds(Long[] serialIds) {
        // Passing null or an empty array hides the view again on the init call.
        this.serialIds = serialIds;
        init();
    }

}
