/*
 * Supplies Retrofit with Gson converters: for each declared type it fetches the Gson TypeAdapter
 * and wraps it. Responses are read whole into a string. Blank ones become null; others are parsed
 * leniently and must end exactly at the end of the document. Requests are written as UTF-8 JSON
 * into a buffer and sent with the JSON media type.
 */
package com.norrarix.ddbeslibrary.request.gson

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken

import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import okio.Buffer

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Gson conversion for the app's Retrofit clients. Bodies are read leniently, and a body that is
 * blank converts to null instead of failing.
 */
class DalvirixGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        /**
         * JvmStatic lets Java callers write DalvirixGsonConverterFactory.create().
         */
        @JvmStatic
        fun create(): DalvirixGsonConverterFactory = create(Gson())

        @JvmStatic
        fun create(gson: Gson): DalvirixGsonConverterFactory = DalvirixGsonConverterFactory(gson)

        private val MEDIA_TYPE: MediaType? = MediaType.parse("application/json; charset=UTF-8")
    }

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return ResponseConverter(gson, adapter)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return RequestConverter(gson, adapter)
    }

    private class ResponseConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
    ) : Converter<ResponseBody, T?> {
        override fun convert(value: ResponseBody): T? {
            // use closes the body even when parsing throws.
            value.use { body ->
                val text = body.string()
                // Blank text, such as an empty 200 body, yields null instead of an end-of-input
                // error, so callers must accept a null result.
                if (text.isBlank()) return null
                val reader = gson.newJsonReader(text.reader())
                // Lenient mode accepts input that strict JSON rejects, such as unquoted names or
                // single-quoted strings.
                reader.isLenient = true
                val result = adapter.read(reader)
                // A second value after the first, as in "{}{}", leaves a token behind and is
                // rejected instead of being dropped.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
                return result
            }
        }
    }

    private class RequestConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
    ) : Converter<T, RequestBody> {
        override fun convert(value: T): RequestBody {
            val buffer = Buffer()
            val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
            val jsonWriter = gson.newJsonWriter(writer)
            adapter.write(jsonWriter, value)
            // Closing flushes the writer chain into the buffer; bytes still held in the
            // OutputStreamWriter would otherwise be missing from the body.
            jsonWriter.close()
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString())
        }
    }
}
