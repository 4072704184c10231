/*
 * Caller-facing SMS entry point that hides channel choice; implementations return a BaseJsonVo
 * instead of throwing.
 */
package cc.mirifen.sms.service;

import cc.mirifen.baseservice.model.sms.MessageContentDTO;
import cc.mirifen.baseservice.model.sms.SendMessageVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * 消息发送接口
 */
public interface IMessageService {

    /**
     *  消息发送
     * @param messageDto
     * @return
     */
    BaseJsonVo send(MessageContentDTO messageDto);

    /**
     *  消息发送
     * @param message
     * @return
     */
    BaseJsonVo send(SendMessageVo message);

    /**
     *  消息发送
     * @param content 短信内容
     * @param mobile 手机号
     * @param custid 流水号,为空时自动生成
     * @return
     */
    BaseJsonVo send(String content, String mobile, String custid);

    /**
     *  用指定的短信账号发送消息
     * @param content 短信内容
     * @param mobile 手机号
     * @param custid 流水号
     * @param smsAccount 短信账号
     * @param password 短信账号密码
     * @return
     */
    BaseJsonVo send(String content, String mobile, String custid, String smsAccount, String password);

    /**
     *  相同内容批量发送消息
     * @param content 短信内容
     * @param mobileList 手机号,多个用","分隔
     * @param custid 流水号,为空时自动生成
     * @return
     */
    BaseJsonVo batchSend(String content, String mobileList, String custid);

    /**
     * Balance query over the configured channels.
     */
    BaseJsonVo getMongateBalance();

}
