/*
 * Shows one of two yes/no alert dialogs and reports the tap to a single listener. With the
 * two-argument constructor it asks whether to inquire of a dealer past the limit and calls
 * callback with the stored position. With the dealer constructor it asks whether to drop that
 * dealer and calls onCancel or onNotCancel with the dealer and adapter it was built with. The
 * listener and position are read when a button is tapped, so they may be set after show().
 */
package cn.callalin.bitauto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.callalin.bitauto.adapter.DealersAdapter;
import cn.callalin.bitauto.data.DealerEntity;

/**
 * Asked when the user ticks one dealer more than an inquiry may go to: whether to send it to
 * this dealer as well. The listener hears the answer with the row's position. Made with a dealer
 * and its list, it asks instead whether to leave out a dealer that was chosen.
 */
public class CancelSelectDealerDialog {

    /**
     * Every method is a default no-op, so each caller overrides only the ones its mode reaches.
     */
    public interface CancelSelectDealerListener {
        /** The user chose (selected) or declined the dealer at position. */
        default void callback(boolean selected, int position) {
        }

        /** The user confirmed the inquiry as it is. */
        default void onConfirm() {
        }

        /** The user leaves the chosen dealer out. */
        default void onCancel(DealerEntity dealerEntity, DealersAdapter dealersAdapter) {
        }

        /** The user keeps the chosen dealer. */
        default void onNotCancel(DealerEntity dealerEntity, DealersAdapter dealersAdapter) {
        }
    }

    private final Context context;
    private final String shopName;
    /**
     * Either setter writes this field; the later call replaces the earlier one.
     */
    private CancelSelectDealerListener listener;
    /**
     * Stays 0 until setPosition is called.
     */
    private int position;
    /**
     * Non-null only when the dealer constructor was used; show() chooses which dialog to build by
     * this.
     */
    private DealerEntity dealerEntity;
    private DealersAdapter dealersAdapter;

    public CancelSelectDealerDialog(Context context, String shopName) {
        this.context = context;
        this.shopName = shopName;
    }

    public CancelSelectDealerDialog(Context context, DealerEntity dealerEntity, DealersAdapter dealersAdapter, int orderType) {
        // The message names the dealer by its shop name, so dealerEntity must be non-null here.
        this(context, dealerEntity.getShopName());
        this.dealerEntity = dealerEntity;
        this.dealersAdapter = dealersAdapter;
    }

    public void setCancelSelectDealerListener(CancelSelectDealerListener listener) {
        this.listener = listener;
    }

    public void setListener(CancelSelectDealerListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void show() {
        // Drop-dealer mode: the positive button leaves the dealer out (onCancel), and the negative
        // one keeps it (onNotCancel).
        if (dealerEntity != null) {
            new AlertDialog.Builder(context)
                    .setMessage("确定不向“" + shopName + "”询价吗？")
                    .setPositiveButton("不询价", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onCancel(dealerEntity, dealersAdapter);
                            }
                        }
                    })
                    .setNegativeButton("继续询价", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onNotCancel(dealerEntity, dealersAdapter);
                            }
                        }
                    })
                    .show();
            // Returns so that only one dialog is shown.
            return;
        }
        // Limit mode: callback(true, position) when the user still inquires, callback(false,
        // position) when they cancel; with a null listener a tap does nothing else.
        new AlertDialog.Builder(context)
                .setMessage("已选满经销商，仍要向“" + shopName + "”询价吗？")
                .setPositiveButton("询价", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.callback(true, position);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.callback(false, position);
                        }
                    }
                })
                .show();
    }
}
