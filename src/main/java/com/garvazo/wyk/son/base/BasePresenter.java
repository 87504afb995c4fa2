package com.garvazo.wyk.son.base;

/**
 * Base of the presenters. Each presenter keeps the view it is given and reports to it itself.
 */
public abstract class BasePresenter<V> {
}
