/*
 * A car screen with a title bar and a two-page pager: page 0 is a ViolationQueryFragment and page
 * 1 a CarPageFragment that shows the saved car's plate and name. The fragment keeps the car key
 * and its views in fields and hands them through static accessors to the helper listeners and the
 * broadcast receiver in this package. Broadcasts received between onCreate and onDestroy can clear
 * the car after a delete or reload both pages, and reloadData reaches each page through the
 * adapter's list. The title action and the hint follow the selected page through the page change
 * listener.
 */
package app.insurance;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.calmetec.query.ViolationQueryFragment;
import app.constant.CalmetecActions;

import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.views.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A car's insurance screen: a title bar whose right action follows the page, and a pager with the
 * car's insurance page (0) and the car page (1), which shows the hint strip and offers editing.
 * Broadcasts switch to the insurance page, drop a deleted car and reload the pages.
 */
public class InsuranceFragment extends Fragment {

    public static final String ARG_CAR_NO = "car_no";
    public static final String ARG_CAR_TYPE = "car_type";

    /**
     * Car key from the arguments; clearCarData sets both fields to null after the car is deleted,
     * and the car page then shows empty text.
     */
    private String carNo;
    private String carType;
    private String queryUuid;
    private TitleView titleBar;
    private View hintLayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private InsuranceActionReceiver receiver;

    public static InsuranceFragment newInstance(String carNo, String carType) {
        InsuranceFragment fragment = new InsuranceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAR_NO, carNo);
        args.putString(ARG_CAR_TYPE, carType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance sets the arguments; without them carNo and carType stay null.
        if (getArguments() != null) {
            carNo = getArguments().getString(ARG_CAR_NO);
            carType = getArguments().getString(ARG_CAR_TYPE);
        }
        receiver = new InsuranceActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(CalmetecActions.ACTION_SWITCH_CAR_INSURANCE_PAGE);
        filter.addAction(CalmetecActions.ACTION_DELETE_CAR);
        filter.addAction(CalmetecActions.ACTION_UPDATE_CALMETEC_INFO);
        // The receiver is registered in onCreate and removed in onDestroy, so broadcasts also
        // arrive while the view is gone; that is why the helpers below check titleBar and
        // pagerAdapter for null.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.calmetec__fragment_insurance, container, false);
        titleBar = (TitleView) root.findViewById(R.id.insurance_title);
        titleBar.setTitle(carNo);
        titleBar.setOnTitleClickListener(new InsuranceTitleActionListener(this));
        hintLayout = root.findViewById(R.id.insurance_hint_layout);
        viewPager = (ViewPager) root.findViewById(R.id.insurance_pager);
        // Each onCreateView creates the pages anew and keeps them in this list, which getFragment
        // reads by index.
        List<Fragment> pages = new ArrayList<>();
        pages.add(ViolationQueryFragment.newInstance(carNo, carType));
        pages.add(CarPageFragment.newInstance(carNo, carType));
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        InsurancePageChangeListener pageChangeListener = new InsurancePageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not report its first page as selected, so the listener is called once by
        // hand to set up whatever it sets for page 0.
        pageChangeListener.onPageSelected(0);
        return root;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate and uses the same receiver instance.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * These package-level accessors let the helper listeners and the receiver in this package read
     * and change the fragment's private fields.
     */
    static ViewPager getViewPager(InsuranceFragment fragment) {
        return fragment.viewPager;
    }

    static View getHintLayout(InsuranceFragment fragment) {
        return fragment.hintLayout;
    }

    static TitleView getTitleBar(InsuranceFragment fragment) {
        return fragment.titleBar;
    }

    static PagerAdapter getPagerAdapter(InsuranceFragment fragment) {
        return fragment.pagerAdapter;
    }

    static String getCarNo(InsuranceFragment fragment) {
        return fragment.carNo;
    }

    static String getCarType(InsuranceFragment fragment) {
        return fragment.carType;
    }

    static void setQueryUuid(InsuranceFragment fragment, String queryUuid) {
        fragment.queryUuid = queryUuid;
    }

    /** The car was deleted: the screen no longer names it, and its pages show what is left. */
    static void clearCarData(InsuranceFragment fragment) {
        // The fields are cleared first so that reloadData passes null to the car page, whose
        // showCar then blanks its texts.
        fragment.carNo = null;
        fragment.carType = null;
        if (fragment.titleBar != null) {
            fragment.titleBar.setTitle("");
        }
        reloadData(fragment);
    }

    /** Shows the saved car again on the pages that are made. */
    static void reloadData(InsuranceFragment fragment) {
        if (fragment.pagerAdapter == null) {
            return;
        }
        // Loops by index over the adapter's own list; a CarPageFragment whose view is not made yet
        // returns early in showCar.
        for (int i = 0; i < fragment.pagerAdapter.getCount(); i++) {
            Fragment page = fragment.pagerAdapter.getFragment(i);
            if (page instanceof ViolationQueryFragment) {
                ((ViolationQueryFragment) page).onPageShown();
            } else if (page instanceof CarPageFragment) {
                ((CarPageFragment) page).showCar(fragment.carNo, fragment.carType);
            }
        }
    }

    /** The pages, kept so that a page can be reached by its index. */
    public static class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> pages;

        PagerAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        public Fragment getFragment(int position) {
            // An index at or past the end gives null instead of throwing.
            return position < pages.size() ? pages.get(position) : null;
        }
    }

    /** The car page: the car's plate and model as saved. */
    public static class CarPageFragment extends Fragment {
        private TextView carNoText;
        private TextView carNameText;

        static CarPageFragment newInstance(String carNo, String carType) {
            CarPageFragment fragment = new CarPageFragment();
            Bundle args = new Bundle();
            args.putString(ARG_CAR_NO, carNo);
            args.putString(ARG_CAR_TYPE, carType);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.calmetec__fragment_insurance_car, container, false);
            carNoText = (TextView) root.findViewById(R.id.insurance_car_no);
            carNameText = (TextView) root.findViewById(R.id.insurance_car_name);
            // The view first shows the car from the arguments; later showCar calls from reloadData
            // replace it.
            showCar(getArguments().getString(ARG_CAR_NO), getArguments().getString(ARG_CAR_TYPE));
            return root;
        }

        void showCar(String carNo, String carType) {
            // Before onCreateView the text views are null, so the call is dropped, and the
            // arguments take effect once the view is made.
            if (carNoText == null) {
                return;
            }
            // A null plate skips the lookup; a plate that VehicleStore no longer finds also gives
            // empty texts.
            VehicleEntity vehicle = carNo == null ? null : VehicleStore.findVehicle(carNo, carType);
            carNoText.setText(vehicle == null ? "" : vehicle.getCarno());
            carNameText.setText(vehicle == null ? "" : vehicle.getCarName());
        }
    }
}
