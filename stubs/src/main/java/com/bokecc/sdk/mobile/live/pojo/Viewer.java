/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the viewer a live login made (no member is read).
 */
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}
