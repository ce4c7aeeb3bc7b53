package com.telnovan.myonline.repository.request;

/**
 * The state of a finished server call, handed on with its result (DataResult) and to the screens
 * (BaseActivity.onServerResponse).
 */
public class ServerResponse {
}
