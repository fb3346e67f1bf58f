/*
 * A screen with no UI of its own. On first creation it opens the system image picker, asking for
 * several images when more than one is allowed. When the picker answers, it turns each returned
 * Uri into a path with addPath and finishes with the list. A cancelled pick or missing data
 * finishes with RESULT_CANCELED. Unreadable images are dropped, so the list can be shorter than
 * the pick, or even empty, under RESULT_OK.
 */
package cn.callalin.android.album.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks images through the system picker and hands back their local paths as the
 * "image_selected" string list (at most "image_select_count" of them). A picked content Uri is
 * copied into the app's cache so the caller gets a file path.
 */
public class SelectImageActivity extends Activity {

    public static final String EXTRA_SELECT_COUNT = "image_select_count";
    public static final String EXTRA_SELECTED = "image_selected";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the picker is already open and its result
        // still comes back here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // The count defaults to 1, which asks the picker for a single image.
            if (getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1) > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1);
        ArrayList<String> paths = new ArrayList<>();
        // Several picks arrive as ClipData and a single pick as getData, so both places are read.
        if (data.getClipData() != null) {
            // Stops once max paths are kept; for example, with max 3 and 5 picked, the first 3
            // that copy are kept.
            for (int i = 0; i < data.getClipData().getItemCount() && paths.size() < max; i++) {
                addPath(paths, data.getClipData().getItemAt(i).getUri());
            }
        } else {
            addPath(paths, data.getData());
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_SELECTED, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        // A file Uri already names a path, so it is used in place without a copy.
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        // The timestamp plus the current list size keep names apart within one result, with
        // suffixes _0, _1 and so on.
        File out = new File(getCacheDir(), "select_image_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
        // Both streams close when the block ends, even when the copy throws.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            // The path is added only after the whole copy has succeeded.
            paths.add(out.getAbsolutePath());
        } catch (Exception e) {
            // An unreadable image is left out of the result.
        }
    }
}
