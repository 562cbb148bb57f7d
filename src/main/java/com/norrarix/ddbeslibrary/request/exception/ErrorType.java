/*
 * Shared integer codes for request outcomes: negative values mark network, auth and token states,
 * values from 1000 mark unknown, parse and HTTP failures, and 1, 200 and -999 mark success and
 * null data.
 */
package com.norrarix.ddbeslibrary.request.exception;

/**
 * ErrorType
 */
public interface ErrorType {

    //网络错误
    public static final int NETWORD_ERROR = -1;
    //授权错误=>弹出登录框错误
    public static final int ERROR_AUTH_FAILED = -2;
    //授权过期，需要从新登录
    public static final int ERROR_RELOGIN = -3;
    //授权过期 需要刷新token
    public static final int ERROR_TOKEN = -4;
    //未知错误
    public static final int UNKNOWN = 1000;
    //解析错误
    public static final int PARSE_ERROR = 1001;

    public static final int HTTP_ERROR = 1003;

    public static final int SUCCESS = 1;
    //使用200为成功的类型码
    public static final int SERIVE_SUCCESS = 200;
    //data值为null
    public static final int DATA_NULL = -999;
}
