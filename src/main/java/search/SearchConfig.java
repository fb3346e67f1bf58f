/*
 * Holds the search tab codes and a process-wide switch for hot search words. TabCode only groups
 * string constants, and nothing here maps them to behaviour. searchEnabled is a mutable static,
 * and the singleton's isHotSearchEnabled just reads it. Changing the field therefore affects every
 * user of getInstance at once.
 */
package search;

public class SearchConfig {
    public final static class TabCode {
        public final static String TAB_SO = "so";
        public final static String TAB_SR = "sr";
        public final static String TAB_SD = "sd";

        public final static String TAB_SS = "ss";
        public final static String TAB_RS = "rs";
        public final static String TAB_HS = "hs";

        public final static String TAB_DR = "dr";
        public final static String TAB_CS = "cs";

		public final static String TAB_SV = "sv";
		public final static String TAB_CB = "cb";
		public final static String TAB_SRK = "srk";
		public final static String TAB_STG = "stg";
        public final static String TAB_PS = "ps";
        public final static String TAB_CSLCT = "cslct";

        public static final String article = "atcl";
        public static final String carList = "clst";
        public static final String seriesList = "sl";
        public static final String seriesImage = "si";
        //百科
        public static final String baike = "bk";
        public static final String askList = "al";
        //问答
        public static final String ask = "qa";
        //视频
        public static final String video = "vd";
        //图集
        public static final String image = "img";
        //话题
        public static final String topic = "tpc";
        public static final String topicList = "tl";
        //自媒体
        public static final String tordaRia = "wm";
        //知识标签
        public static final String tagList = "tgl";

    }

    /**
     * Starts true; because it is public and static, any code can turn hot words off for the whole
     * process.
     */
    public static boolean searchEnabled = true;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final SearchConfig INSTANCE = new SearchConfig();

    public static SearchConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the search page shows the hot words (with the search itself).
     */
    public boolean isHotSearchEnabled() {
        return searchEnabled;
    }
}
