package com.miravia.lib.cachedweb

enum class CacheType {
    NORMAL,//标准规则
    FORCE//强制使用缓存
}
