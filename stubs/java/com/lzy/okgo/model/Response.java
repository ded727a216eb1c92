// Stand-in for OkGo 3 (com.lzy.okgo, not served on Maven Central): the outcome handed to a
// callback; the app's callbacks read nothing of it.
package com.lzy.okgo.model;

public class Response<T> {


    public Response(T body, Throwable exception) {
    }
}
