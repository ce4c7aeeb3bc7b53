/*
 * Stand-in for the live-classroom SDK (no registry serves it): stream statistics (no video runs here, so none are sent).
 */
package com.bokecc.sskt.base.bean;

public class CCPublicStream {
}
