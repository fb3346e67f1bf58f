/*
 * Records which page the guide sits on, fixed at construction, and the used-car car it opens,
 * which starts null and is set once known.
 */
package cn.callalin.bitauto.carserial.moonguide;

import cn.callalin.bitauto.data.McbdCarEntity;

/**
 * The guide to the car prices app on a serial or a model page, with the car it opens there.
 */
public class MoonGuideModel {
    public enum Source {
        SERIAL, MODEL
    }

    private Source source;
    private McbdCarEntity mcbdCarEntity;

    public MoonGuideModel(Source source) {
        this.source = source;
    }

    public Source getSource() {
        return source;
    }

    public McbdCarEntity getMcbdCarEntity() {
        return mcbdCarEntity;
    }

    public void setMcbdCarEntity(McbdCarEntity mcbdCarEntity) {
        this.mcbdCarEntity = mcbdCarEntity;
    }
}
