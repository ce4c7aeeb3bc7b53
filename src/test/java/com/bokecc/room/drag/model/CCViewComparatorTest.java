/*
 * Sorts doc history records with CCViewComparator by their position's zIndex, lowest first.
 */
package com.bokecc.room.drag.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class CCViewComparatorTest {

    @Test
    public void domHistoryIsReplayedFromTheLowestLayerUp() {
        // The doc history as the room reads it: a video record without position data counts as 0.
        String docs = "[{\"value\":{\"rid\":\"b\",\"data\":{\"position\":{\"zIndex\":5}}}},"
                + "{\"value\":{\"rid\":\"video\",\"type\":\"videoDone\"}},"
                + "{\"value\":{\"rid\":\"a\",\"data\":{\"position\":{\"zIndex\":2}}}}]";
        // Gson fills DomVideoBean from the records; the video record has no data object, so it
        // carries no position.
        List<DomVideoBean> beans = new Gson().fromJson(docs, new TypeToken<List<DomVideoBean>>() {
        }.getType());
        Collections.sort(beans, new CCViewComparator());
        // zIndex 0 for the video, 2 for a and 5 for b give the order video, a, b.
        assertEquals("video", beans.get(0).getValue().getRid());
        assertEquals("a", beans.get(1).getValue().getRid());
        assertEquals("b", beans.get(2).getValue().getRid());
    }
}
