/*
 * Declares an interface with no members, so it defines no request methods.
 */
package com.norrarix.ddbeslibrary.api;

public interface PushApi {
}
