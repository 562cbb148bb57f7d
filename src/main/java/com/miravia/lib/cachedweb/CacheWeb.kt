/*
 * Declares KEY_CACHE, a single top-level string constant for this package.
 */
package com.miravia.lib.cachedweb

const val KEY_CACHE = "cache_web"
