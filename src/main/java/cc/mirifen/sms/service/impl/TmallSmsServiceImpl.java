/*
 * Channel bean "tmall_sms" supports only the MessageContentDTO send. It asks csmsInvoke for
 * platform records with status "Y", takes the first record that has shop code "15" and a non-empty
 * shop token, builds a BaseShop from it and sends through tmallInvoke.sendByOaid using the
 * message's template code, order number and oaid. Exceptions from that call are logged and
 * replaced by a preset error result. The other send overloads, batchSend and the balance query
 * each return a fixed error result, and getChannel returns null.
 */
package cc.mirifen.sms.service.impl;

import cc.mirifen.baseservice.model.sms.MessageContentDTO;
import cc.mirifen.baseservice.model.sms.SendMessageVo;
import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.sms.exception.ChannelException;
import cc.mirifen.sms.service.IChannelSMSService;
import cc.mirifen.sms.service.apiinvoke.csms.CsmsInvoke;
import cc.mirifen.sms.service.apiinvoke.tmall.TmallInvoke;
import cc.mirifen.tmall.model.BaseShop;

import com.github.pagehelper.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @class	天猫短信
 *
 */
@Service(value = "tmall_sms")
public class TmallSmsServiceImpl implements IChannelSMSService{

    Logger logger = LoggerFactory.getLogger(TmallSmsServiceImpl.class);

    @Autowired
    private CsmsInvoke csmsInvoke;

    @Autowired
    private TmallInvoke tmallInvoke;

    @Override
    public BaseJsonVo send(MessageContentDTO message) throws ChannelException {
        logger.info("聚石塔发送短信方法，MessageContentDTO：{}", JsonUtils.toJson(message,false));

        // The status "Y" filter goes to the remote lookup; the returned records are still checked
        // below for shop code and token.
        PlatformDTO platformDTO = new PlatformDTO();
        platformDTO.setStatus("Y");
        BaseJsonVo<List<PlatformDTO>> platformInfoJson = csmsInvoke.listPlatformInfo(platformDTO);
        List<PlatformDTO> platformDTOList = platformInfoJson.getValue();
        logger.info("聚石塔发送短信的platformDTOList size:{}", platformDTOList == null ? 0 : platformDTOList.size());
        // A null or empty list skips the loop and ends in the "no enabled shop" error at the
        // bottom.
        if(platformDTOList != null && platformDTOList.size() > 0){
            for(PlatformDTO platformDTOParam : platformDTOList){
                // Only the first matching record is used, because the branch always returns. A
                // token is required because it becomes the BaseShop session key.
                if(StringUtil.isNotEmpty(platformDTOParam.getShopToken()) && "15".equals(platformDTOParam.getShopCode())){
                    BaseShop baseShop = new BaseShop();
                    baseShop.setAppKey(platformDTOParam.getShopKey());
                    baseShop.setAppSecret(platformDTOParam.getShopSecret());
                    baseShop.setShopId(platformDTOParam.getShopId());
                    baseShop.setPlatform(platformDTOParam.getPlatformName());
                    baseShop.setSessionKey(platformDTOParam.getShopToken());
                    baseShop.setLastUpdateTime(platformDTOParam.getLastUpdateTime());

                    // The signature name is a fixed literal and is not taken from the message.
                    String signName = "示例签名";
                    String params = "";
                    Map<String,String> map = null;

                    // params stays an empty string unless a short URL is present. In that case it
                    // becomes JSON whose only entry is "content": for example, content "abc" gives
                    // a "content" value of "abc " with a trailing space. The short URL itself is
                    // not put into params.
                    if(StringUtils.isNotEmpty(message.getShortUrl())){
                        map = new HashMap<>();
                        map.put("content",message.getContent()+" ");
                        params = JsonUtils.toJson(map,false);
                    }

                    logger.info("聚石塔发送短信参数，shopId：{}",baseShop.getShopId());
                    logger.info("聚石塔发送短信参数，signName：{}",signName);
                    logger.info("聚石塔发送短信参数，smsTemplateCode：{}",message.getTmallTemplateCode());
                    logger.info("聚石塔发送短信参数，orderId：{}",message.getTmallOrderNo());
                    logger.info("聚石塔发送短信参数，oaid：{}",message.getTmallOaid());
                    logger.info("聚石塔发送短信参数，params：{}",params);

                    // The error result is preset so that, if sendByOaid throws, the catch below
                    // leaves it in place and it is returned instead of the exception.
                    BaseJsonVo b = BaseJsonVo.error("通过TMALL系统发送短信失败");
                    try{
                        b = tmallInvoke.sendByOaid(baseShop,signName,message.getTmallTemplateCode(),
                                message.getTmallOrderNo(),message.getTmallOaid(),
                                params);
                        logger.info("聚石塔发送短信结果：{}",JsonUtils.toJson(b,false));
                    }catch (Exception e){
                        logger.error("通过TMALL系统发送短信失败，发生异常",e);
                    }

                    return b;
                }
            }
        }
        return BaseJsonVo.error("未找到启用的天猫店铺");
    }

    /**
     * MessageServiceImpl routes only the MessageContentDTO overload to this bean. This overload
     * and the ones below return an error result instead of throwing ChannelException.
     */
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
        return null;
    }

    /**
     * Returns normally rather than throwing, so if MessageServiceImpl's balance loop reaches this
     * bean, the loop stops here and returns this error.
     */
    @Override
    public BaseJsonVo getMongateBalance(){
        return BaseJsonVo.error("天猫无法通过接口查询余额");
    }
}
