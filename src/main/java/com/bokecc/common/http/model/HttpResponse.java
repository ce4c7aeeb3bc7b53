/*
 * Pairs a response body with its header map, where each header name maps to a list of values. Both
 * are stored and returned as the same objects passed in, not copies.
 */
package com.bokecc.common.http.model;

import java.util.List;
import java.util.Map;

/**
 * @category 封装网络请求的返回值
 *
 */
public class HttpResponse {

    private String body;

    private Map<String, List<String>> headers;

    public HttpResponse(String body, Map<String, List<String>> headers) {
        this.body = body;
        this.headers = headers;
    }

    public String getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
