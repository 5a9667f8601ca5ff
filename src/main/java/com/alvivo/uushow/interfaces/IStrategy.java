/*
 * Single-method contract whose operate call runs an action with no arguments or result.
 */
package com.alvivo.uushow.interfaces;

public interface IStrategy {
    void operate();
}
