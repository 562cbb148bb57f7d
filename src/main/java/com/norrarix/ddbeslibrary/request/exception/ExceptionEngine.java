/*
 * Turns any Throwable from a request into an ApiException holding a code and a user-facing
 * message. Retrofit HTTP errors keep their status code and get a message chosen per status, and a
 * ServerException keeps the server's code and usually its message. Parse, host, connect and
 * timeout failures map to PARSE_ERROR or NETWORD_ERROR, and everything else maps to UNKNOWN.
 */
package com.norrarix.ddbeslibrary.request.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.norrarix.ddbeslibrary.request.RequestHelper;
import com.norrarix.ddbeslibrary.utils.CommonUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * @类描述：异常转换处理
 */
public class ExceptionEngine {

    /**
     * Matched against the HTTP status like the constants below; a 301 reply is reported as a phone
     * number not yet registered.
     */
    private static final int USERNOREGISTER = 301;
    //对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int PARAMERROR = 400;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The message starts empty and the switch fills it; for example a 503 reply yields
            // code 503 with the maintenance-or-overload text, while an unlisted status such as 429
            // falls to the generic network-error text.
            ex = new ApiException(e, httpException.code(), "");
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    // For 401 the text comes from CommonUtils.dealHttpException rather than from a
                    // fixed string.
                    ex.setMessage(CommonUtils.INSTANCE.dealHttpException(httpException));
                    break;
                case USERNOREGISTER:
                    ex.setMessage("此手机号尚未注册担当办公，请注册后登录");
                    break;
                case FORBIDDEN:
                    ex.setMessage("服务器已经理解请求，但是拒绝执行它");
                    break;
                case NOT_FOUND:
                    ex.setMessage("服务器异常，请稍后再试");
                    break;
                case INTERNAL_SERVER_ERROR:
                    ex.setMessage("服务器遇到了一个未曾预料的状况，导致了它无法完成对请求的处理");
                    break;
                case BAD_GATEWAY:
                    ex.setMessage("作为网关或者代理工作的服务器尝试执行请求时，从上游服务器接收到无效的响应");
                    break;
                case SERVICE_UNAVAILABLE:
                    ex.setMessage("由于临时的服务器维护或者过载，服务器当前无法处理请求");
                    break;
                case GATEWAY_TIMEOUT:
                    ex.setMessage("作为网关或者代理工作的服务器尝试执行请求时，" +
                            "未能及时从上游服务器（URI标识出的服务器，例如HTTP、FTP、LDAP）或者辅助服务器（例如DNS）收到响应;");
                    break;
                case REQUEST_TIMEOUT:
                    ex.setMessage("请求超时");
                    break;
                case PARAMERROR:
                    ex.setMessage("请求参数错误");
                    break;
                default:
                    ex.setMessage("网络错误");
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            // Code and message are copied from the ServerException, so the cases below only
            // overwrite the message or leave it as the constructor set it.
            ex = new ApiException(resultException, resultException.code, resultException.message);
            switch (resultException.code) {
                case ErrorType.NETWORD_ERROR: {
                    ex.setMessage("网络异常");
                    ex.setMessage(resultException.message);
                    break;
                }
                case ErrorType.ERROR_TOKEN:
                // Token-refresh and relogin codes keep the constructor's message and skip the log
                // line.
                case ErrorType.ERROR_RELOGIN: {
                    break;
                }
                default : {
                    // Messages that mention failed authentication, a long absence from login or a
                    // login elsewhere skip both the explicit set and the log line.
                    if (resultException.message.contains("认证失败") || resultException.message.contains("长时间不登录") || resultException.message.contains("在其他地方登录")) {

                    } else {
                        ex.setMessage(resultException.message);
                        RequestHelper.INSTANCE .showLogLine("ExceptionEngine: msg = ["+ex.getMessage()+"]");
                    }
                }
            }
            return ex;
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            // Gson, org.json and Android parse failures all become PARSE_ERROR with one fixed
            // message.
            ex = new ApiException(e, ErrorType.PARSE_ERROR, "");
            ex.setMessage("解析错误");
            return ex;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            // Unresolvable hosts and refused connections share NETWORD_ERROR with the timeouts
            // below and are told apart only by their message.
            ex = new ApiException(e, ErrorType.NETWORD_ERROR, "");
            ex.setMessage("请检查网络连接");
            return ex;
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            ex = new ApiException(e, ErrorType.NETWORD_ERROR, "");
            ex.setMessage("连接超时");
            return ex;
        } else {
            // Any other Throwable, including runtime errors from the stream, falls back to UNKNOWN
            // (1000).
            ex = new ApiException(e, ErrorType.UNKNOWN, "");
            ex.setMessage("未知错误");
            return ex;
        }
    }
}
