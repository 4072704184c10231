/*
 * One entry of a personalized batch, with its own mobile and content; it is serialized as one
 * element of the multimt array.
 */
package cc.mirifen.sms.service.impl.MW;

/**
 * 个性化群发中的一条短信:各自的手机号与内容
 */
public class MultiMt {

    private String mobile;
    private String content;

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
}
