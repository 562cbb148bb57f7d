/*
 * An empty final class with no fields, methods or constructor declared.
 */
package com.norrarix.message.view.tcpimpages.imfragment;

public final class GroupInfoRefresh {
}
