/*
 * Parses the login or registration reply into a boolean flag, a message, and a data block with the
 * session id, user id, VIP flag, phone number, a code and a nested auth token.
 */
package com.branobex.gxw520.model;

/**
 * Answer of the logins and of the registration.
 */
public class LoginResultData {

    private boolean result;
    private String message;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sessionId;
        /**
         * userId and isVip are ints and read 0 when missing, while the other values stay null.
         */
        private int userId;
        private AuthBean auth;
        private int isVip;
        private String telephone;
        private String code;

        public String getSessionId() {
            return sessionId;
        }

        public int getUserId() {
            return userId;
        }

        public AuthBean getAuth() {
            return auth;
        }

        public int getIsVip() {
            return isVip;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCode() {
            return code;
        }

        public static class AuthBean {

            /**
             * The token sits one level down, under auth.
             */
            private String token;

            public String getToken() {
                return token;
            }
        }
    }
}
