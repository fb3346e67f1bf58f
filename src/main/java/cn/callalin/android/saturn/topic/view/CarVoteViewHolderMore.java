/*
 * Lays out a car poll as a vertical list of rows, one per option, each showing the car name, a
 * coloured progress bar, and either a percentage or a vote button, plus a participant count, a
 * title state, a car view and serial ids for an entry widget. update sums the votes and computes
 * each row's truncated percent. It ranks a sorted copy of the options to pick colours, creates
 * missing rows or hides surplus ones, and binds each row through updateHolderItemByData. A vote
 * click calls doVote, which posts to the API through AppConfig.execute, changes the shared
 * CarVoteData, stores it as JSON through the manager, and reruns update with animation through the
 * Handler.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.ActionFrequencyChecker;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.CarVoteApi;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.api.data.topic.CarVote;
import cn.callalin.android.saturn.api.data.topic.CarVoteData;
import cn.callalin.android.saturn.api.data.topic.CarVoteResult;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.event.VoteSuccessEvent;
import cn.callalin.android.saturn.util.ToastUtil;
import cn.callalin.android.saturn.topic.TopicManager;
import cn.callalin.android.saturn.ui.TopicExtraSolvinoEntry;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

public class CarVoteViewHolderMore {

    /**
     * Bound to the looper of the thread that constructs this holder; doVote uses it so that update
     * touches views on that thread.
     */
    final Handler handler = new Handler();
    public ViewGroup carVoteLayoutMoreLl;
    private final CarView carView;
    public TextView carVoteLayoutMoreTvTitle;
    public TextView carVoteLayoutMoreTvCount;
    private final TopicExtraSolvinoEntry solvinoEntry;

    /**
     * Every view is looked up inside parent, so parent must already contain these ids, or the
     * fields stay null.
     */
    public CarVoteViewHolderMore(ViewGroup parent) {
        carVoteLayoutMoreLl = (ViewGroup) parent.findViewById(R.id.car_vote_layout_more_ll);
        carView = (CarView) parent.findViewById(R.id.car_vote_layout_car_view);
        carVoteLayoutMoreTvTitle = (TextView) parent.findViewById(R.id.car_vote_layout_more_tv_title);
        carVoteLayoutMoreTvCount = (TextView) parent.findViewById(R.id.car_vote_layout_more_tv_count);
        solvinoEntry = (TopicExtraSolvinoEntry) parent.findViewById(R.id.solvino_entry);
    }

    /**
     * Returns the total vote count. With null data every existing row is hidden, the count reads 0
     * and the solvino entry is hidden; updateHolderItemByData is only reached when data is
     * non-null.
     */
    public int update(final TopicManager manager, final Context context, final CarVoteData data, boolean animation, boolean isFirstTime) {
        List<CarVote> list = null;
        boolean isVoteExpired = true;
        if (data != null) {
            list = data.getCarVoteOptionList();
            isVoteExpired = data.isVoteExpired();
        }

        int holderChildCount = carVoteLayoutMoreLl.getChildCount();
        int loop = holderChildCount;
        if (list != null) {
            // For example, 5 existing rows and 3 options give a loop of 5, so rows 3 and 4 reach
            // the hide branch.
            loop = Math.max(list.size(), holderChildCount); // 找出list和holder中最大的数量，确保如果是隐藏holder，list数量减少也可以循环到
        }

        int totalCount = 0;
        if (list != null) { // 计数
            for (CarVote carVote : list) {
                totalCount += carVote.getVoteCount();
            }
        }

        // The descending copy is used only to rank each option for its colour; rows keep the order
        // of the original list.
        List<CarVote> clone = list != null ? new ArrayList<CarVote>(list) : new ArrayList<CarVote>();
        if (list != null) {
            Collections.sort(clone, new Comparator<CarVote>() {

                @Override
                public int compare(CarVote lhs, CarVote rhs) {
                    return lhs.getVoteCount() >= rhs.getVoteCount() ? -1 : 1;
                }
            });
        }


        // Ends as the index of the last option with a non-zero count, not necessarily the largest,
        // or -1 if all counts are zero. That row gets the remainder so the shown percents add up
        // to 100.
        int highestVoteIndex = -1;
        if (list != null) {
            for (int i=0; i<list.size(); i++) {
                CarVote carVote = list.get(i);
                if (carVote.getVoteCount() != 0) {
                    highestVoteIndex = i;
                }
            }
        }

        int cacheProgress = 0;

        for (int i=0; i<loop; i++) {

            if (list != null && i < list.size()) {
                final CarVote carVote = list.get(i);
                carVoteLayoutMoreLl.setVisibility(View.VISIBLE);
                CarVoteProgressHolder holder;
                // A row is inflated only when none exists at position i, and its holder is kept as
                // the tag. Children of this layout must therefore all be rows added here, or the
                // tag cast below fails.
                if (carVoteLayoutMoreLl.getChildCount() - 1 < i) {
                    holder = new CarVoteProgressHolder(context);
                    holder.rowView.setTag(holder);
                    carVoteLayoutMoreLl.addView(holder.rowView);
                } else {
                    carVoteLayoutMoreLl.getChildAt(i).setVisibility(View.VISIBLE);
                    holder = (CarVoteProgressHolder) carVoteLayoutMoreLl.getChildAt(i).getTag();
                }

                // Truncated toward zero. With counts 1, 1, 1 (total 3), rows 0 and 1 each show 33
                // and add 66 to cacheProgress, and row 2 gets 100 − 66 = 34. With a total of 0,
                // the float division gives NaN and the int cast yields 0.
                final int percent = (int) ((list.get(i).getVoteCount() *1.0f / totalCount) * 100);
                if (i != highestVoteIndex) {
                    cacheProgress += percent;
                } else if (highestVoteIndex != -1) {
                    int high = 100 - cacheProgress;
                    // The colour index is the option's rank in the sorted copy; ranks past the end
                    // of COLORS reuse its last entry.
                    updateHolderItemByData(COLORS[Math.min(clone.indexOf(carVote), COLORS.length - 1)], manager, context, data, isVoteExpired, totalCount, carVote, high, holder, animation);
                    // Skips the general bind below, so the remainder row is bound only once.
                    continue;
                }

                updateHolderItemByData(COLORS[Math.min(clone.indexOf(carVote), COLORS.length - 1)], manager, context, data, isVoteExpired, totalCount, carVote, percent, holder, animation);
            } else {
                carVoteLayoutMoreLl.getChildAt(i).setVisibility(View.GONE);
            }
        }

        // The car view is filled only on the first call; the refresh after a vote passes false, so
        // it is not rebuilt.
        if (isFirstTime) {
            List<CarForm> forms = new ArrayList<>();
            if (list != null) {
                for (CarVote carVote : list) {
                    forms.add(new CarForm(carVote));
                }
            }
            carView.display(forms);
        }

        carVoteLayoutMoreTvCount.setText(totalCount + "人参与");

        if (list != null) {
            // Serial ids follow the order of the list, one per option.
            Long[] serialIds = new Long[list.size()];
            int i = 0;
            for (CarVote carVote : list) {
                serialIds[i++] = carVote.getCarId();
            }
            solvinoEntry.setSerialIds(serialIds);
        } else {
            solvinoEntry.setVisibility(View.GONE);
        }

        return totalCount;
    }

    /**
     * Indexed by vote rank: rank 0 takes the first entry, and rank 3 and lower all share the last
     * entry.
     */
    private static int[] COLORS = new int[]{
            Color.parseColor("#FF18B4ED"),
            Color.parseColor("#FF67D6FF"),
            Color.parseColor("#FFA2E6FF"),
            Color.parseColor("#FFC7F0FF")
    };

    /**
     * Resets a possibly reused row, then shows the bar either animated or directly. It then picks
     * one of three states in order: poll expired, user already voted, or voting open. The title is
     * rewritten for each row; all rows see the same data, so they all set the same text.
     */
    private void updateHolderItemByData(int color, final TopicManager manager, final Context context, final CarVoteData data, boolean isVoteExpired, int totalCount, final CarVote carVote, final int percent, CarVoteProgressHolder holder,
                                        boolean enableAnimation) {
        carVoteLayoutMoreTvTitle.setText("");
        holder.carVoteItemTvTitle.setText(carVote.getCarName());
        // Clearing the bar, the text and any compound drawable stops a reused row from showing
        // values from its previous bind.
        holder.carVoteItemTvProgress.setPercent(0);
        holder.carVoteItemTvProgress.setProgressColor(color);
        holder.carVoteItemTvPercent.setText("0%");
        holder.carVoteItemTvPercent.setCompoundDrawables(null, null, null, null);
        holder.carVoteItemTvProgress.setAnimationMode(enableAnimation);
        if (enableAnimation) {
            holder.startAnimation(totalCount, carVote, percent, holder);
        } else {
            holder.carVoteItemTvProgress.setPercent(carVote.getVoteCount() * 1.0f / totalCount);
            holder.carVoteItemTvProgress.invalidate();
            holder.carVoteItemTvPercent.setText(percent + "%");
        }
        if (isVoteExpired) {
            carVoteLayoutMoreTvTitle.setText("投票结束");
            // An expired poll with votes shows percents. An expired poll with no votes shows a
            // disabled finished button instead of a percent.
            if (totalCount > 0) {
                holder.carVoteItemIvVote.setVisibility(View.GONE);
                holder.carVoteItemTvPercent.setVisibility(View.VISIBLE);
            } else {
                holder.carVoteItemIvVote.setVisibility(View.VISIBLE);
                holder.carVoteItemIvVote.setEnabled(false);
                holder.carVoteItemIvVote.setOnClickListener(null);
                holder.carVoteItemIvVote.setImageResource(R.drawable.saturn__car_vote_vote_btn_finish);
                holder.carVoteItemTvPercent.setVisibility(View.GONE);
            }
        } else if (data.getUserCarVoteResult() != null) {
            carVoteLayoutMoreTvTitle.setText("你已投票");
            holder.carVoteItemIvVote.setVisibility(View.GONE);
            holder.carVoteItemTvPercent.setVisibility(View.VISIBLE);
        } else {
            // Voting is open: the button is enabled and sends this row's option to doVote, and the
            // percent text is hidden.
            carVoteLayoutMoreTvTitle.setText("");
            holder.carVoteItemTvProgress.setPercent(0);
            holder.carVoteItemTvPercent.setVisibility(View.GONE);
            holder.carVoteItemIvVote.setEnabled(true);
            holder.carVoteItemIvVote.setImageResource(R.drawable.saturn__selector_vote_layout_more);
            holder.carVoteItemIvVote.setVisibility(View.VISIBLE);
            holder.carVoteItemIvVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doVote(manager, context, carVote, data);
                }
            });
            holder.carVoteItemIvVote.setData(carVote);
        }


        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set to
        // the intrinsic size first, or the icon would not appear.
        if (data.getUserCarVoteResult() != null) {
            // 标记用户投票的选项
            Drawable selectedIcon = context.getResources().getDrawable(R.drawable.saturn__car_selected_one);
            if (data.getUserCarVoteResult().getCarVoteOptionId() == carVote.getId()) {
                selectedIcon.setBounds(0, 0, selectedIcon.getIntrinsicWidth(), selectedIcon.getIntrinsicHeight());
                holder.carVoteItemTvPercent.setCompoundDrawablePadding(10);
                holder.carVoteItemTvPercent.setCompoundDrawables(selectedIcon, null, null, null);
            }
        }
    }

    /**
     * Holds one row's views and the animator that drives its bar, so a rebind can cancel an
     * earlier animation.
     */
    public class CarVoteProgressHolder {

        ViewGroup rowView;
        CarVoteProgress carVoteItemTvProgress;
        TextView carVoteItemTvTitle;
        TextView carVoteItemTvPercent;
        VoteImageView carVoteItemIvVote;
        private ValueAnimator animator;

        public CarVoteProgressHolder(Context context) {
            // Inflated without a parent; update attaches the row through addView.
            rowView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.saturn__car_vote_item_progress_more, null);
            carVoteItemTvProgress = (CarVoteProgress) rowView.findViewById(R.id.car_vote_item_cvp_progress);
            carVoteItemTvTitle = (TextView) rowView.findViewById(R.id.car_vote_item_tv_title);
            carVoteItemTvPercent = (TextView) rowView.findViewById(R.id.car_vote_item_tv_percent);
            carVoteItemIvVote = (VoteImageView) rowView.findViewById(R.id.car_vote_item_iv_vote);
        }

        /**
         * Cancels any running animation first, so two animators never write to the same row. A
         * zero-count option gets no animator and keeps the 0 its caller set. The bar runs from 0
         * to count/total over 400 ms after a 300 ms delay, while the text follows the truncated
         * running value. At the end, the text switches to the given percent; on the remainder row,
         * 1 vote of 3 ends at 34% while the bar stops at 0.333.
         */
        public void startAnimation(int totalCount, final CarVote carVote, final int percent, final CarVoteProgressHolder holder) {
            if (animator != null) {
                animator.cancel();
            }
            if (carVote.getVoteCount() != 0) {
                animator = ValueAnimator.ofFloat(0, carVote.getVoteCount() * 1.0f / totalCount);
                animator.setDuration(400);
                animator.setStartDelay(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        holder.carVoteItemTvProgress.setPercent(value);
                        holder.carVoteItemTvProgress.invalidate();
                        holder.carVoteItemTvPercent.setText(String.valueOf((int) (value * 100)) + "%");
                        if (animation.getAnimatedFraction() == 1) {
                            holder.carVoteItemTvPercent.setText(String.valueOf(percent) + "%");
                        }
                    }
                });
                animator.start();
            }
        }
    }

    /**
     * Returns silently if the frequency check rejects the action. On success it records the user's
     * result, adds one to the local count instead of refetching, and saves the whole CarVoteData
     * as JSON through the manager. It then posts update with animation on and isFirstTime false,
     * and sends a VoteSuccessEvent. An API error shows the server's message; internal and HTTP
     * errors show a generic failure toast.
     */
    final void doVote(final TopicManager manager, final Context context, final CarVote carVote, final CarVoteData carVoteData) {

        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                if (ActionFrequencyChecker.isTooFrequent("车型投票")) {
                    return;
                }
                CarVoteApi api = new CarVoteApi();
                try {
                    CarVoteResult carVoteResult = api.doVote(carVote.getTopicId(), carVote.getId());
                    carVoteData.setUserCarVoteResult(carVoteResult);
                    carVote.setVoteCount(carVote.getVoteCount() + 1);
                    manager.setExtraData(JSON.toJSONString(carVoteData));
                    // Views are refreshed only through the handler, never directly from the
                    // runnable given to AppConfig.execute.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            update(manager, context, carVoteData, true, false);
                        }
                    });
                    SaturnEventBus.post(new VoteSuccessEvent());
                } catch (InternalException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("投票失败");
                } catch (ApiException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(e.getMessage());
                } catch (HttpException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("投票失败");
                }
            }
        });
    }
}
