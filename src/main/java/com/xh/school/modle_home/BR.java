/*
 * Ids of data-binding variables for this module, passed to setVariable to pick which variable a
 * value sets.
 */
package com.xh.school.modle_home;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int color = 2;

  public static final int view = 3;

  public static final int viewModel = 4;

  public static final int vm = 5;
}
