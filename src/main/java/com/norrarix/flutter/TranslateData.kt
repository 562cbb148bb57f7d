package com.norrarix.flutter

/**
 * With no members, instances carry no data and compare by identity.
 */
class TranslateData
