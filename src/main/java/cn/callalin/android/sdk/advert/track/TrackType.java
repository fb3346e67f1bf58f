/*
 * Lists the tracked actions; each carries the lowercase word that goes into the track url.
 */
package cn.callalin.android.sdk.advert.track;

/**
 * The action a tracking url reports; its type fills ${action} of the track template.
 */
public enum TrackType {
    View("view"),
    Click("click"),
    Play("play");

    private final String type;

    TrackType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
