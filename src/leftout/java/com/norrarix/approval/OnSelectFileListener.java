/*
 * Callbacks to pick a file for an approval item or preview one.
 */
package com.norrarix.approval;

import com.norrarix.ddbeslibrary.bean.UploadFileBean;

public interface OnSelectFileListener {
    void onSelect(AprProperty aprProperty, int widgetType);
    void onPreview(UploadFileBean file);
}
