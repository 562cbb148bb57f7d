/*
 * Retrofit service for the file store (pan paths) and upload configuration: fetching file ids,
 * registering uploaded files, getting storage session tokens and bucket configs, and getting
 * temporary download links or sessions. Each call returns a cold Flowable of the server Result, so
 * nothing is sent until it is subscribed. Only the first method takes an Authorization token
 * parameter.
 */
package com.norrarix.ddbeslibrary.api;

import com.norrarix.ddbeslibrary.bean.CosBucketConfig;
import com.norrarix.ddbeslibrary.bean.DownloadFileSession;
import com.norrarix.ddbeslibrary.bean.PanFileBean;
import com.norrarix.ddbeslibrary.bean.PanLinkRequest;
import com.norrarix.ddbeslibrary.bean.PanLinkResult;
import com.norrarix.ddbeslibrary.bean.PanUploadResult;
import com.norrarix.ddbeslibrary.bean.TencentSessionBean;
import com.norrarix.ddbeslibrary.request.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public abstract interface FileUploadApi {
  @POST("pan/file/id/v1")
  public abstract Flowable<Result<List<PanFileBean>>> getPanTencentId(@Header("Authorization") String token, @Body Object body);

  @PUT("pan/file/v1")
  public abstract Flowable<Result<PanUploadResult>> uploadFile(@Body Object body);

  @GET("pan/file/token/v2")
  public abstract Flowable<Result<TencentSessionBean>> getPanTencentSessionV2();

  @GET("user/upload/config")
  public abstract Flowable<Result<CosBucketConfig>> getBucketConfig();

  @GET("pan/file/upload/bucket/v1")
  public abstract Flowable<Result<CosBucketConfig>> getPanBucketConfig();

  /**
   * Takes a typed PanLinkRequest body and parses the reply as a List of PanLinkResult.
   */
  @POST("pan/file/download/url/keys/v2")
  public abstract Flowable<Result<List<PanLinkResult>>> getPanFileTempUrl(@Body PanLinkRequest request);

  @GET("pan/file/download/v2/{fileId}")
  public abstract Flowable<Result<DownloadFileSession>> getPanDownloadSessionV2(@Path("fileId") String fileId);
}
