/*
 * Holds the account settings bound from mw.sms.*. MWBase reads the user id and password each time
 * it builds request headers, so a setPassword call on this singleton changes the next header
 * built. The tests rely on this to swap the password at run time. baseUrl is expected to end in
 * "/" so that a method name can be appended to it.
 */
package cc.mirifen.sms.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 梦网短信账号配置,取自 mw.sms.* 配置项
 */
@Component
@ConfigurationProperties(prefix = "mw.sms")
public class MWSMSConfig {

    /**
     * 用户账号
     */
    private String userId;
    /**
     * 用户密码
     */
    private String password;
    /**
     * 表单接口地址(以"/"结尾,后接 MongateSendSubmit 等方法名)
     */
    private String baseUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
