/*
 * Answers that a channel's ProxyManager sends back: onProtocol and onExit carry only a boolean,
 * while the other results add a ProxyError, and also a uid, role or order id where one applies.
 */
package com.torleren.proxy;

/**
 * How a channel's ProxyManager answers BstSDKManager.
 */
public interface ProxyCallback {
    void onProtocol(boolean agree);

    void onInit(boolean success, ProxyError error);

    void onLogin(boolean success, String uid, ProxyError error);

    void onLogout(boolean success, ProxyError error);

    void onChangeAccount(boolean success, String uid, ProxyError error);

    void onUpdateRole(boolean success, ProxyRole role, ProxyError error);

    void onPay(boolean success, String orderId, ProxyError error);

    void onExit(boolean success);

    // 浮标等处发起的切换账号
    void doChangeAccount();
}
