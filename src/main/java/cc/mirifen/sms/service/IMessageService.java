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
     * Balance query over the configured channels.
     */
    BaseJsonVo getMongateBalance();

}
