/*
 * Fills a serial cover view from a SerialCoverModel. It loads the cover image and shows or hides
 * the picture-count area. A click opens CarImageListActivity with the serial, an order type and,
 * when present, the car entity. The click listener is only set inside bind, so bind must run
 * before toCarImageListActivity can be reached from a click.
 */
package cn.callalin.bitauto.carserial.serialcover;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.CarImageListActivity;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

public class SerialCoverPresenter extends BitautoBasePresenter<SerialCoverView, SerialCoverModel> {

    public SerialCoverPresenter(SerialCoverView view) {
        super(view);
    }

    @Override
    public void bind(final SerialCoverModel model) {
        // The model's serial entity is dereferenced here and below, so it must not be null.
        String coverImage = model.getSerialEntity().getCoverImage();
        String imageUrl = PictureUtil.changeImageUrlSize(coverImage, 4);
        // When the cover image is null, the resized URL is discarded and the serial picture is
        // loaded instead.
        if (coverImage == null) {
            imageUrl = model.getSerialEntity().getCsPic();
        }

        view.getSerialCoverImageView().loadNetWorkImage(imageUrl, R.drawable.bitauto__img_02);
        // With a count of zero or less, the info layout is hidden and this call sets no click
        // listener.
        if (model.getSerialEntity().getImageCount() > 0) {

            view.getSerialImageInfoLayout().setVisibility(View.VISIBLE);

            int remoteShowPicturesNumber = RemoteConfigUtil.getIntegerValue("bitauto_show_pictures_number", 0);
            int showPicturesNumber = model.getSerialEntity().getImageCount();
            Constant.instance();
            // 默认最多展示5000张
            showPicturesNumber = Math.min(showPicturesNumber, 5000);
            // A remote value of 0 means there is no remote cap. For example, 8000 images are shown
            // as 5000, and with a remote value of 300 they are shown as 300.
            if (remoteShowPicturesNumber != 0) {
                showPicturesNumber = Math.min(showPicturesNumber, remoteShowPicturesNumber);
            }
            // The text shows the capped count, not the raw image count.
            view.getSerialImageInfoTextView().setText(showPicturesNumber + "张");
            final int tempShowPicturesNumber = showPicturesNumber;
            final int tempRemoteShowPicturesNumber = remoteShowPicturesNumber;

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系-点击车型图解"));

                    try {
                        // Any exception from building or starting the intent is only logged, so
                        // the click then has no visible effect.
                        toCarImageListActivity(model, tempRemoteShowPicturesNumber, tempShowPicturesNumber);
                    } catch (Exception e) {
                        LogUtils.d("Exception",  e);
                    }
                }

            });

        } else {
            view.getSerialImageInfoLayout().setVisibility(View.GONE);
        }
    }

    final void toCarImageListActivity(SerialCoverModel model, int remoteShowPicturesNumber, int tempShowPicturesNumber) {
        Intent intent = new Intent(getActivity(), CarImageListActivity.class);
        intent.putExtra("serial", model.getSerialEntity());
        // The capped count is sent only when a remote cap was configured, which mirrors the zero
        // check in bind.
        if (remoteShowPicturesNumber != 0) {
            intent.putExtra("show_pictures_number", tempShowPicturesNumber);
        }

        intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
        if (model.getMcbdCarEntity() != null) {
            intent.putExtra("mcbdCarEntity", model.getMcbdCarEntity());
        }
        startActivity(intent);
    }
}
