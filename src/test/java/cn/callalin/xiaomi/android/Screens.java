/*
 * Saves a screenshot of an activity and prints a readable outline of its views, for tests to call
 * after an activity is set up. show lays out and draws the whole window, then writes the picture
 * to a PNG file. It then hands the same view tree to describe, which walks it recursively and uses
 * idName to label views that have resource ids. The outline is printed together with the
 * activity's class and the file path, and it is also returned.
 */
package cn.callalin.xiaomi.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Prints what a screen shows and saves it as a PNG under target/screens/ (tests' helper). */
public final class Screens {
    private Screens() {
    }

    /**
     * Call only after the activity is set up, since it draws the window's decor view as it stands
     * at that moment; calling it again with the same name overwrites the earlier PNG.
     */
    public static String show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's size before drawing gives every view
        // real bounds, so the picture is filled however large the test window was.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored: an existing directory is fine, and a directory that
        // could not be made surfaces as an IOException from the stream below.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        describe(root, "", text);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ", " + file + ")\n" + text);
        return text.toString();
    }

    /**
     * Walks the tree depth first and appends one line per shown view; a view that is not VISIBLE
     * is skipped together with its whole subtree.
     */
    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The id suffix is used only for positive ids with resources available, and it stays empty
        // when the name cannot be looked up.
        String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
        // A TextView, which includes buttons and edit fields, prints its text when it has any, for
        // example "  TextView #title: Hi". Other views get a line only if they have a named id or
        // are an ImageView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id)
                    .append(": ").append(((TextView) view).getText()).append('\n');
        } else if (!id.isEmpty() || view instanceof android.widget.ImageView) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children go two spaces deeper even when their parent printed no line, so the
                // indent always shows true depth.
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * getResourceEntryName throws for ids that have no resource entry, such as generated ones, and
     * catching that leaves such views unlabelled instead of failing the walk.
     */
    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
