/*
 * Declares a location service that is built from an Android Context.
 */
package com.norrarix.ddbeslibrary.service

import android.content.Context

class LocationService(context: Context)
