// Stand-in for OkGo 3 (com.lzy.okgo, not served on Maven Central): the outcome handed to a
// callback, the converted body or the failure.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }
}
