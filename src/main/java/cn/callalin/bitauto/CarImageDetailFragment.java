/*
 * Shows one image, from a URL, as a zoomable photo that fills the page. newInstance stores the URL
 * in the fragment's arguments, and onCreate reads it back. onCreateView binds the views and calls
 * getImage. getImage's loading listener decides which one of three views is visible: the progress
 * bar, the photo or the network-error text. Tapping the photo closes the host activity, and
 * tapping the error text starts the load again.
 */
package cn.callalin.bitauto;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.bitauto.view.photoview.PhotoView;
import cn.callalin.bitauto.view.photoview.PhotoViewAttacher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 车型图片详情页面用于显示一张图片
 */
public class CarImageDetailFragment extends Fragment {
	public static final String ARG_PAGE = "page";
	/**
	 * Bundle key that newInstance writes the image URL under and onCreate reads it from.
	 */
	public static final String ARG_IMAGE = "image";

	private String imageUrl;

	/**
	 * The URL goes in the arguments bundle rather than a field, so it is still there when the
	 * system rebuilds the fragment from saved state.
	 */
	public static CarImageDetailFragment newInstance(String image) {
		CarImageDetailFragment f = new CarImageDetailFragment();
		Bundle b = new Bundle();
		b.putString(ARG_IMAGE, image);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment was built through newInstance, so the arguments bundle exists and
		// holds the URL.
		imageUrl = getArguments().getString(ARG_IMAGE);
	}

	/**
	 * These are assigned in onCreateView and read by the listener callbacks in getImage, so they
	 * must be bound before getImage runs.
	 */
	ProgressBar progressBar;
	TextView tvNetError;
	PhotoView image;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.bitauto__cxk_cx_fragment_image_detail, null);
		image = (PhotoView) view.findViewById(R.id.image);
		// A single tap on the photo ends the whole activity. The null check covers a tap that
		// arrives after the fragment has been detached.
		image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		tvNetError = (TextView) view.findViewById(R.id.tvNetError);
		// The error text doubles as a retry button that runs the same load again.
		tvNetError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getImage();
			}
		});
		// Loading starts only after all three views are bound, because the first callback,
		// onLoadingStarted, already touches each of them.
		getImage();
		return view;
	}

	/**
	 * One set of options is shared by every page: the same placeholder serves loading, an empty
	 * URI and failure. Decoded bitmaps are cached on disk but not in memory.
	 */
	private final static DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bitauto__img_03)
			.showImageForEmptyUri(R.drawable.bitauto__img_03)
			.showImageOnFail(R.drawable.bitauto__img_03).cacheInMemory(false)
			.cacheOnDisk(true).build();
	
	/**
	 * Each call issues a new display request into the photo view. Started shows only the progress
	 * bar. Failed shows only the error text. Complete hides the progress bar and shows the photo.
	 * For example, a failure followed by a tap on the error text goes failed, then started, then
	 * complete.
	 */
	final void getImage() {
		ImageLoader.getImageLoader().displayImage(imageUrl, image,
				displayImageOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);
						progressBar.setVisibility(View.VISIBLE);
						image.setVisibility(View.GONE);
						tvNetError.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						tvNetError.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
						image.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						progressBar.setVisibility(View.GONE);
						image.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						// On cancel the visibility is left as the earlier callbacks set it.
						super.onLoadingCancelled(imageUri, view);
					}

				});
	}

}
