package com.pelratra.openbank.clt.dsbridge;

/**
 * This is a callback for the return value of a call.
 * @param <T> return value type
 */
public interface OnReturnValue<T> {
    /**
     * Return result of the call
     * @param retValue Return value of the call
     */
    void onValue(T retValue);
}
