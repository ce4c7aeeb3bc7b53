/*
 * An integer event code with up to three untyped payloads. Each constructor chains to the shorter
 * one, so payloads not passed stay null and receivers must cast each payload by code.
 */
package com.bokecc.room.drag.model;

/**
 * 房间事件：what 为事件码，obj/obj2/obj3 为事件携带的数据
 */
public class MyEBEvent {

    public int what;
    public Object obj;
    public Object obj2;
    public Object obj3;

    public MyEBEvent(int what) {
        this.what = what;
    }

    public MyEBEvent(int what, Object obj) {
        this(what);
        this.obj = obj;
    }

    public MyEBEvent(int what, Object obj, Object obj2) {
        this(what, obj);
        this.obj2 = obj2;
    }

    public MyEBEvent(int what, Object obj, Object obj2, Object obj3) {
        this(what, obj, obj2);
        this.obj3 = obj3;
    }
}
