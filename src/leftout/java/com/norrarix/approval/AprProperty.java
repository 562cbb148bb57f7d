/*
 * Contract for an approval item: its type, result, short content and how it handles an activity
 * result.
 */
package com.norrarix.approval;

import android.content.Intent;

public interface AprProperty {
    int getType();

    String getResult();

    /**
     * 获取内容简短的方法
     */
    String getShortContent();

    boolean checkResult(int requestCode, int resultCode, Intent data);
}
