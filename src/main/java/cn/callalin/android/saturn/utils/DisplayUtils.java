package cn.callalin.android.saturn.utils;

public class DisplayUtils {
}
