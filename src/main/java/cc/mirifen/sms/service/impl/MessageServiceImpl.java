/*
 * Routes SMS requests to channel implementations held in a map keyed by Spring bean name, and
 * turns any ChannelException into an error BaseJsonVo instead of letting it reach the caller. The
 * constructor copies every injected IChannelSMSService bean into smsMap. The MessageContentDTO
 * send picks a key from the mobile number and shop code, while the other send overloads and
 * batchSend always use Channels.MW_SMS. The balance query walks channelSMSServices instead, trying
 * channels in order until one answers without throwing.
 */
package cc.mirifen.sms.service.impl;

import cc.mirifen.baseservice.model.sms.MessageContentDTO;
import cc.mirifen.baseservice.model.sms.SendMessageVo;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.sms.constant.Channels;
import cc.mirifen.sms.exception.ChannelException;
import cc.mirifen.sms.service.IChannelSMSService;
import cc.mirifen.sms.service.IMessageService;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 短信调度服务
 * 调不同的短信接口发送短信
 */
@Service
public class MessageServiceImpl implements IMessageService {
    private static final Logger logger = LoggerFactory.getLogger(MessageServiceImpl.class);

    /**
     * Ordered collection of channels, used only by getMongateBalance to try one channel after
     * another.
     */
    @Autowired
    private ChannelSMSServices channelSMSServices;
    /**
     * 短信接口调度Map
     */
    private final Map<String, IChannelSMSService> smsMap = new ConcurrentHashMap<>();

    /**
     * Spring passes every IChannelSMSService bean keyed by bean name, and the map is copied so
     * that lookups go through this service's own ConcurrentHashMap.
     */
    @Autowired
    public MessageServiceImpl(Map<String, IChannelSMSService> messageHandle) {
        smsMap.clear();
        messageHandle.forEach((k, v) -> smsMap.put(k, v));
    }

    @Override
    public BaseJsonVo send(MessageContentDTO messageDto) {
        logger.info("开始发送短信:{}", JsonUtils.toJson(messageDto,false));
        BaseJsonVo result;
        try {
            // A mobile containing "-" is routed by shop code: "22" or "23" go to "jd_sms" and "25"
            // goes to "tmall_sms". Any other case falls through to MW_SMS; for example, shop code
            // "25" with the plain mobile "13800000000" is sent by MW_SMS.
            if (messageDto.getMobile().contains("-") && ("22".equals(messageDto.getShopCode()) || "23".equals(messageDto.getShopCode()))) {
                result = smsMap.get("jd_sms").send(messageDto);
            } else if (messageDto.getMobile().contains("-") && "25".equals(messageDto.getShopCode())) {
                result = smsMap.get("tmall_sms").send(messageDto);
            } else {
                result = smsMap.get(Channels.MW_SMS).send(messageDto);
            }
        } catch (ChannelException e) {
            // Only ChannelException is converted here; other runtime exceptions from the channel
            // propagate to the caller.
            logger.error("渠道短信发送异常",e);
            result = BaseJsonVo.error(e.getMessage());
        }

        return result;
    }

    @Override
    public BaseJsonVo send(SendMessageVo message) {
        logger.info("开始发送短信内容:{},手机号:{}", message.getContent(), message.getAccount());
        BaseJsonVo result;
        try {
            // This overload has no routing and always uses the MW_SMS channel.
            result = smsMap.get(Channels.MW_SMS).send(message);
        } catch (ChannelException e) {
            logger.error("渠道短信发送异常",e);
            result = BaseJsonVo.error(e.getMessage());
        }

        return result;
    }

    @Override
    public BaseJsonVo getMongateBalance() {
        logger.info("开始查询余额:{}");
        Iterator<IChannelSMSService> iterator = channelSMSServices.iterator();
        // The first channel whose call returns normally supplies the result, even if that result
        // is itself an error. For example, if the first channel throws and the second returns, the
        // second's result is returned.
        while (true) {
            IChannelSMSService channelSMSService = iterator.next();
            String channel = channelSMSService.getChannel();
            BaseJsonVo result;
            try {
                result = channelSMSService.getMongateBalance();
                logger.info("渠道:{},查询结果:{}", channel, result.toString());
            } catch (Exception e) {
                logger.error("渠道短信发送异常", e);
                result = BaseJsonVo.error(e.getMessage());
                // The loop moves on only while channels remain; if the last channel throws,
                // control falls through and its error result is returned.
                if(iterator.hasNext()){
                    continue;
                }
            }
            return result;
        }

    }


    @Override
    public BaseJsonVo send(String content, String mobile, String custid) {
        logger.info("开始发送短信内容:{},手机号:{}", content, mobile);
        BaseJsonVo result;
        try {
            // The custid is passed through unchanged; its meaning is up to the channel.
            result = smsMap.get(Channels.MW_SMS).send(content, mobile, custid);
        } catch (ChannelException e) {
            logger.error("渠道短信发送异常",e);
            result = BaseJsonVo.error(e.getMessage());
        }

        return result;
    }

    @Override
    public BaseJsonVo send(String content, String mobile, String custid, String smsAccount, String password) {
        logger.info("开始发送短信内容:{},手机号:{}", content, mobile);
        BaseJsonVo result;
        try {
            // The account and password are supplied per call and passed through to the channel
            // rather than taken from this service.
            result = smsMap.get(Channels.MW_SMS).send(content, mobile, custid, smsAccount, password);
        } catch (ChannelException e) {
            logger.error("渠道短信发送异常",e);
            result = BaseJsonVo.error(e.getMessage());
        }

        return result;
    }

    @Override
    public BaseJsonVo batchSend(String content, String mobileList, String custid) {
        logger.info("开始批量发送短信，内容:{},手机号:{}", content, mobileList);
        BaseJsonVo result;
        try {
            // mobileList is passed as one string without being split, so its format is decided by
            // the channel.
            result = smsMap.get(Channels.MW_SMS).batchSend(content, mobileList, custid);
        } catch (ChannelException e) {
            logger.error("渠道短信发送异常",e);
            result = BaseJsonVo.error(e.getMessage());
        }

        return result;
    }
}
