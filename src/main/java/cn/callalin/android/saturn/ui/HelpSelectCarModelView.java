/*
 * Removable car-model chip for the post page. It shows a car's picture and name taken from a
 * CarForm and reports taps on its delete icon to a callback, which decides what happens to the
 * view.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.utils.ImageUtils2;

//发帖页选车ui显示模型
public class HelpSelectCarModelView extends LinearLayout {
    private ImageView ivModelPic;
    private ImageView ivDelete;
    private TextView tvModelName;


    private String modelName;
    private String modelPicUrl;
    private int modelId;

    private CarForm carForm;

    public NotifyDeleteCarModel getNotifyDeleteCarModel() {
        return notifyDeleteCarModel;
    }

    public void setNotifyDeleteCarModel(NotifyDeleteCarModel notifyDeleteCarModel) {
        this.notifyDeleteCarModel = notifyDeleteCarModel;
    }

    private NotifyDeleteCarModel notifyDeleteCarModel;
    /**
     * The name, picture url and id are copied once here and keep those values afterwards. With a
     * null carForm they stay null, null and 0. The id is cast to int.
     */
    public HelpSelectCarModelView(final Context context, NotifyDeleteCarModel notifyDeleteCarModel, CarForm carForm) {
        super(context);
        this.notifyDeleteCarModel = notifyDeleteCarModel;
        this.carForm = carForm;
        if(carForm != null){
            this.modelPicUrl = carForm.getUrl();
            this.modelName = carForm.getCarName();
            this.modelId = (int)carForm.getCarId();
        }
        LayoutInflater.from(context).inflate(R.layout.saturn__view_publish_help_model, this, true);
        ivModelPic = (ImageView) findViewById(R.id.ivModelPic);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        tvModelName = (TextView) findViewById(R.id.tvModelName);
        tvModelName.setText(modelName);
        ImageUtils2.displayImage(ivModelPic, modelPicUrl);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a callback set later through
                // setNotifyDeleteCarModel is the one used. With no callback set, the tap does
                // nothing.
                if(HelpSelectCarModelView.this.notifyDeleteCarModel != null){
                    HelpSelectCarModelView.this.notifyDeleteCarModel.notifyDelete(HelpSelectCarModelView.this, modelId, modelName, modelPicUrl);
                }
            }
        });
    }

    public CarForm getCarForm() {
        return carForm;
    }

    /**
     * Replaces only the stored form. The displayed name and picture, and the values sent on
     * delete, keep the constructor's copies.
     */
    public void setCarForm(CarForm carForm) {
        this.carForm = carForm;
    }

    public interface NotifyDeleteCarModel {
        void notifyDelete(View delView, int modelId, String modelName, String picUrl);
    }
}
