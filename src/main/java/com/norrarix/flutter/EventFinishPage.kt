package com.norrarix.flutter

/**
 * 关闭设置相关页面（修改密码后退出登录前发出）
 */
class EventFinishPage
