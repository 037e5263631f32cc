/* Stand-in for xUtils 2's HttpRequest: here only its HttpMethod, the method an HttpUtils request is sent with. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
