/*
 * Declares an empty public final class with no fields or methods.
 */
package com.norrarix.flutter;

public final class EventToRtcMeetingDetail {
}
