/*
 * Serializable so it can be put into an Intent or a Bundle. Its fields are public and set
 * directly, with no checks.
 */
package cn.callalin.android.share.model;

import java.io.Serializable;

/**
 * What the share panel shares: the text (or, when empty, the configured or default text) and a
 * picture, which is first copied where the share apps can read it when convertImage is set.
 */
public class ShareParams implements Serializable {
    public String text;
    public String defaultText;
    public String imagePath;
    public boolean convertImage;
}
