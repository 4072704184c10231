/*
 * Request body for MW single and batch sends. It is serialized through its getters, so each
 * property name becomes a JSON key such as userid or custid, and renaming a getter changes what
 * the gateway receives. For a batch, mobile holds several numbers joined by ",".
 */
package cc.mirifen.sms.service.impl.MW;

/**
 * 梦网 JSON 接口的一条短信:账号、加密密码、时间戳、手机号(群发时用","分隔)、内容与流水号
 */
public class Message {

    private String userid;
    /**
     * Holds the digest from encryptPwd, not the plain password, and must go with the timestamp
     * that was used to make it.
     */
    private String pwd;
    private String timestamp;
    private String mobile;
    private String content;
    private String custid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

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

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }
}
