package cn.callalin.bitauto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asked when the user ticks one dealer more than an inquiry may go to: whether to send it to
 * this dealer as well. The listener hears the answer with the row's position.
 */
public class CancelSelectDealerDialog {

    public interface CancelSelectDealerListener {
        /** The user chose (selected) or declined the dealer at position. */
        default void callback(boolean selected, int position) {
        }

        /** The user confirmed the inquiry as it is. */
        default void onConfirm() {
        }
    }

    private final Context context;
    private final String shopName;
    private CancelSelectDealerListener listener;
    private int position;

    public CancelSelectDealerDialog(Context context, String shopName) {
        this.context = context;
        this.shopName = shopName;
    }

    public void setListener(CancelSelectDealerListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void show() {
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
