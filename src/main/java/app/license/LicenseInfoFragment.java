/*
 * Shows a licence form and fills it from the entity passed in the arguments, or from a fresh one.
 * On save it checks the fields, writes them back into that same entity, stores it and moves on to
 * the score list. Name and number are plain edit fields whose listeners only track taps. Archive
 * number and date are text views changed through dialogs, whose callbacks write back through the
 * static getters. The entity field is set in onCreateView and reused by save, so save only works
 * once the view exists.
 */
package app.license;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.calmetec.util.EventTracker;
import app.calmetec.util.ToastUtils;
import app.calmetec.validation.IdCodeValidator;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.activity.QueryScoreListActivity;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;

import dialog.DateSelectDialog;
import dialog.TextInputDialog;

import storage.LicenseStorage;

/**
 * The licence form: holder, licence number, archive number and first issue date. Saving keeps the
 * licence (the one in the arguments under "key_extra_license" when editing) and opens the score
 * list.
 */
public class LicenseInfoFragment extends CallalinFragment implements View.OnClickListener {
    public static final String KEY_EXTRA_LICENSE = "key_extra_license";

    private DrivingLicenseEntity license;
    private EditText nameView;
    private EditText numberView;
    private TextView archiveTextView;
    private TextView dateTextView;

    /**
     * Static accessors used by the dialog callbacks in this package; both return null until
     * onCreateView has run.
     */
    public static TextView getArchiveTextView(LicenseInfoFragment fragment) {
        return fragment.archiveTextView;
    }

    public static TextView getDateTextView(LicenseInfoFragment fragment) {
        return fragment.dateTextView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calmetec__fragment_license_info, container, false);
        nameView = (EditText) view.findViewById(R.id.license_info_name);
        numberView = (EditText) view.findViewById(R.id.license_info_number);
        archiveTextView = (TextView) view.findViewById(R.id.license_info_archive);
        dateTextView = (TextView) view.findViewById(R.id.license_info_date);
        nameView.setOnClickListener(OwnerNameClickListener.INSTANCE);
        numberView.setOnClickListener(LicenseNumberClickListener.INSTANCE);
        archiveTextView.setOnClickListener(this);
        dateTextView.setOnClickListener(this);
        view.findViewById(R.id.license_info_save).setOnClickListener(this);

        // A missing argument, or one of another type, falls back to a new empty entity, so the
        // form then creates a licence instead of editing one.
        Object extra = getArguments() == null ? null : getArguments().getSerializable(KEY_EXTRA_LICENSE);
        license = extra instanceof DrivingLicenseEntity ? (DrivingLicenseEntity) extra : new DrivingLicenseEntity();
        nameView.setText(license.getName());
        numberView.setText(license.getLicenseNumber());
        archiveTextView.setText(license.getArchiveNumber());
        dateTextView.setText(license.getFirstIssueDate());
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.license_info_archive) {
            ArchiveNumberClickListener.INSTANCE.onClick(v);
            // The dialog opens with the current archive text, and ArchiveNumberCallback puts its
            // result back into the same view.
            new TextInputDialog(getContext(), getString(R.string.calmetec__license_archive),
                    archiveTextView.getText().toString(), new ArchiveNumberCallback(this)).show();
        } else if (id == R.id.license_info_date) {
            new DateSelectDialog(getContext(), new TextUpdateCallback(this)).show();
        } else if (id == R.id.license_info_save) {
            save();
        }
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        // The number is trimmed and upper-cased before validation, so lowercase letters typed into
        // it are checked and stored in upper case.
        String number = numberView.getText().toString().trim().toUpperCase();
        String archive = archiveTextView.getText().toString().trim();
        // Checks run in the order name, number, archive; the first failure shows its hint and
        // returns before the entity is touched. The date is never checked and may be saved empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(getString(R.string.calmetec__license_name_hint));
            return;
        }
        if (!IdCodeValidator.isValid(number)) {
            ToastUtils.showToast(getString(R.string.calmetec__license_number_hint));
            return;
        }
        if (TextUtils.isEmpty(archive)) {
            ToastUtils.showToast(getString(R.string.calmetec__license_archive_hint));
            return;
        }
        license.setName(name);
        license.setLicenseNumber(number);
        license.setArchiveNumber(archive);
        license.setFirstIssueDate(dateTextView.getText().toString());
        // Any score the entity held is cleared before storing, so the saved licence keeps no score
        // from before the edit.
        license.setScore(null);
        new LicenseStorage().save(license);
        EventTracker.LicenseQueryEvents.clickSaveAndQuery();
        QueryScoreListActivity.launch(getActivity());
        // The host activity closes after the score list is launched, so going back from that list
        // does not return to this form.
        getActivity().finish();
    }

    @Override
    public String getStatName() {
        return "驾照信息";
    }
}
