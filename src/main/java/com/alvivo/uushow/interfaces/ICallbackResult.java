/*
 * Callback contract that hands an untyped result object back to the code that registered it.
 */
package com.alvivo.uushow.interfaces;

public interface ICallbackResult {
    void OnBackResult(Object result);
}
