/*
 * Shows the buyer's profile as a hub. Five buttons carry text stored in UserInfoPrefs, and a
 * center avatar and gender icon are picked by the stored gender. Each tap logs a statistics event
 * and asks iFragmentReplace to switch screens by a fixed index. onCreateView binds the views,
 * installs a global-layout listener, fills the UI and starts an endless drift on each button and
 * on the gender icon. onDestroyView cancels those drift sets through the shared flowAnims list.
 * Helpers for a breathing pulse and for a menu reveal sit beside these; the reveal grows the
 * center item and then each arc child out from the center in turn.
 */
package cn.callalin.bitauto.buycarguide.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.buycarguide.controller.AnimatorUtils;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.arclayout.ArcLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class DnaFragment extends BitautoBuycarFragment {
    private ImageView centerGender;
    private FrameLayout menuLayout;
    private ArcLayout arcLayout;
    private Button btnPlanMonth;
    private Button btnUserCount;
    private Button btnBudget;
    private Button btnProfession;
    private Button btnEra;
    private Bitmap avatar;
    private Bitmap genderIc;
    private ImageView centerItem;
    private RelativeLayout rlCenterContainer;
    private View contentView;
    private TextView tvRetest;
    /**
     * Holds every drift set started by generateAnimateFlow so onDestroyView can cancel them; the
     * list lives as long as the fragment, not one view, hence the clear after cancelling.
     */
    private List<AnimatorSet> flowAnims = new ArrayList<AnimatorSet>();
    /**
     * Starts true and turns false on the first global layout pass of contentView, then stays
     * false, so it tells whether the views have been measured and positioned yet.
     */
    boolean isFirstGlobalLayout = true;
    private ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            isFirstGlobalLayout = false;
        }
    };

    /**
     * Must run before initDataToUi and animateFlow, which dereference these fields; an id missing
     * from the inflated layout leaves its field null.
     */
    private void assignViews(View view) {
        this.menuLayout = (FrameLayout) view.findViewById(R.id.menuLayout);
        this.arcLayout = (ArcLayout) view.findViewById(R.id.arc_layout);
        this.btnUserCount = (Button) view.findViewById(R.id.btnUerCount);
        this.btnEra = (Button) view.findViewById(R.id.btnEra);
        this.btnPlanMonth = (Button) view.findViewById(R.id.btnPlanMonth);
        this.btnProfession = (Button) view.findViewById(R.id.btnProfession);
        this.btnBudget = (Button) view.findViewById(R.id.btnBudget);
        this.centerItem = (ImageView) view.findViewById(R.id.center_item);
        this.rlCenterContainer = (RelativeLayout) view.findViewById(R.id.rlCenterContainer);
        this.tvRetest = (TextView) view.findViewById(R.id.tvReTest);
        this.centerGender = (ImageView) view.findViewById(R.id.center_gender);
    }

    /**
     * Reads all texts and the gender from a new UserInfoPrefs on each call, so the screen reflects
     * whatever was saved before this view was created.
     */
    private void initDataToUi() {
        UserInfoPrefs prefs = new UserInfoPrefs(getActivity());
        btnBudget.setText(prefs.bitAutoPriceRangeText().get());
        btnProfession.setText(prefs.bitAutoJobText().get());
        btnUserCount.setText(prefs.bitAutoPlanUseText().get());
        btnPlanMonth.setText(prefs.bitAutoPlanMonthText().get());
        btnEra.setText(prefs.bitAutoEraText().get());
        // Each tap listener below logs a statistics event, then forwards its own fixed index with
        // true to iFragmentReplace; when iFragmentReplace is null the null check turns the tap
        // into a no-op.
        btnPlanMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改购车时间");
                if (null != iFragmentReplace) {
                    iFragmentReplace.onFragmentReplace(4, true);
                }
            }
        });

        btnBudget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改购车预算");
                if (null != iFragmentReplace) {
                    iFragmentReplace.onFragmentReplace(5, true);
                }

            }
        });

        btnProfession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改职业");
                if (null != iFragmentReplace) {
                    iFragmentReplace.onFragmentReplace(6, true);
                }

            }
        });

        btnUserCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改用车人数");
                if (null != iFragmentReplace) {
                    iFragmentReplace.onFragmentReplace(7, true);
                }

            }
        });

        btnEra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改年代");
                if (null != iFragmentReplace) {
                    iFragmentReplace.onFragmentReplace(8, true);
                }

            }
        });

        centerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改个人信息");
                if (null != iFragmentReplace) {
                    iFragmentReplace.onFragmentReplace(9, true);
                }
            }
        });

        centerGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "点击修改性别");
                if (null != iFragmentReplace) {
                    iFragmentReplace.onFragmentReplace(3, true);
                }
            }
        });

        if ("1".equals(prefs.bitAutoGender().get())) {
            avatar = ImageUtils.getImageLoader().loadImageSync(
                    "drawable://" + R.drawable.bitauto__dna_result_avatar_male);
            genderIc = ImageUtils.getImageLoader().loadImageSync(
                    "drawable://" + R.drawable.bitauto__gender_icon_male);

        } else {
            avatar = ImageUtils.getImageLoader().loadImageSync(
                    "drawable://" + R.drawable.bitauto__dna_result_avatar_female);
            genderIc = ImageUtils.getImageLoader().loadImageSync(
                    "drawable://" + R.drawable.bitauto__gender_icon_female);
        }
        // setBackground exists only from API 16, so older devices get the same drawable through
        // the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15) {
            centerItem.setBackground(new BitmapDrawable(avatar));
            centerGender.setBackground(new BitmapDrawable(genderIc));
        } else {
            centerItem.setBackgroundDrawable(new BitmapDrawable(avatar));
            centerGender.setBackgroundDrawable(new BitmapDrawable(genderIc));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from XML are not
        // applied.
        contentView = inflater.inflate(R.layout.bitauto__helpfiltercar_dnaresult_dna, null);
        assignViews(contentView);
        // Registered before the UI is filled so that isFirstGlobalLayout flips once layout has
        // happened; onDestroy removes it again.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
        initDataToUi();
        animateFlow();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // The drift sets repeat forever, so each one is cancelled here. Clearing the list keeps
        // sets from a recreated view from piling up next to old ones.
        for (AnimatorSet anim : flowAnims) {
            anim.cancel();
        }
        flowAnims.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the contentView from the latest onCreateView, so it relies on a view having been
        // created at least once.
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalListener);
        // Only drops this fragment's references to the two bitmaps; nothing here recycles them.
        if (null != avatar) {
            avatar = null;
        }
        if (null != genderIc) {
            genderIc = null;
        }
    }

    /**
     * Each call starts an endless animation. The sets are kept in flowAnims and cancelled when the
     * view is destroyed.
     */
    private void animateFlow() {
        generateAnimateFlow(btnBudget);
        generateAnimateFlow(btnProfession);
        generateAnimateFlow(btnPlanMonth);
        generateAnimateFlow(btnEra);
        generateAnimateFlow(btnUserCount);
        generateAnimateFlow(centerGender);
    }

    /**
     * yAnim drives translationY, xAnim translationX, and setRepeatMode(1) means RESTART. The two offsets are
     * 1–20 and 1–10 pixels, for example 0→12→-12→0 over 2000 ms. Each one repeats forever because
     * the count is -1, INFINITE.
     */
    private AnimatorSet generateAnimateFlow(View view) {
        // Each call picks fresh offsets, so the six views drift out of step even though all share
        // the 2000 ms period. The returned set is already running and registered, so callers may
        // ignore it.
        AnimatorSet huanlongAnim = new AnimatorSet();
        int rand = (int) (Math.random() * 20) + 1;
        int random = (int) (Math.random() * 10) + 1;
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(view,
                "translationY", 0f, rand, -rand, 0f).setDuration(2000);
        yAnim.setRepeatMode(1);
        yAnim.setRepeatCount(-1);

        ObjectAnimator xAnim = ObjectAnimator.ofFloat(view,
                "translationX", 0f, random, -random, 0f).setDuration(2000);
        xAnim.setRepeatMode(1);
        xAnim.setRepeatCount(-1);

        huanlongAnim.play(yAnim).with(xAnim);
        flowAnims.add(huanlongAnim);
        huanlongAnim.start();
        return huanlongAnim;
    }

    /**
     * Builds two 2000 ms sets that start each other when they end. In fades alpha 1→0.2 and
     * shrinks scale 1→0.5, then Out reverses that, giving an endless pulse that begins with In.
     * These sets are not added to flowAnims, so onDestroyView does not cancel them.
     */
    private void generateBreathAnimation(final View view) {
        final AnimatorSet animatorSetOut = new AnimatorSet();

        ObjectAnimator alphaAnimatorOut = ObjectAnimator
                .ofFloat(view, "alpha", 0.2f, 1f);
        ObjectAnimator scaleXAnimatorOut = ObjectAnimator
                .ofFloat(view, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleYAnimatorOut = ObjectAnimator
                .ofFloat(view, "scaleY", 0.5f, 1f);

        animatorSetOut.play(alphaAnimatorOut).with(scaleXAnimatorOut)
                .with(scaleYAnimatorOut);
        animatorSetOut.setDuration(2000);

        final AnimatorSet animatorSetIn = new AnimatorSet();

        ObjectAnimator alphaAnimatorIn = ObjectAnimator.ofFloat(view,
                "alpha", 1f, 0.2f);
        ObjectAnimator scaleXAnimatorIn = ObjectAnimator.ofFloat(view,
                "scaleX", 1f, 0.5f);
        ObjectAnimator scaleYAnimatorIn = ObjectAnimator.ofFloat(view,
                "scaleY", 1f, 0.5f);

        animatorSetIn.play(alphaAnimatorIn).with(scaleXAnimatorIn)
                .with(scaleYAnimatorIn);
        animatorSetIn.setDuration(2000);
        animatorSetIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animatorSetOut.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        animatorSetOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animatorSetIn.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSetIn.start();
    }

    /**
     * Pulses the five buttons and the center container, each with its own pair of sets started at
     * nearly the same moment, so they breathe in step.
     */
    private void animateBreath() {
        generateBreathAnimation(btnUserCount);
        generateBreathAnimation(btnPlanMonth);
        generateBreathAnimation(btnBudget);
        generateBreathAnimation(btnProfession);
        generateBreathAnimation(btnEra);
        generateBreathAnimation(rlCenterContainer);

    }

    /**
     * Makes the menu visible, then plays one reveal per item one after another: centerItem first,
     * then each arc child in index order. Because of the start delay set in
     * createShowItemAnimator, each item waits 100 ms after the previous one ends.
     */
    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);

        List<Animator> animList = new ArrayList<Animator>();
        animList.add(createShowItemAnimator(centerItem));

        for (int i = 0, len = arcLayout.getChildCount(); i < len; i++) {
            animList.add(createShowItemAnimator(arcLayout.getChildAt(i)));
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(animList);
        animSet.start();
    }

    /**
     * Measures from laid-out positions, so it needs to run after layout. Before that, every
     * getLeft, getTop and size is 0, dx and dy come out 0, and the item only scales.
     */
    private Animator createShowItemAnimator(final View item) {

        float dx = centerItem.getLeft() + centerItem.getWidth() / 2;
        float dy = centerItem.getTop() + centerItem.getHeight() / 2;

        // Offset from the item's center to centerItem's center, using integer halves. Example:
        // centerItem left 100 width 80 gives 140, and item left 300 width 41 gives 300 + 20 = 320.
        // Then dx = 140 - 320 = -180, so the item starts 180 px left of its slot and slides back
        // to 0.
        dx = dx - item.getLeft() - item.getWidth() / 2;
        dy = dy - item.getTop() - item.getHeight() / 2;

        // Setting the start values right away keeps the item shrunk at the center during its delay
        // and while earlier items play; the guard matches the API 11 minimum of these View
        // setters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            item.setScaleX(0f);
            item.setScaleY(0f);
            item.setTranslationX(dx);
            item.setTranslationY(dy);
        }

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(item,
                AnimatorUtils.scaleX(0f, 1f),
                AnimatorUtils.scaleY(0f, 1f),
                AnimatorUtils.translationX(dx, 0f),
                AnimatorUtils.translationY(dy, 0f));

        anim.setInterpolator(new DecelerateInterpolator());

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the item visible once it has grown to full size; the animator itself only
                // changes scale and translation.
                item.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        anim.setStartDelay(100);

        return anim;
    }

}
