/*
 * AdDispatcher forwards its loaders' events to this interface. onRewardFinish carries the click
 * flag and the ecpm text.
 */
package com.androidx.provider.callback;

/**
 * What an ad request tells its caller: {@link #onClose()} comes on every close and every failure,
 * {@link #onError()} only after it.
 */
public interface ResourceCallback {
    void onClose();

    void onShow();

    void onError();

    void onRewardFinish(int clicked, String ecpm);
}
