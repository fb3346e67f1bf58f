/*
 * A builder puts together a dialog that slides in from the right, with a title, a close control
 * and a list of selectable items. It is pinned to the top-right of the screen, three quarters of
 * the screen width wide and about as tall as the screen minus its bars. The nested adapter draws
 * each item and marks the selected ones. The builder's listener is told which position and item
 * were picked, and then the dialog closes.
 */
package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;

import java.util.List;

public class RightSelectDialog extends Dialog {

    /**
     * Protected, so outside this class and its package the dialog is normally obtained through
     * Builder.create().
     */
    protected RightSelectDialog(Context context, int theme) {
        super(context, theme);
    }


    public interface OnItemSelectedListener {

        void onItemSelected(int position, SelectItem selectItem);
    }

    /**
     * The setters only store values and return the builder so that calls can be chained. Nothing
     * is built until create(), which reads the title, data and listener as they are at that
     * moment.
     */
    public static class Builder {
        private String title;

        private Context context;
        private List<SelectItem> data;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            setTitle((String) context.getText(titleId));
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setData(List<SelectItem> data) {
            this.data = data;
            return this;
        }

        OnItemSelectedListener onItemSelectedListener;


        public Builder setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
            this.onItemSelectedListener = onItemSelectedListener;
            return this;
        }

        /**
         * The title, data and listener must be set before this call, because it reads them once. A
         * later setter call on the builder does not change a dialog that was already created.
         */
        public RightSelectDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final RightSelectDialog dialog = new RightSelectDialog(context,
                    R.style.bitauto__RrightSelectDialog);
            View layout = inflater.inflate(R.layout.bitauto__right_select_layout, null);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            ListView listView = (ListView) layout.findViewById(R.id.listView);
            final RightSelectAdapter adapter = new RightSelectAdapter(context, data);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   // Without a listener, tapping an item does nothing and the dialog stays open.
                   // With a listener, the listener runs first and then the dialog closes.
                   if(onItemSelectedListener!=null){
                       onItemSelectedListener.onItemSelected(position, adapter.getItem(position));
                       dialog.dismiss();
                   }
                }
            });

            layout.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.bitauto__rightDialogWindowAnim);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.RIGHT | Gravity.TOP;

            // Uses three quarters of the screen width. On a 1080-pixel-wide screen that is 810
            // pixels.
            lp.width = (int) (ScreenUtils.getDisplayMetrics().widthPixels * 0.75);
            // Screen height minus the status bar height. For example, 1920 - 72 gives 1848. When
            // the Flyme smart bar flag is set, the action bar height is also subtracted.
            lp.height = -Constant.instance().STATUS_BAR_HEIGHT
                    + ScreenUtils.getDisplayMetrics().heightPixels;

            if (Constant.instance().hasFlymeSmartBar) {
                lp.height -= Constant.instance().ACTION_BAR_HEIGHT;
            }

            return dialog;
        }


    }

    /**
     * Wraps the caller's list as it is given. The list must not be null, because getCount and
     * getView read it directly.
     */
    static class RightSelectAdapter extends BaseAdapter {
        private List<SelectItem> data;
        private Context mContext;

        public RightSelectAdapter(Context context, List<SelectItem> data) {
            this.mContext = context;
            this.data = data;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public SelectItem getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the item ID.
            return position;
        }

        private ViewHolder mHolder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates the row only when there is no recycled view. A recycled row reuses the
            // holder stored in its tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.bitauto__right_select_list_item, null);
                mHolder = new ViewHolder();
                mHolder.tvName = (TextView)convertView.findViewById(R.id.tvName);
                mHolder.ivSelected = (ImageView)convertView.findViewById(R.id.ivSelected);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder)convertView.getTag();
            }
            SelectItem item = data.get(position);

            mHolder.tvName.setText(item.getName());
            // A selected item shows its check icon and blue text. Any other item hides the icon
            // with INVISIBLE, so the icon keeps its space and names stay aligned, and uses black
            // text. Both branches set the color, so a recycled row never keeps a stale color.
            if(item.isSelected()){
                mHolder.ivSelected.setVisibility(View.VISIBLE);
                mHolder.tvName.setTextColor(Color.parseColor("#1564D2"));
            }else{
                mHolder.ivSelected.setVisibility(View.INVISIBLE);
                mHolder.tvName.setTextColor(mContext.getResources().getColor(android.R.color.black));
            }

            return convertView;
        }

        class ViewHolder{
            TextView tvName;
            ImageView ivSelected;
        }
    }



}
