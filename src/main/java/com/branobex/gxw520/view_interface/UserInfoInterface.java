/*
 * Callback handed the fetched UserInfo model when the request succeeds.
 */
package com.branobex.gxw520.view_interface;

import com.branobex.gxw520.model.UserInfo;

public interface UserInfoInterface {
    void getUserInfoSuccess(UserInfo userInfo);
}
