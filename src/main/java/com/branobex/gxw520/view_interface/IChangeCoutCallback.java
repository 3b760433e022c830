/*
 * Single-method callback that reports a new int count to its implementer.
 */
package com.branobex.gxw520.view_interface;

public interface IChangeCoutCallback {
    public void change(int cout);
}
