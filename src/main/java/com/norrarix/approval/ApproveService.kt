/*
 * A marker interface that adds no members to RouteServiceProvider.
 */
package com.norrarix.approval

import com.norrarix.common.provider.RouteServiceProvider

interface ApproveService : RouteServiceProvider
