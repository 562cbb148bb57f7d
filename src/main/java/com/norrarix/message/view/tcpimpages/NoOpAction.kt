/*
 * Zero-argument function that does nothing when called, usable wherever a () -> Unit is required.
 */
package com.norrarix.message.view.tcpimpages

val NoOpAction: () -> Unit = {}
