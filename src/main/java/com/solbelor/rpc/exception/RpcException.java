/*
 * Checked exception for failed remote calls; the two-argument form keeps the underlying
 * IOException or JSONException as the cause.
 */
package com.solbelor.rpc.exception;

public class RpcException extends Exception {
    private static final long serialVersionUID = 1L;

    public RpcException(String message) {
        super(message);
    }

    public RpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
