/*
 * Builds a TLS socket factory whose trust manager hands each server chain check to the device's
 * default X509 trust manager, so server certificates are judged as the platform would judge them.
 * createSSLSocketFactory calls createTrustAllManager, which looks up the platform manager anew on
 * each call.
 */
package com.norrarix.ddbeslibrary.request

import android.annotation.SuppressLint

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS that checks server certificates against the platform trust store, paired with TrustAllHostnameVerifier for the app's clients.
 */
object SSLSocketFactoryUtils {

    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    fun createTrustAllManager(): X509TrustManager {
        // Fetched once per call and captured by the returned object, so every check on that
        // manager reuses it.
        val platform = systemTrustManager()
        return object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

            override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                // Throws the platform's CertificateException when the chain does not check out,
                // which fails the handshake.
                platform.checkServerTrusted(chain, authType)
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
    }

    private fun systemTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default CA certificates.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory offers no X509 manager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    fun createSSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is presented.
        context.init(null, arrayOf<TrustManager>(createTrustAllManager()), SecureRandom())
        return context.socketFactory
    }
}
