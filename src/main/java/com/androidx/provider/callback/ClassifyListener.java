/*
 * Callers implement both methods, and error carries the failure text.
 */
package com.androidx.provider.callback;

/**
 * What a preload tells its caller: the ad is ready, or why it is not.
 */
public interface ClassifyListener {
    void success();

    void error(String msg);
}
