/*
 * Declares a stateless class with no constructor parameters and no members.
 */
package com.norrarix.flutter

class EventToRecord
