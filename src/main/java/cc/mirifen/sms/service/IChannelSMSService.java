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
