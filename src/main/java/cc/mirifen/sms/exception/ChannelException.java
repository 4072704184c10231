/*
 * Checked exception a channel throws when it cannot send; it carries only a message.
 */
package cc.mirifen.sms.exception;

/**
 * 短信渠道异常:渠道无法发送时抛出,由调度服务转为失败消息
 */
public class ChannelException extends Exception {
    private static final long serialVersionUID = 1L;

    public ChannelException(String message) {
        super(message);
    }
}
