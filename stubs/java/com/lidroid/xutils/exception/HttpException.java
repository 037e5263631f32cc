/* Stand-in for xUtils 2's HttpException: a failed HttpUtils request (no connection, or an HTTP error status). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
