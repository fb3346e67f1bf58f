package cn.callalin.android.saturn.ui;

public class NavigationBarLayout {
}
