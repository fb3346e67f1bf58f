/*
 * Runnable that carries one phone submission, with its city code and plate, to SubmitRequest when
 * it runs.
 */
package app.calmetec.viewholder;

import app.util.Logger2;
import request.SubmitRequest;

/**
 * Sends the phone for the car's violation reminders; a failure is only logged.
 */
public class PhoneSubmitTask implements Runnable {
    private final SubmitRequest request;
    private final String cityCode;
    private final String plate;
    private final String phone;

    public PhoneSubmitTask(SubmitRequest request, String cityCode, String plate, String phone) {
        this.request = request;
        this.cityCode = cityCode;
        this.plate = plate;
        this.phone = phone;
    }

    @Override
    public void run() {
        // Any Exception is caught and logged with the service holder's tag, so the run ends
        // quietly and the caller is not told about the failure.
        try {
            request.submitPhone(cityCode, plate, phone);
        } catch (Exception e) {
            Logger2.w(ServiceViewHolder.Companion.getTAG(), "submit phone failed: " + e);
        }
    }
}
