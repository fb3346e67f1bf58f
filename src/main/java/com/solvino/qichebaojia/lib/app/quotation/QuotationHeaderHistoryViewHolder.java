/*
 * Holds one history item's title text and image, looked up once from the item view when the holder
 * is created, so binding only has to set their contents.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class QuotationHeaderHistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public ImageView ivImage;

    public QuotationHeaderHistoryViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) itemView.findViewById(R.id.tv_quotation_header_item_title);
        ivImage = (ImageView) itemView.findViewById(R.id.iv_quotation_header_item_image);
    }

}
