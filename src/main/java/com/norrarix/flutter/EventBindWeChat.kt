package com.norrarix.flutter

/*
绑定微信成功
 */
class EventBindWeChat
