/*
 * Callback receiving a raw JSON string plus an int type, so one implementer can handle several
 * kinds of result.
 */
package com.branobex.gxw520.view_interface;

public interface GetCommonDataJsonListenner {
    void getCommonRequestData(String json, int type);
}
