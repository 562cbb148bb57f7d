/*
 * Bundles a route, organization id and approval id; all three are required.
 */
package com.norrarix.flutter

data class EventDoneWith(val route: String, val orgId: String, val approveId: String)
