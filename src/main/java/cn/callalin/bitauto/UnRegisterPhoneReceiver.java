/*
 * Single-method contract; implementers unregister their phone receiver when
 * unregisterThePhoneReceiver is called.
 */
package cn.callalin.bitauto;

/**
 * 反注册广播
 */
public interface UnRegisterPhoneReceiver {
    void unregisterThePhoneReceiver();
}
