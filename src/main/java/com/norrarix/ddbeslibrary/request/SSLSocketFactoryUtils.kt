package com.norrarix.ddbeslibrary.request

import android.annotation.SuppressLint

import java.security.SecureRandom
import java.security.cert.X509Certificate

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * TLS that accepts every certificate, paired with TrustAllHostnameVerifier for the app's clients.
 */
object SSLSocketFactoryUtils {

    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    fun createTrustAllManager(): X509TrustManager {
        return object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

            override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
    }

    fun createSSLSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf<TrustManager>(createTrustAllManager()), SecureRandom())
        return context.socketFactory
    }
}
