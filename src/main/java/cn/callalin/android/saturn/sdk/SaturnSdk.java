package cn.callalin.android.saturn.sdk;

public class SaturnSdk {
}
