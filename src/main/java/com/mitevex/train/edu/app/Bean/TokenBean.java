/*
 * Holds an account id that can be read but not set, since the class has a getter and no setter.
 */
package com.mitevex.train.edu.app.Bean;

/**
 * 登录用户JSON中的账号
 */
public class TokenBean {
    private String accountId;

    public String getAccountId() {
        return accountId;
    }
}
