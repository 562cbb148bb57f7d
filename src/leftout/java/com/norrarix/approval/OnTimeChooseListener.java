/*
 * Single callback reporting the chosen time type as an int.
 */
package com.norrarix.approval;

public interface  OnTimeChooseListener {
    void onChooseTime(int timeType);
}
