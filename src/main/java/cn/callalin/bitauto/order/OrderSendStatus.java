/*
 * listOrders is queried with NEED_SEND.ordinal(), so new constants must go after the existing two.
 */
package cn.callalin.bitauto.order;

/**
 * 询价单的发送状态（按序号存库）：等待提交给服务器，或只记录不发送。The inquiry pages
 * (clue.*) leave the status at its default 0, so the order to be sent comes first.
 */
public enum OrderSendStatus {
    NEED_SEND,
    NOT_SEND
}
