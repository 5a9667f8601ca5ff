package com.alvivo.uushow;

/**
 * <pre>
 * desc   : 自动生成的BR
 * 
 * </pre>
 */
public class BR {
  /**
   * Zero is the catch-all binding id, standing for every bound property at once.
   */
  public static final int _all = 0;
}
