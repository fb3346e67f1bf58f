/*
 * Shows an editable share text, a logo bitmap and a content image, and draws the two images into
 * one JPEG whose bytes and encoded text form are built once at creation. initData must run before
 * initUI because initUI displays the bitmaps and composes the image from them. Any share button
 * first checks that the text is 1 to 90 characters. The "other" button sends plain text through
 * the system chooser, and each remaining button passes the text, bytes and encoded text to
 * ShareRequestUtil.share with a platform key.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.callalin.android.weibo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 微博分享
 */
public class Share extends Activity implements View.OnClickListener {
    private EditText editText;
    private String imageText;
    private byte[] imageBytes;
    private Bitmap logoBitmap;
    private Bitmap imageBitmap;

    private Bitmap createShareImage(boolean resize) {
        Bitmap top = ShareRequestUtil.loadAssetBitmap("data/share_top_bg.png");
        Bitmap bottom = ShareRequestUtil.loadAssetBitmap("data/share_bottom_bg.png");
        // The canvas is as wide as the wider of the two background images, and the logo and
        // content image are drawn at 80% of that width.
        int w = Math.max(top.getWidth(), bottom.getWidth());
        int w2 = (int) (w * 0.8);
        // h is the logo's height scaled to width w2 with its aspect ratio kept. The content image
        // is stretched into a slot of the same h. Example: top 600x100, bottom 600x80, logo
        // 400x100 gives w=600, w2=480, h=100*600*0.8/400=120 and h2=100+80+30+38+2*120=488.
        int h = (int) (((double) logoBitmap.getHeight() * (double) w * 0.8) / (double) logoBitmap.getWidth());
        int h2 = (top.getHeight() + bottom.getHeight() + 30 + 38 + h * 2);
        // With resize true the height leaves room for only one h-high slot instead of two.
        if (resize) {
            h2 = top.getHeight() + bottom.getHeight() + 30 + 38 + h;
        }
        Bitmap bg = Bitmap.createBitmap(w, h2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);
        // Fills the whole canvas with an opaque colour first, so margins and gaps are not
        // transparent, which matters once the image is compressed to JPEG.
        canvas.drawARGB(255, 228, 245, 255);
        // The top background is centred horizontally at y=0, and the logo and content image follow
        // 30 pixels below it, stacked one after the other.
        canvas.drawBitmap(top, null, new Rect((w - top.getWidth()) / 2, 0,
                (w - top.getWidth()) / 2 + top.getWidth(), top.getHeight()),
                null);
        canvas.drawBitmap(logoBitmap, null ,new Rect((w - w2) / 2,
                top.getHeight() + 30, (w - w2) / 2 + w2, top.getHeight() + 30
                        + h), null);
        canvas.drawBitmap(imageBitmap, null, new Rect((w - w2) / 2, top.getHeight() + 30 + h, (w - w2)
                / 2 + w2, top.getHeight() + 30 + h * 2), null);
        // The bottom background is anchored to the bitmap's bottom edge, so whatever height is
        // left between the content image and it forms the gap.
        canvas.drawBitmap(bottom, null, new Rect((w - bottom.getWidth()) / 2, bg.getHeight()
                - bottom.getHeight(), (w - bottom.getWidth()) / 2 + bottom.getWidth(), bg
                .getHeight()), null);
        return bg;
    }


    private void hideKeyboard() {
        try {
            // If no view has focus, getCurrentFocus returns null. The resulting exception, like
            // any other, is caught and only printed, so leaving the screen never fails here.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // 得到InputMethodManager的实例
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // 关闭软键盘
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Compresses the composed bitmap as JPEG at quality 90. On any failure it shows a toast and
     * returns null. The finally block recycles the composed bitmap in both cases, since only the
     * bytes are kept.
     */
    private byte[] buildShareImageBytes(){
        byte[] imgBytes = null;
        Bitmap img = null;
        try {
            img = createShareImage(false);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            img.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            imgBytes = baos.toByteArray();
        }catch (Exception e){
            e.printStackTrace();
            cn.callalin.android.core.utils.AdCommonUtils.showToast("出错了:" + e.toString());
        }finally {
            if (img != null) {
                img.recycle();
            }
        }
        return imgBytes;
    }
    private void initData() {
        // A non-empty "share_img_path" extra is decoded from that file, and otherwise the default
        // share bitmap is used.
        logoBitmap = ShareRequestUtil.getLogoBitmap(this);
        String logoPath = getIntent().getStringExtra("share_img_path");
        if (cn.callalin.android.core.utils.AdCommonUtils.isNotEmpty(logoPath)) {
            imageBitmap = ShareRequestUtil.decodeBitmap(new File(logoPath));
        } else {
            imageBitmap = ShareRequestUtil.getDefaultShareBitmap(this);
        }
    }

    private void initUI() {
    	editText = (EditText) findViewById(R.id.share_edit_text);
        String text = getIntent().getStringExtra("share_content");
        if (cn.callalin.android.core.utils.AdCommonUtils.isNotEmpty(text)) {
            editText.setText(text);
        }
        ImageView image1 = (ImageView) findViewById(R.id.share_image1);
        ImageView image2 = (ImageView) findViewById(R.id.share_image2);
        image1.setImageBitmap(logoBitmap);
        image2.setImageBitmap(imageBitmap);
        // The bytes and their encoded text are produced once here and reused for every share
        // button press.
        imageBytes = buildShareImageBytes();
        imageText = new String(cn.callalin.android.core.utils.EncodingUtils.encode(imageBytes));
        findViewById(R.id.btn_share_other).setOnClickListener(this);
        findViewById(R.id.btn_share_qq).setOnClickListener(this);
        findViewById(R.id.btn_share_weixin).setOnClickListener(this);
        findViewById(R.id.btn_share_sina).setOnClickListener(this);
        findViewById(R.id.top_back).setOnClickListener(new ShareBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        initData();
        initUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
    	// Length is counted in Java chars. Empty text or more than 90 chars shows a toast and
    	// stops before any sharing.
    	String import_ =  editText.getText().toString();
        Log.i("info", "lengh: "+import_.length());
        if (cn.callalin.android.core.utils.AdCommonUtils.isEmpty(import_)) {
            cn.callalin.android.core.utils.AdCommonUtils.showToast("分享文字不能为空！");
            return;
        }
        if (import_.length() > 90) {
            cn.callalin.android.core.utils.AdCommonUtils.showToast("分享的文字内容超长！");
            return;
        }
        // The "other" route sends only the text through the system chooser, and the composed image
        // is not attached.
        if (v.getId() == R.id.btn_share_other) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, import_);
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "请选择分享的方式"));
        } else {
            // The remaining buttons pass both the raw JPEG bytes and their encoded text along with
            // a platform key.
            if (v.getId() == R.id.btn_share_sina) {
                ShareRequestUtil.share("jiakaobaodian-sina", import_, imageBytes, imageText, this);
            } else if (v.getId() == R.id.btn_share_weixin) {
                ShareRequestUtil.share("jiakaobaodian-qq", import_, imageBytes, imageText, this);
            } else if (v.getId() == R.id.btn_share_qq) {
                ShareRequestUtil.share("jiakaobaodian-qq", import_, imageBytes, imageText, this);
            }
        }
    }

}
