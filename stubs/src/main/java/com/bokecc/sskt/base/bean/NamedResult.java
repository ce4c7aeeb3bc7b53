/*
 * Stand-in for the live-classroom SDK (no registry serves it): a roll-call result message (the room reads results over HTTP).
 */
package com.bokecc.sskt.base.bean;

public class NamedResult {
}
