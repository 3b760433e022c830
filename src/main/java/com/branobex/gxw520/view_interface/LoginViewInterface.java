/*
 * View contract with two boolean toggles: the login method, and how the password is shown.
 */
package com.branobex.gxw520.view_interface;

public interface LoginViewInterface {
    void changeLoginMethod(boolean passWordLogin);

    void chngePswShowType(boolean pswType);
}
