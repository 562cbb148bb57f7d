/*
 * Marker interface that adds nothing to RouteServiceProvider and gives the IM service its own
 * type.
 */
package com.dalvirix.library.im

import com.norrarix.common.provider.RouteServiceProvider

interface ImServiceProvider : RouteServiceProvider
