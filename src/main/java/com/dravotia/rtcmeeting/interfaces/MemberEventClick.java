/*
 * Declares no methods; the adapter stores an instance but never calls it.
 */
package com.dravotia.rtcmeeting.interfaces;

public interface MemberEventClick {
}
