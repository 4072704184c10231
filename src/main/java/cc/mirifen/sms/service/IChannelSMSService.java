/*
 * Contract for one SMS provider: send either message form, report a channel identifier, and query
 * the balance. A ChannelException from send makes the dispatching service try the next channel.
 */
package cc.mirifen.sms.service;

import cc.mirifen.baseservice.model.sms.MessageContentDTO;
import cc.mirifen.baseservice.model.sms.SendMessageVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.sms.exception.ChannelException;

/**
 * 短信服务接口
 */
public interface IChannelSMSService {

    /**
     * 发送短信
     * @param message {@link MessageContentDTO}短信内容
     * @return 返回{@link BaseJsonVo} 的成功或失败消息
     * @throws ChannelException
     */
    BaseJsonVo send(MessageContentDTO message) throws ChannelException;


    /**
     * 发送短信
     * @param message {@link SendMessageVo}短信内容
     * @return 返回{@link BaseJsonVo} 的成功或失败消息
     * @throws ChannelException
     */
    BaseJsonVo send(SendMessageVo message) throws ChannelException;

    /**
     * 发送短信
     * @param content 短信内容
     * @param mobile 手机号
     * @param custid 流水号,为空时自动生成
     * @return 返回{@link BaseJsonVo} 的成功或失败消息
     * @throws ChannelException
     */
    BaseJsonVo send(String content, String mobile, String custid) throws ChannelException;

    /**
     * 用指定的短信账号发送短信
     * @param content 短信内容
     * @param mobile 手机号
     * @param custid 流水号
     * @param smsAccount 短信账号
     * @param password 短信账号密码
     * @return 返回{@link BaseJsonVo} 的成功或失败消息
     * @throws ChannelException
     */
    BaseJsonVo send(String content, String mobile, String custid, String smsAccount, String password) throws ChannelException;

    /**
     * 相同内容批量发送短信
     * @param content 短信内容
     * @param mobileList 手机号,多个用","分隔
     * @param custid 流水号,为空时自动生成
     * @return 返回{@link BaseJsonVo} 的成功或失败消息
     * @throws ChannelException
     */
    BaseJsonVo batchSend(String content, String mobileList, String custid) throws ChannelException;

    /**
     * 返回短信提供商标识
     *
     * @return
     */
    String getChannel();

    /**
     * Balance query; the dispatcher catches any exception from it, not only ChannelException.
     */
    BaseJsonVo getMongateBalance();

}
