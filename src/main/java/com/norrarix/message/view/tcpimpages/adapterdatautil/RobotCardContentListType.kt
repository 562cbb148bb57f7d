package com.norrarix.message.view.tcpimpages.adapterdatautil

import com.google.gson.reflect.TypeToken

/**
 * 机器人消息卡片内容反序列化类型。
 */
class RobotCardContentListType : TypeToken<ArrayList<String>>()
