/*
 * Drives a ticket entry form inside rootView: a car number split into a prefix label and an
 * editable remainder, a fine amount, a date chosen in a dialog, an optional name field and one
 * photo. The form is either filled from a TicketInfo through setTicketInfo or cleared for manual
 * entry through setManualInputMode. validate checks the fields in a fixed order before the
 * activity reads them through the getters. Clicks on the prefix, date and photo areas open another
 * activity or a date dialog; the chosen photo comes back through onImageSelected, which uploads it
 * and stores the returned URL. The fields punishDate, notFuture, imagePath and imageUrl hold the
 * state that validate relies on.
 */
package app.ticket.input;

import cn.callalin.android.core.utils.DateUtils;

import cn.callalin.calmetec.dialog.DatePickerDialog;
import app.util.Logger2;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import app.calmetec.util.EventTracker;
import app.calmetec.util.CalmetecUtils;
import app.calmetec.util.ToastUtils;
import app.calmetec.util.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.SelectCityPrefixActivity;
import cn.callalin.calmetec.dialog.date.Type;
import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.ticket.model.TicketInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketInfoViewHolder implements View.OnClickListener{

    public static final String TAG = "TicketInfoViewHolder";

	public EditText carNoView;
	public EditText paymentView;
	public TextView dateView;
	public TextView carNoPrefixView;
    public TextView tipView;
    public TextView titleView;
	public TicketInputActivity activity;

    public CallalinImageView imageView;
    /**
     * Epoch milliseconds of the picked date, stored as a decimal string; null after reset, and
     * only the date dialog sets it.
     */
    public String punishDate;
    public TicketInfo ticketInfo;

    public OnCarNoChangeListener listener;
	/**
	 * Local path of the chosen photo; empty or null when there is none, and cleared again if its
	 * upload fails.
	 */
	public String imagePath;
    /**
     * URL returned by the upload for the current imagePath; it stays empty while that upload is
     * still running.
     */
    public String imageUrl;
	/**
	 * True only after the dialog picks a date no later than the current time; reset sets it back
	 * to false.
	 */
	public boolean notFuture = false;

    public View nameFieldLayout;
    public View nameDivider;
    public EditText nameView;

    public View rootView;

	/**
	 * Called by onCarNoPrefixSelected after the prefix label has changed.
	 */
	public interface OnCarNoChangeListener {
		public void onChanged();
	}

	public TicketInfoViewHolder(View rootView, TicketInputActivity activity) {
        this.rootView = rootView;
		this.activity = activity;
		initView();
	}

	public void setListener(OnCarNoChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Every other method dereferences the views looked up here, so the constructor calls this
	 * before anything else.
	 */
	private void initView() {
		carNoPrefixView = (TextView) rootView.findViewById(R.id.ticket_input_info_car_no_prefix);

		carNoView = (EditText) rootView.findViewById(R.id.ticket_input_info_car_no);
        titleView = (TextView) rootView.findViewById(R.id.ticket_input_info_title);
		// The editable part of the car number holds at most 7 characters, and letters are
		// converted to upper case.
		carNoView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7), new InputFilter.AllCaps()});
        carNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field requests focus only while it is empty.
                if (TextUtils.isEmpty(carNoView.getText().toString())) {
                    carNoView.requestFocus();
                }
            }
        });
		dateView = (TextView) rootView.findViewById(R.id.ticket_input_info_date);
		paymentView = (EditText) rootView.findViewById(R.id.ticket_input_info_payment);
		paymentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		tipView = (TextView) rootView.findViewById(R.id.ticket_input_info_tip);
        View imageLayout = rootView.findViewById(R.id.ticket_input_image_layout);
		imageView = (CallalinImageView) rootView.findViewById(R.id.ticket_input_image);

        nameFieldLayout = rootView.findViewById(R.id.ticket_input_info_name_field);
        nameDivider = rootView.findViewById(R.id.ticket_name_input_divider);
        nameView = (EditText) rootView.findViewById(R.id.ticket_input_info_name);

        // Asks for a numeric keyboard for the fine amount.
        paymentView.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        
        // These three views share onClick below, which branches on the view id.
        carNoPrefixView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
	}

	/**
	 * Checks the fields in order and stops at the first failure, showing a toast and returning
	 * false: car number, fine, non-zero fine, date, date not in the future, name if shown, photo
	 * chosen, photo uploaded.
	 */
	public boolean validate() {
		String carNo = carNoView.getText().toString().trim();
		if (StringUtils.isEmpty(carNo)) {
			ViewUtils.highlightField(carNoView);
			ToastUtils.showToast("请输入车牌号");
			return false;
		}
		String fine = paymentView.getText().toString().trim();
		if (StringUtils.isEmpty(paymentView.getText().toString().trim())) {
			ViewUtils.highlightField(paymentView);
			ToastUtils.showToast("请输入认罚金额");
			return false;
		}
        try{
            // "0" or "00" is rejected here; a fine that does not parse as an int throws, is
            // logged, and validation continues.
            if(Integer.valueOf(fine) == 0){
                ToastUtils.showToast("认罚金额不能输入0");
                return false;
            }
        }catch (Exception e){
            Logger2.e(TAG,e.getMessage());
        }
		if (StringUtils.isEmpty(punishDate)) {
			ToastUtils.showToast("请输入认罚日期");
			return false;
		}
		// A date that was picked but lies after the current time still leaves this false.
		if(!notFuture){
			ToastUtils.showToast("不能输入未来时间");
            return false;
        }
        String punisher = nameView.getText().toString().trim();
        // The name is required only while its field is visible.
        if (nameFieldLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(punisher)) {
            ToastUtils.showToast("请输入受罚人姓名");
            return false;
        }
        if(StringUtils.isEmpty(imagePath)){
            // Scrolls the activity's ScrollView to the bottom before asking for a photo.
            ScrollView layout = (ScrollView) activity.findViewById(R.id.ticket_input_layout);
            layout.fullScroll(ScrollView.FOCUS_DOWN);
            ToastUtils.showToast("为保证数据准确，请拍摄罚单照片并上传");
            return false;
        }
        // imageUrl is set only when the upload for this same path succeeds, so an empty value here
        // means that upload has not finished.
        if(StringUtils.isNotEmpty(imagePath) && StringUtils.isEmpty(imageUrl)){
            ToastUtils.showToast("罚单照片上传中,请稍等");
            return false;
        }
		return true;
	}

	public String getCarNo() {
		// Prefix label plus the trimmed remainder, for example "京" and "A12345" give "京A12345".
		return carNoPrefixView.getText().toString()+carNoView.getText().toString().trim();
	}

	public String getFine() {
		return paymentView.getText().toString();
	}

	public String getPunishDate() {
		return punishDate;
	}

	public TicketInfo getTicketInfo() {
		return ticketInfo;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUserName() {
        // Returns an empty string while the name field is hidden, even if text was typed into it
        // earlier.
        return nameFieldLayout.getVisibility() == View.VISIBLE ? nameView.getText().toString().trim() : "";
	}

    /**
     * Once imagePath no longer matches, an upload still running for the old photo cannot store its
     * URL.
     */
    public void clearImage(){
        imageUrl = "";
        imagePath = "";
        imageView.setImageResource(R.drawable.calmetec__ic_ticket_image);
    }

    public void resetTip(){
        tipView.setText("待查询");
    }


    /**
     * reset hides the name row, so the visibility lines after it decide what is finally shown.
     */
    public void setManualInputMode(boolean isShowUserName) {
        titleView.setText("此罚单信息需要手动输入！同时上传罚单照片");
        reset();
        // Overwrites the "¥ 0" tip text that reset just set.
        resetTip();
        nameFieldLayout.setVisibility(isShowUserName ? View.VISIBLE : View.GONE);
        nameDivider.setVisibility(isShowUserName ? View.VISIBLE : View.GONE);

        setInputEnabled(true);
    }

    private void setInputEnabled(boolean isEnabled) {
        carNoPrefixView.setEnabled(isEnabled);
        carNoView.setEnabled(isEnabled);
        dateView.setClickable(isEnabled);
        paymentView.setEnabled(isEnabled);
    }

	/**
	 * Clears every field and flag, so validate fails until a car number, fine, date and photo are
	 * entered again; the prefix returns to "京".
	 */
	public void reset() {
        ticketInfo = null;
        punishDate = null;
        notFuture = false;
        carNoPrefixView.setText("京");
		carNoView.setText("");
		dateView.setText("");
		paymentView.setText("");
		tipView.setText(String.format(Locale.getDefault(), "¥ %d", 0));

        nameFieldLayout.setVisibility(View.GONE);
        nameDivider.setVisibility(View.GONE);
        nameView.setText("");

        clearImage();
	}

	/**
	 * A null ticket returns at once and leaves the form unchanged; punishDate and notFuture are
	 * not touched, so a date must still be picked before validate passes.
	 */
	public void setTicketInfo(TicketInfo ticketInfo,boolean enable,boolean isPersionInfoEnable) {
		if (ticketInfo == null) {
            Logger2.d(TAG, "setTicketInfo: ticketInfo is null");
			return;
		}
        titleView.setText("请确认以下信息");
        nameFieldLayout.setVisibility(isPersionInfoEnable ? View.VISIBLE : View.GONE);
        nameDivider.setVisibility(isPersionInfoEnable ? View.VISIBLE : View.GONE);

		this.ticketInfo = ticketInfo;
        try{
            if(StringUtils.isNotEmpty(ticketInfo.getCarNo())){
                if(ticketInfo.getCarNo().length() >= 1){
                    // The first character goes to the prefix label and the rest to the car number
                    // field, so "京A12345" gives "京" and "A12345".
                    carNoPrefixView.setText(ticketInfo.getCarNo().substring(0,1));
                }
            }
        }catch (Exception e){
            Logger2.d(TAG, "exception=" + e);
        }

        if(StringUtils.isNotEmpty(ticketInfo.getCarNo()) && ticketInfo.getCarNo().length()>1){
            carNoView.setText(ticketInfo.getCarNo().substring(1));
        } else {
            carNoView.setText("");
        }
        // Puts the cursor after the filled-in text.
        carNoView.setSelection(carNoView.getText().length());

        // A date of zero or less is shown as a placeholder text instead of a formatted date.
        if(ticketInfo.getPunishDate() <= 0){
            dateView.setText("暂无此信息");
        } else {
            Date date = new Date(ticketInfo.getPunishDate());
            dateView.setText(DateUtils.formatDate(date));
        }
        paymentView.setText(CalmetecUtils.trimZeroSuffix(ticketInfo.getFine()));
        tipView.setText(String.format("¥ %s",CalmetecUtils.trimZeroSuffix(ticketInfo.getServiceFee())));

        // Locks or unlocks the prefix, car number, date and fine controls together; the name field
        // and photo are not affected.
        setInputEnabled(enable);
	}

	@Override
	public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ticket_input_info_car_no_prefix) {
            // Hides the soft keyboard before opening the prefix list; the chosen prefix is not
            // returned here but applied when onCarNoPrefixSelected is called.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                //隐藏软键盘
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            Intent cityPrefixIntent = new Intent(activity, SelectCityPrefixActivity.class);
            activity.startActivity(cityPrefixIntent);
        } else if (id == R.id.ticket_input_info_date) {
            EventTracker.OverdueFeeEvents.clickConfirmDate();
            // The dialog opens on the current time; on confirm it shows the date, stores its
            // milliseconds, and sets notFuture by comparing with the current time, where an equal
            // time counts as not in the future.
            final DatePickerDialog dialog = new DatePickerDialog(
                    activity,
                    Type.YEAR_MONTH_DAY,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(Calendar calendar) {
                            dateView.setText(DateUtils.formatDate(calendar.getTime()));
                            punishDate = String.valueOf(calendar.getTimeInMillis());
                            if(calendar.getTimeInMillis() > System.currentTimeMillis()){
                                notFuture = false;
                            }else {
                                notFuture = true;
                            }
                        }
                    });

            dialog.setTime(System.currentTimeMillis());
            dialog.show();
        } else if (id == R.id.ticket_input_image_layout) {
            EventTracker.OverdueFeeEvents.clickPhotoCapture();
            Intent intent = new Intent(activity, SelectImageActivity.class);
            // Allows one image with no preselected list; the result comes back with request code
            // 4097 and is read by onImageSelected from the "image_selected" extra.
            intent.putExtra("image_select_count", 1);
            ArrayList<String> selectedImages = null;
            intent.putStringArrayListExtra("image_selected", selectedImages);
            activity.startActivityForResult(intent, 4097);
        }
	}

    public void onCarNoPrefixSelected(String prefix) {
        carNoPrefixView.setText(prefix);
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Takes the first returned path and clears imageUrl so validate blocks until the upload
     * finishes, shows the local file as a preview, then passes the upload to
     * CallalinConfig.execute and applies its result through runOnUiThread.
     */
    public void onImageSelected(Intent intent) {
        if (intent == null) {
            return;
        }
        List<String> photoList = intent.getStringArrayListExtra("image_selected");
        if (CollectionUtils.isEmpty(photoList)) {
            Logger2.w(TAG, "onImageSelected: photoList = null");
            return;
        }

        this.imagePath = photoList.get(0);
        this.imageUrl = "";
        if (TextUtils.isEmpty(imagePath)) {
            Logger2.w(TAG, "onImageSelected: imagePath = null");
            return;
        }
        // The path is captured so that a later photo choice or clearImage makes this upload's
        // result stale.
        final String path = imagePath;
        final File file = new File(imagePath);

        imageView.displayImage(file, R.drawable.calmetec__ic_ticket_image);

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EventTracker.OverdueFeeEvents.uploadEvent();
                    final String url = TicketService.getInstance().updateTicketImage(file);
                    EventTracker.OverdueFeeEvents.uploadSuccessEvent();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The URL is kept only if the same photo is still selected; otherwise
                            // it is dropped.
                            if (path.equals(imagePath)) {
                                imageUrl = url;
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger2.w(TAG, "上传图片错误");
                    Logger2.e(TAG, e);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure imagePath is cleared so validate asks for a photo again,
                            // and the placeholder image comes back; the error toast is shown even
                            // for a stale upload.
                            if (path.equals(imagePath)) {
                                imagePath = null;
                                imageView.setImageResource(R.drawable.calmetec__ic_ticket_image);
                            }
                            ToastUtils.showToast("上传图片错误");
                        }
                    });
                }
            }
        });
    }

}
