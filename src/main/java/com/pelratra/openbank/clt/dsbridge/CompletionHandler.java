package com.pelratra.openbank.clt.dsbridge;

/**
 * Handler for returning the result of a call.
 * @param <T> return type
 */
public interface CompletionHandler<T> {
    /**
     * Return result of the call
     *
     * @param retValue Return value of the call
     */
    void complete(T retValue);

    /**
     * Complete, but with no data
     */
    void complete();

    /**
     * Set progress data
     * @param value value
     */
    void setProgressData(T value);
}
