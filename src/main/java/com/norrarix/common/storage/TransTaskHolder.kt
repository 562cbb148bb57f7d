package com.norrarix.common.storage

/**
 * 保存文件索引及其对应的Task对象
 */
class TransTaskHolder<T>(val fileIndex: String, val task: T)
