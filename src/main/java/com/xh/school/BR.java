/*
 * Ids of data-binding variables; setVariable compares against these.
 */
package com.xh.school;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;
}
