/*
 * Request type with no fields of its own beyond BaseNetRequest.
 */
package com.telnovan.myonline.request;

public class EmptyRequest extends BaseNetRequest {
}
