/*
 * Returns the layout id to use for an item together with an int argument.
 */
package com.norrarix.common.adapter.support;

public interface MultipleType<T> {
    int getLayoutId(T t, int i);
}
