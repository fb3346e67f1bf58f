/*
 * start adds a headless PickFragment that opens the image picker for a single image. Its result
 * brings the first path back to upload, which runs the network call on CallalinConfig's executor
 * and posts the outcome to the main thread through ThreadUtils. The fragment reaches the uploader
 * only through a plain field set in start. The callback field is read when the result is posted,
 * so a callback set after start still hears it.
 */
package cn.callalin.android.user.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import app.util.ThreadUtils;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.api.PublishApi;
import cn.callalin.android.user.api.data.ImageUploadResult;

/**
 * Lets the user pick one image and uploads it; the callback hears the result on the main thread.
 * A cancelled pick calls neither callback method.
 */
public class ImageUploader {
    private static final String TAG = "__image_uploader__";

    public interface Callback {
        void onSuccess(ImageUploadResult result);

        void onFailure(Throwable e);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * activity must be a FragmentActivity, or the cast throws; commitAllowingStateLoss lets start
     * run even after the activity has saved its state.
     */
    public void start(Activity activity) {
        PickFragment fragment = new PickFragment();
        // Handed over as a field because the uploader and its callback are plain objects that
        // cannot go into fragment arguments.
        fragment.uploader = this;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitAllowingStateLoss();
    }

    void upload(final String path) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; any exception, including one from a bad path, ends
                    // in onFailure.
                    final String url = new PublishApi().uploadImage(new File(path));
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The callback is read when the post runs, so one cleared with
                            // setCallback(null) in the meantime is skipped.
                            if (callback != null) {
                                callback.onSuccess(new ImageUploadResult(url));
                            }
                        }
                    });
                } catch (final Exception e) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the image picker for one image and hands its path to the uploader.
     */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 1;
        ImageUploader uploader;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the system recreated has no uploader, so it removes itself without
            // opening the picker.
            if (uploader == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(getActivity(), SelectImageActivity.class);
            intent.putExtra(SelectImageActivity.EXTRA_SELECT_COUNT, 1);
            // Started from the fragment, so the result comes back to its own onActivityResult.
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            // Removed on every result for its request, before the result is checked, so a
            // cancelled pick leaves no fragment behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            ArrayList<String> paths = data.getStringArrayListExtra(SelectImageActivity.EXTRA_SELECTED);
            if (paths != null && !paths.isEmpty()) {
                // Only the first path is used, matching the single image asked for through
                // EXTRA_SELECT_COUNT.
                uploader.upload(paths.get(0));
            }
        }
    }
}
