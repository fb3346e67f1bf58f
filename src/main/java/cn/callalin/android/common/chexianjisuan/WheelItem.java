/*
 * An immutable text and value pair. toString returns text, which is what ListWheelAdapter shows,
 * while the date listeners read the picked row's value.
 */
package cn.callalin.android.common.chexianjisuan;

/** A row of a wheel: the text shown and the value it stands for. */
public class WheelItem {

    public final String text;
    public final String value;

    public WheelItem(String text, String value) {
        this.text = text;
        this.value = value;
    }

    @Override
    public String toString() {
        return text;
    }
}
