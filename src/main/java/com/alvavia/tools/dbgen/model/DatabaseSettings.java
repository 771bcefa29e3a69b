package com.alvavia.tools.dbgen.model;

/**
 * The database the generator fills, in the same form as the server's dbUrl, dbUserName and
 * dbUserPassword settings.
 */
public class DatabaseSettings {
    private String url;
    private String userName;
    private String password;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
