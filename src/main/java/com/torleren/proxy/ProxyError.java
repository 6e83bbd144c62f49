/*
 * Pairs a numeric code with a message; both fields are public and can be changed after
 * construction.
 */
package com.torleren.proxy;

public class ProxyError {
    public int code;
    public String msg;

    public ProxyError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
