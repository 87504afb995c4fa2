package com.garvazo.wyk.son.base;

/**
 * What a screen is told by a presenter.
 */
public interface BaseView {

    void loadBefore(int type);

    void loadSuccess(Object data);

    void loadFailed(String msg);

    void loadAfter();
}
