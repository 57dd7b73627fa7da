/*
 * Holds two fixed int constants: _all set to 0 and adapter set to 1.
 */
package com.ralrivo.hy;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;
}
