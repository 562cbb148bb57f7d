/*
 * Singleton no-argument callback whose invocation does nothing and returns Unit.
 */
package com.dalvirix.library.im.imtcp.imservice

internal object OkWebSocketServiceCreatLongConnectionAndBeat1OnMessage5: Function0<Unit> {
    override operator fun invoke() {
    }

}
