/*
 * Retrofit service whose one streaming GET fetches any URL given at call time and leaves the body
 * unbuffered for the caller to read.
 */
package com.norrarix.ddbeslibrary.api;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public abstract interface DownLoadApi
{
  @Streaming
  @GET
  public abstract Flowable<ResponseBody> downloadApk(@Url String url);
}
