// Stand-in for the "moon" app-promotion SDK (see MoonManager): what a rule says to show, as text.
package cn.callalin.android.moon.entity;

public class AppStrategy {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
