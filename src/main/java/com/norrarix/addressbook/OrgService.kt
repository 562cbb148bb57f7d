/*
 * Adds no members and only extends RouteServiceProvider.
 */
package com.norrarix.addressbook

import com.norrarix.common.provider.RouteServiceProvider

interface OrgService : RouteServiceProvider
