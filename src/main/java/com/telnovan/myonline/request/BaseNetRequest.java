/*
 * Common base type for request and response bodies; declares no members.
 */
package com.telnovan.myonline.request;

public class BaseNetRequest {
}
