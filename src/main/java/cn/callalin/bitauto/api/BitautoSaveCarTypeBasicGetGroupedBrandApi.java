/*
 * Fetches every brand grouped by letter, as a list of BrandLetterGroupEntity, with no parameters.
 * The cached base class's getArrayData overload that takes no parameter map sends the request and
 * parses the array.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;

import java.util.List;

/**
 * 易车 bitauto-safe-car-type-basic-getGroupedBrand
 */
public class BitautoSaveCarTypeBasicGetGroupedBrandApi extends BitAutoCacheBaseRequestApi<List<BrandLetterGroupEntity>> {

    @Override
    public List<BrandLetterGroupEntity> request() throws ApiException, HttpException, InternalException {
        return getArrayData("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm", BrandLetterGroupEntity.class);
    }
}
