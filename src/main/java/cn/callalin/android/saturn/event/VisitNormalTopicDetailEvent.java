/*
 * No fields or methods; its class alone is the information carried.
 */
package cn.callalin.android.saturn.event;

public class VisitNormalTopicDetailEvent {
}
