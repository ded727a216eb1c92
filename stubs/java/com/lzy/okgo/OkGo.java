// Stand-in for OkGo 3 (com.lzy.okgo, not served on Maven Central), on OkHttp: starts a GET
// request; the request runs on OkHttp and its callbacks come on the main thread.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
