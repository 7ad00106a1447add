// Stand-in for OkGo (com.lzy.okgo): the converted body with the OkHttp response (null when the call failed).
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;
    private final String message;

    public Response(T body, okhttp3.Response rawResponse, String message) {
        this.body = body;
        this.rawResponse = rawResponse;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
