/*
 * Plain data for one gene question, filled from the server's reply and read by the gene pages; it
 * is Serializable so that it can be kept or passed as a whole.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import java.io.Serializable;
import java.util.List;

/**
 * One gene question as the server gives it: its key (a "/..." key is reported as an event too),
 * its title and its answers.
 */
public class GeneQuestion implements Serializable {
    public String key;
    public String title;
    /**
     * Shown in list order, and the pages index their answer views by this order.
     */
    public List<Option> options;

    /** An answer: the text shown, the value kept and the value reported. */
    public static class Option implements Serializable {
        public String text;
        public String value;
        public String eventValue;
    }
}
