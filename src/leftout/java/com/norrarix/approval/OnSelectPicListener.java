/*
 * Callbacks to pick pictures for an approval item or preview a list at an index.
 */
package com.norrarix.approval;

import java.util.ArrayList;

public interface OnSelectPicListener {
    void onSelect(AprProperty aprProperty, int widgetType);
    void onPreview(int pos, ArrayList<String> list);
}
