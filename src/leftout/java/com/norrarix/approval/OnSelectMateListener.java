/*
 * Single callback naming the approval item for which a mate is chosen.
 */
package com.norrarix.approval;

public interface OnSelectMateListener {
    void onSelect(AprProperty aprProperty);
}
