/*
 * Carries one batch of used cars and a type string that tells whether they share the serial or the
 * brand.
 */
package cn.callalin.bitauto.data;

import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 同车系（type 为 series）或同品牌的二手车
 */
public class ErshoucheResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    /**
     * The list holds ErshouCheEntity from the separate library, not DnaErshoucheResultEntity.
     */
    private List<ErshouCheEntity> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ErshouCheEntity> getList() {
        return list;
    }

    public void setList(List<ErshouCheEntity> list) {
        this.list = list;
    }
}
