/*
 * Response type with no fields, built on the BaseNetRequest base type.
 */
package com.telnovan.myonline.response;

import com.telnovan.myonline.request.BaseNetRequest;

public class EmptyResponse extends BaseNetRequest {
    public EmptyResponse() {
    }
}
