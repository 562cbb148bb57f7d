/*
 * Single callback naming the approval item for which a node is chosen.
 */
package com.norrarix.approval;

public interface OnSelectNodeListener {
    void onSelect(AprProperty aprProperty);
}
