/*
 * Builds the extra-information request for a set of road camera tickets and serialises the user's
 * answers. Files and text inputs are merged across all tickets by name, with the first one seen
 * kept. Unsupported kinds are then dropped by FileType and InfoType. The result is null when
 * nothing remains, and the two JSON helpers turn the filled-in lists into strings with fastjson,
 * giving "" for an empty list.
 */
package ticketinfo;

import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.calmetec.ticket.model.AddCarFile;
import cn.callalin.calmetec.ticket.model.AddCarInfo;
import cn.callalin.calmetec.ticket.model.AddInfoFlag;
import cn.callalin.calmetec.ticket.model.FileInfo;
import cn.callalin.calmetec.ticket.model.InputInfo;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.calmetec.ticket.util.FileType;
import cn.callalin.calmetec.ticket.util.InfoType;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddInfoHelper {

    /**
     * ticketSet must be non-null. Which duplicate counts as first follows the set's iteration
     * order. A null return means no supported file or input is needed.
     */
    public static AddInfoFlag buildAddInfoFlag(@NonNull Set<RoadCameraTicket> ticketSet) {
        AddInfoFlag addInfoFlag = new AddInfoFlag();

        Map<String, FileInfo> fileInfoMap = new HashMap<>();
        Map<String, InputInfo> inputInfoMap = new HashMap<>();
        for (RoadCameraTicket roadCameraTicket : ticketSet) {
            if (!CollectionUtils.isEmpty(roadCameraTicket.getFiles())) {
                for (FileInfo fileInfo : roadCameraTicket.getFiles()) {
                    // Deduplicates by name: if two tickets both list a file named X, only the
                    // first ticket's FileInfo is kept, so X is requested once.
                    if (!fileInfoMap.containsKey(fileInfo.getName())) {
                        fileInfoMap.put(fileInfo.getName(), fileInfo);
                    }
                }
            }

            if (!CollectionUtils.isEmpty(roadCameraTicket.getInfos())) {
                for (InputInfo inputInfo : roadCameraTicket.getInfos()) {
                    if (!inputInfoMap.containsKey(inputInfo.getName())) {
                        inputInfoMap.put(inputInfo.getName(), inputInfo);
                    }
                }
            }
        }

        // Filtering happens after merging, so a name whose kept entry is unsupported is dropped
        // even if a later ticket's entry under that name was not.
        List<FileInfo> addFileInfos = FileType.filterUnsupportedFileFileds(fileInfoMap.values());
        List<InputInfo> addInputInfos = InfoType.filterUnsupportedTextFileds(inputInfoMap.values());
        // When both lists come back empty, null is returned instead of an empty AddInfoFlag.
        if (CollectionUtils.isEmpty(addFileInfos) && CollectionUtils.isEmpty(addInputInfos)) {
            return null;
        }

        addInfoFlag.setFileList(addFileInfos);
        addInfoFlag.setInfoList(addInputInfos);
        return addInfoFlag;
    }

    /**
     * An empty list gives "" instead of the "[]" that toJSONString would produce.
     */
    public static String toCarFileJson(ArrayList<AddCarFile> listCarFileInfo) {
        if (CollectionUtils.isEmpty(listCarFileInfo)) {
            return "";
        }
        return JSON.toJSONString(listCarFileInfo);
    }

    public static String toCarInfoJson(ArrayList<AddCarInfo> listCarInfo) {
        if (CollectionUtils.isEmpty(listCarInfo)) {
            return "";
        }
        return JSON.toJSONString(listCarInfo);
    }

}
