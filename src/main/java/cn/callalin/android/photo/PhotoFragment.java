/*
 * create builds an instance of any subclass reflectively and stores the pictures, start position
 * and comment values in its arguments. onCreateView inflates the layout, links page changes to the
 * number and caption labels, and passes any supplied pictures to setImages. setImages copies the
 * pictures, installs a new PhotoAdapter and jumps to the clamped position. The inner adapter reads
 * the shared images list, so the list should only change through setImages, which also replaces
 * the adapter.
 */
package cn.callalin.android.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.libui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo viewer's content: the pictures side by side, from the one asked for, with the
 * picture's number and caption. A subclass given no pictures loads its own and calls
 * {@link #setImages}.
 */
public class PhotoFragment extends Fragment {
    /**
     * These argument keys are shared by create and the getters; a key changed in only one place
     * makes the getter fall back to its default.
     */
    private static final String ARG_URLS = "__urls";
    private static final String ARG_INIT_POS = "__init_pos";
    private static final String ARG_COMMENT_ID = "__comment_id";
    private static final String ARG_COMMENT_NUMBER = "__comment_number";
    private static final String ARG_IS_SHOW_MENU = "__is_show_menu";

    /**
     * Holds a copy of the caller's list, read by both the adapter and showIndex.
     */
    private final List<ImageEntity> images = new ArrayList<>();
    private ViewPager pager;
    private TextView indexView;
    private TextView descriptionView;

    /** A new fragment of the class with the viewer's arguments. */
    public static PhotoFragment create(Class<? extends PhotoFragment> fragmentClass, ArrayList<ImageEntity> urls,
                                       int initPos, long commentId, int commentNumber, boolean isShowMenu)
            throws IllegalAccessException, java.lang.InstantiationException {
        // newInstance needs a public no-argument constructor in the subclass; otherwise it throws
        // one of the declared exceptions.
        PhotoFragment fragment = fragmentClass.newInstance();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_URLS, urls);
        args.putInt(ARG_INIT_POS, initPos);
        args.putLong(ARG_COMMENT_ID, commentId);
        args.putInt(ARG_COMMENT_NUMBER, commentNumber);
        args.putBoolean(ARG_IS_SHOW_MENU, isShowMenu);
        fragment.setArguments(args);
        return fragment;
    }

    public long getCommentId() {
        // Returns -1 when no comment id was stored. If the fragment was not made by create,
        // getArguments() is null and these getters throw.
        return getArguments().getLong(ARG_COMMENT_ID, -1L);
    }

    public int getCommentNumber() {
        return getArguments().getInt(ARG_COMMENT_NUMBER, -1);
    }

    public boolean isShowMenu() {
        return getArguments().getBoolean(ARG_IS_SHOW_MENU, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo__fragment_photo, container, false);
        pager = (ViewPager) view.findViewById(R.id.photo_pager);
        indexView = (TextView) view.findViewById(R.id.photo_index);
        descriptionView = (TextView) view.findViewById(R.id.photo_description);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // With no pictures in the arguments, the pager stays empty until a subclass calls
        // setImages.
        ArrayList<ImageEntity> urls = getArguments().getParcelableArrayList(ARG_URLS);
        if (urls != null) {
            setImages(urls, getArguments().getInt(ARG_INIT_POS, 0));
        }
        return view;
    }

    /**
     * Must run after onCreateView, because it uses pager.
     */
    protected void setImages(List<ImageEntity> list, int position) {
        images.clear();
        images.addAll(list);
        pager.setAdapter(new PhotoAdapter());
        // Clamps the position: with 5 pictures, 9 becomes 4 and -2 becomes 0. With no pictures,
        // min gives -1 and max lifts it to 0.
        int current = Math.max(0, Math.min(position, images.size() - 1));
        pager.setCurrentItem(current, false);
        // Sets the labels directly, so they are right even when no page-selected callback follows
        // setCurrentItem.
        showIndex(current);
    }

    private void showIndex(int position) {
        // An empty list blanks both labels instead of indexing into images.
        if (images.isEmpty()) {
            indexView.setText("");
            descriptionView.setText("");
            return;
        }
        // Example: position 2 of 5 pictures shows 3/5.
        indexView.setText((position + 1) + "/" + images.size());
        descriptionView.setText(images.get(position).getDescription());
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView scaled to fit the whole picture without cropping.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoaderUtils.getImageLoader().displayImage(images.get(position).getUrl(), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
