/*
 * Declares an interface with no members, so it has no endpoints.
 */
package com.norrarix.ddbeslibrary.api

interface PushApi
