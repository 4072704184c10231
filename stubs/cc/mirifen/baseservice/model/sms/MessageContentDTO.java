/*
 * 替身(stub):代替厂商库 cc.mirifen.baseservice 中的同名类:一条待发送的短信。
 */
package cc.mirifen.baseservice.model.sms;

import java.io.Serializable;

public class MessageContentDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mobile;
    private String content;
    private String shopCode;
    private String shortUrl;
    private String tmallTemplateCode;
    private String tmallOrderNo;
    private String tmallOaid;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getTmallTemplateCode() {
        return tmallTemplateCode;
    }

    public void setTmallTemplateCode(String tmallTemplateCode) {
        this.tmallTemplateCode = tmallTemplateCode;
    }

    public String getTmallOrderNo() {
        return tmallOrderNo;
    }

    public void setTmallOrderNo(String tmallOrderNo) {
        this.tmallOrderNo = tmallOrderNo;
    }

    public String getTmallOaid() {
        return tmallOaid;
    }

    public void setTmallOaid(String tmallOaid) {
        this.tmallOaid = tmallOaid;
    }
}
