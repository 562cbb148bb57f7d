/*
 * Wraps a Flowable of raw responses so that each map-shaped response is sorted by its keys and
 * re-parsed through JSON. A response holding access_token becomes a TokenBean and passes on, while
 * any other response is thrown as a ServerException. Every error in the stream, including that
 * ServerException, is printed and replaced by the ApiException that
 * ExceptionEngine.handleException builds, so subscribers see one error type.
 */
package com.norrarix.ddbeslibrary.request.exception;

import com.norrarix.ddbeslibrary.bean.TokenBean;
import com.norrarix.ddbeslibrary.request.Result;
import com.norrarix.ddbeslibrary.utils.GsonUtil;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

import java.util.Map;

import org.reactivestreams.Publisher;

public class ErrorTransformerOnlyBean implements FlowableTransformer<Object, Object> {
    private static ErrorTransformerOnlyBean instance;

    /**
     * Unlike getInstance, each call builds a fresh transformer, typed as Object, so callers must
     * cast it.
     */
    public static Object ErrorTransformerOnlyBeancreate() {
        return new ErrorTransformerOnlyBean();
    }

    @Override public Publisher apply(Flowable<Object> observable) {
        return observable.map(
                new Function<Object, Object>() {
                    @Override public Object apply(Object response) throws Exception {
                        // A token passes on unchanged; any Result, even the code-0 one built for
                        // responses lacking both keys, is thrown as a ServerException carrying its
                        // message and code.
                        Object tokenResult = getTokenResult(response);
                        if (tokenResult instanceof TokenBean) {
                            return tokenResult;
                        }
                        if (tokenResult instanceof Result) {
                            Result result = (Result) tokenResult;
                            throw new ServerException(result.getMsg(), result.getCode());
                        }
                        // Reached only when getTokenResult yields neither a TokenBean nor a
                        // Result, leaving the response untouched.
                        return response;
                    }
                }
        ).onErrorResumeNext(
                new Function<Throwable, Publisher<Object>>() {
                    @Override public Publisher<Object> apply(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Upstream errors and the ServerException thrown above all pass through
                        // the same mapping here.
                        return Flowable.error(ExceptionEngine.handleException(throwable));
                    }
                }
        );
    }

    /**
     * Creates the shared instance lazily, locking only while it is still null and checking again
     * inside the lock so that two threads do not both build one.
     */
    public static ErrorTransformerOnlyBean getInstance() {
        if (instance == null) {
            synchronized (ErrorTransformerOnlyBean.class) {
                if (instance == null) {
                    instance = new ErrorTransformerOnlyBean();
                }
            }
        }
        return instance;
    }

    private ErrorTransformerOnlyBean() {
    }

    /**
     * access_token is checked before code, so a map holding both becomes a TokenBean; non-maps and
     * maps without either key get a fresh Result with code 0.
     */
    private Object getTokenResult(Object response) {
        //判断是否属于token 的 次属性
        if (response != null && response instanceof Map) {
            //请求获取用户消息，如果返回的json 存在access_token，则判定返回的是token
            //如果存在code 则判定是 Result
            String json = GsonUtil.INSTANCE.toJson(response);
            Map map = (Map) response;
            if (map.containsKey("access_token")) {
                return GsonUtil.INSTANCE.fromJson(json, TokenBean.class);
            } else if (map.containsKey("code")) {
                return GsonUtil.INSTANCE.fromJson(json, Result.class);
            } else {
                Result result = new Result();
                result.setCode(0);
                return result;
            }
        } else {
            Result result = new Result();
            result.setCode(0);
            return result;
        }
    }
}
