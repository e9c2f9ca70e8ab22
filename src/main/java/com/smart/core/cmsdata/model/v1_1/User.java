/*
 * User info answer. UserData holds the server fields plus setters for sid and pwd, so the app can
 * fill in values it keeps itself.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * user/userinfo
 */
public class User extends BaseInfo {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public static class UserData {
        private String sid;
        private String name;
        private String nick;
        private String userface;
        /**
         * The field is transient, so Java serialization and converters that skip transient fields
         * leave the password out; it is filled only through setPwd.
         */
        private transient String pwd;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public String getNick() {
            return nick;
        }

        public String getUserface() {
            return userface;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
