/*
 * Declares an empty model type with no fields or methods.
 */
package cn.callalin.android.saturn.model;

public class AudioExtraModel {


}
