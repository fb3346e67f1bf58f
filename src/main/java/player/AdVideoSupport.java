package player;

import cn.callalin.android.video.ad.AdVideoEntity;

/**
 * Where the video view gets the ad it plays before a long video; none until a provider is set.
 */
public class AdVideoSupport {
    private static Provider provider;

    public static Provider getProvider() {
        return provider;
    }

    public static void setProvider(Provider provider) {
        AdVideoSupport.provider = provider;
    }

    public interface Provider {
        AdVideoEntity getAdVideo();
    }
}
