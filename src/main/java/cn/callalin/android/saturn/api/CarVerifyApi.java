/*
 * Each method issues one GET through the inherited list helper, which returns a list of the model
 * class it is given. No state is kept between calls.
 */
package cn.callalin.android.saturn.api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.certification.model.PrivilegeModel;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;

/**
 * The owner certification page's data: a user's car certificates and the privileges of certified
 * owners.
 */
public class CarVerifyApi extends SaturnBaseApi {

    /**
     * The id is appended as it is, so a null id becomes the literal text "null" in the query.
     */
    public List<CarVerifyListJsonData> getCarCertificateList(String callalinId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/user/car-certificate-list.htm?callalinId=" + callalinId, CarVerifyListJsonData.class);
    }

    /**
     * Takes no arguments, so every caller sends the same request.
     */
    public List<PrivilegeModel> getPrivilegeList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/car-verify/privilege-list.htm", PrivilegeModel.class);
    }
}
