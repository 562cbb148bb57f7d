package com.norrarix.common.widget;

/**
 * Receives the status of the empty-state button that was tapped, so one listener can tell the
 * actions apart.
 */
public interface OnEmptyClickListener {
    /**
     * 无数据空态，点击按钮回调
     *
     * @param status 点击按钮的状态
     */
    void onAction(int status);
}
