package com.norrarix.flutter

/*
手动备案
 */
class EventBackHandSignFile
