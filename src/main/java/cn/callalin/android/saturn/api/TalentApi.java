/*
 * Fetches one club's talent card with a single GET on the club id, mapping the response data onto
 * TalentCardJsonData.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.data.club.TalentCardJsonData;

/**
 * The talents of a club: its leader, managers and most active users.
 */
public class TalentApi extends SaturnBaseApi {

    /**
     * clubId is a long, so it is written into the query as its decimal digits.
     */
    public TalentCardJsonData getTalentCard(long clubId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/club/talent-card.htm?clubId=" + clubId, TalentCardJsonData.class);
    }
}
