package com.telnovan.myonline;

/**
 * A generated class to help track which fields are used in data binding expressions.
 * This class contains a unique integer assigned to each databinding field within
 * the layout.
 */
public class BR {
  /**
   * Each binding variable gets a distinct int, with 0 for _all.
   */
  public static final int _all = 0;

  public static final int item = 1;

  public static final int self = 2;
}
