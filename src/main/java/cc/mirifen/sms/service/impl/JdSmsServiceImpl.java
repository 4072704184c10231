/*
 * Sends order messages through JD. It finds the enabled shop for the message's shop code in csms,
 * copies that shop's credentials into a BaseShop, and forwards the masked mobile and the content
 * to the JD service. The MessageContentDTO overload does this work. A missing shop becomes a
 * ChannelException, and the JD reply is returned unchanged.
 */
package cc.mirifen.sms.service.impl;

import cc.mirifen.baseservice.model.sms.MessageContentDTO;
import cc.mirifen.baseservice.model.sms.SendMessageVo;
import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.sms.exception.ChannelException;
import cc.mirifen.sms.service.IChannelSMSService;
import cc.mirifen.sms.service.apiinvoke.csms.CsmsInvoke;
import cc.mirifen.sms.service.apiinvoke.jd.JdInvoke;
import cc.mirifen.tmall.model.BaseShop;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @class	京东短信
 *
 */
@Service(value = "jd_sms")
public class JdSmsServiceImpl implements IChannelSMSService {

    Logger logger = LoggerFactory.getLogger(JdSmsServiceImpl.class);

    @Autowired
    private CsmsInvoke csmsInvoke;

    @Autowired
    private JdInvoke jdInvoke;

    @Override
    public BaseJsonVo send(MessageContentDTO message) throws ChannelException {
        // Logs the whole message, including the mobile and content, before any lookup.
        logger.info("京东发送短信方法，MessageContentDTO：{}", JsonUtils.toJson(message,false));

        PlatformDTO platformDTO = new PlatformDTO();
        // Only shops with status Y and this shop code qualify; fields left null are not used as
        // filters, per listPlatformInfo.
        platformDTO.setStatus("Y");
        platformDTO.setShopCode(message.getShopCode());
        List<PlatformDTO> platformDTOList = csmsInvoke.listPlatformInfo(platformDTO).getValue();
        // A null or empty list ends the send here. In the tests, code 23 reaches the caller as the
        // message 未找到启用的京东店铺:23.
        if (platformDTOList == null || platformDTOList.isEmpty()) {
            throw new ChannelException("未找到启用的京东店铺:" + message.getShopCode());
        }
        // If several shops match, the first one that csms returns is used.
        PlatformDTO platformDTOParam = platformDTOList.get(0);
        // Maps csms fields onto BaseShop under different names: shopKey becomes appKey, shopSecret
        // becomes appSecret, and shopToken becomes sessionKey.
        BaseShop baseShop = new BaseShop();
        baseShop.setAppKey(platformDTOParam.getShopKey());
        baseShop.setAppSecret(platformDTOParam.getShopSecret());
        baseShop.setShopId(platformDTOParam.getShopId());
        baseShop.setPlatform(platformDTOParam.getPlatformName());
        baseShop.setSessionKey(platformDTOParam.getShopToken());
        baseShop.setLastUpdateTime(platformDTOParam.getLastUpdateTime());

        // The masked mobile, e.g. 138****0000-1234, is sent as given. The reply is returned as is,
        // whether it reports success or failure.
        BaseJsonVo b = jdInvoke.send(baseShop, message.getMobile(), message.getContent());
        logger.info("京东发送短信结果：{}", JsonUtils.toJson(b,false));
        return b;
    }

    @Override
    public BaseJsonVo send(SendMessageVo message) throws ChannelException {
        return BaseJsonVo.error("未实现");
    }

    @Override
    public BaseJsonVo send(String content, String mobile, String custid) throws ChannelException {
        return BaseJsonVo.error("未实现");
    }

    @Override
    public BaseJsonVo send(String content, String mobile, String custid, String smsAccount, String password) throws ChannelException {
        return BaseJsonVo.error("未实现");
    }

    @Override
    public BaseJsonVo batchSend(String content, String mobileList, String custid) throws ChannelException {
        return BaseJsonVo.error("未实现");
    }

    @Override
    public String getChannel() {
        // Equals the bean name in @Service, which is the key that ChannelSMSServices and
        // sms.channels use.
        return "jd_sms";
    }

    @Override
    public BaseJsonVo getMongateBalance(){
        // Answers with an error and makes no remote call.
        return BaseJsonVo.error("京东无法通过接口查询余额");
    }
}
