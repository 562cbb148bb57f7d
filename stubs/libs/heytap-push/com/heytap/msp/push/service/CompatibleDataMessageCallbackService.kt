// Stand-in for OPPO/Heytap Push's CompatibleDataMessageCallbackService (com.heytap.msp.push.service).
package com.heytap.msp.push.service

/** The data-message service for older push service versions; it receives messages the same way. */
open class CompatibleDataMessageCallbackService : DataMessageCallbackService()
