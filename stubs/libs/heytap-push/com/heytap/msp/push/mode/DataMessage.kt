// Stand-in for OPPO/Heytap Push's DataMessage (com.heytap.msp.push.mode).
package com.heytap.msp.push.mode

/** A pass-through data message; content is its payload. */
class DataMessage(val content: String?)
