package cn.callalin.bitauto.order;

/**
 * 询价单的发送状态（按序号存库）：只记录不发送，或等待提交给服务器。
 */
public enum OrderSendStatus {
    NOT_SEND,
    NEED_SEND
}
