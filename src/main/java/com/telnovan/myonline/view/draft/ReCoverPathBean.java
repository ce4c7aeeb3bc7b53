/*
 * Wraps a list of PathBean strokes in a private field with no accessors.
 */
package com.telnovan.myonline.view.draft;

import java.util.List;

public class ReCoverPathBean {

    private List<PathBean> pathBeanList;
}
