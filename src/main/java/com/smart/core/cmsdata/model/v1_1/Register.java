package com.smart.core.cmsdata.model.v1_1;

/**
 * user/login, user/register and the third-party logins: data.sid identifies the user.
 */
public class Register extends BaseInfo {
    private RegisterData data;

    public RegisterData getData() {
        return data;
    }

    public static class RegisterData {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
