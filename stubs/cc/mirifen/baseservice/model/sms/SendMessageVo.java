/*
 * 替身(stub):代替厂商库 cc.mirifen.baseservice 中的同名类:发给一个账号(手机号)的短信。
 */
package cc.mirifen.baseservice.model.sms;

import java.io.Serializable;

public class SendMessageVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String account;
    private String content;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
