/*
 * Stand-in for the live-broadcast SDK (no registry serves it): the marquee of a replay (no member is read).
 */
package com.bokecc.sdk.mobile.live.pojo;

public class Marquee {
}
