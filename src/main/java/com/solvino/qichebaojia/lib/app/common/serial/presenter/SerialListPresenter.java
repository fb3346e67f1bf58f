/*
 * Loads a brand's serial groups and its competing brands for an ISerialListView. getSerialList
 * shows loading, requests the data, passes on the brand info when present, and keeps the full
 * group list in allSerialGroups. It then sends either the whole list or the leading part from
 * firstGroups, with a flag that says whether groups were held back. seeAll later sends the kept
 * list, so it does nothing before a successful load. getCompeteBrandList is a separate request
 * with its own callbacks.
 */
package com.solvino.qichebaojia.lib.app.common.serial.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialListView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetCompeteBrandListRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialListRequester;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌下的车系。With showPart, a long list first shows its leading groups up to PART_SERIAL_COUNT
 * serials, and seeAll shows the whole list.
 */
public class SerialListPresenter extends BasePresenter<ISerialListView> {
    /**
     * This threshold counts serials, not groups.
     */
    static final int PART_SERIAL_COUNT = 10;

    /**
     * Set once at construction. When it is false, the whole list is always sent and hasMore is
     * false.
     */
    private final boolean showPart;
    /**
     * Set only by a successful getSerialList; it stays null until then and is replaced by each
     * later load.
     */
    private List<SerialGroupEntity> allSerialGroups;

    public SerialListPresenter(ISerialListView view, boolean showPart) {
        super(view);
        this.showPart = showPart;
    }

    public void getSerialList(String brandId) {
        if (getView() != null) {
            getView().showLoading();
        }
        // A brandId that is not a number becomes -1 through parseId and is still sent.
        new GetSerialListRequester(parseId(brandId)).request(new McbdRequestCallback<GetSerialListRsp>() {
            @Override
            public void onApiSuccess(GetSerialListRsp rsp) {
                if (getView() == null) {
                    return;
                }
                if (rsp != null && rsp.getBrand() != null) {
                    getView().updateBrandInfo(rsp.getBrand());
                }
                // A missing response or group list becomes an empty list, so neither part nor
                // allSerialGroups is ever null below.
                allSerialGroups = rsp != null && rsp.getSerialGroupList() != null
                        ? rsp.getSerialGroupList() : new ArrayList<SerialGroupEntity>();
                List<SerialGroupEntity> part = showPart ? firstGroups(allSerialGroups, PART_SERIAL_COUNT) : allSerialGroups;
                // hasMore compares group counts. For example, groups of 6, 5, 3 and 2 serials with
                // showPart give a part of the first two groups (11 serials), and 2 < 4 makes
                // hasMore true.
                getView().updateSerialList(part, part.size() < allSerialGroups.size());
            }

            @Override
            public void onNetError(String msg) {
                if (getView() != null) {
                    // ISerialListView has no hideLoading, so ending the loading state on a failure
                    // is left to onNetError and updateSerialListFailed.
                    getView().onNetError();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                if (getView() != null) {
                    getView().updateSerialListFailed();
                }
            }
        });
    }

    /**
     * The leading groups, whole, until they hold at least count serials.
     */
    static List<SerialGroupEntity> firstGroups(List<SerialGroupEntity> groups, int count) {
        List<SerialGroupEntity> part = new ArrayList<>();
        int serials = 0;
        for (SerialGroupEntity group : groups) {
            // The check comes before the add, so the group that crosses count is kept whole. With
            // count 10 and groups of 6 and 5, both groups are taken. A count of 0 or an empty
            // input returns an empty list.
            if (serials >= count) {
                break;
            }
            part.add(group);
            List<SerialEntity> list = group.getSerialList();
            // A group with a null serial list counts as zero serials but is still included.
            serials += list != null ? list.size() : 0;
        }
        return part;
    }

    /**
     * 显示全部车系
     */
    public void seeAll() {
        // Before a successful load allSerialGroups is null, and nothing is sent.
        if (getView() != null && allSerialGroups != null) {
            getView().showAllSerialList(allSerialGroups);
        }
    }

    public void getCompeteBrandList(String brandId) {
        // Success passes data on unchanged, possibly null. Both kinds of failure end in
        // updateCompeteBrandListFailed.
        new GetCompeteBrandListRequester(parseId(brandId)).request(new McbdRequestCallback<List<BrandEntity>>() {
            @Override
            public void onApiSuccess(List<BrandEntity> data) {
                if (getView() != null) {
                    getView().updateCompeteBrandList(data);
                }
            }

            @Override
            public void onNetError(String msg) {
                if (getView() != null) {
                    getView().updateCompeteBrandListFailed();
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                if (getView() != null) {
                    getView().updateCompeteBrandListFailed();
                }
            }
        });
    }

    /**
     * 车系列表广告位：adverts come from the advert SDK, which places none here.
     */
    public void getSerialListAd(long brandId) {
    }

    /**
     * Any value that is not a long gives -1. A null id also gives -1, because Long.parseLong
     * throws NumberFormatException for null.
     */
    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
