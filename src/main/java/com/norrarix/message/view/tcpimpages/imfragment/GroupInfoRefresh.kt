/*
 * Declares an empty class that has no members or behavior.
 */
package com.norrarix.message.view.tcpimpages.imfragment

class GroupInfoRefresh
