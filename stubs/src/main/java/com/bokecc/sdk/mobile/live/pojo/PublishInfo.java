/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the publish state of a live room (no member is read).
 */
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
