package com.norrarix.ddbeslibrary.request.exception;

/**
 * A response whose code is not success: the server's code and message.
 */
public class ServerException extends RuntimeException {
    public int code;
    public String message;

    public ServerException(String message, int code) {
        super(message);
        this.message = message == null ? "" : message;
        this.code = code;
    }
}
