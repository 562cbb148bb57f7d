package com.norrarix.flutter

/**
 * 用来展示会议中不同HeadTop
 */
class EventFlutterRefreshMeetingTopbar
