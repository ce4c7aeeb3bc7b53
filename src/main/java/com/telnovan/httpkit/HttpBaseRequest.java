/*
 * Declares an empty public class in the httpkit package with no members.
 */
package com.telnovan.httpkit;

public class HttpBaseRequest {
}
