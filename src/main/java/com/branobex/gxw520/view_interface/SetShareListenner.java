/*
 * Callback reporting the chosen sharing platform by its name string.
 */
package com.branobex.gxw520.view_interface;

public interface SetShareListenner {
    void clickPlatForm(String platFormName);
}
