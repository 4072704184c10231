/*
 * Client for the JD service: puts shop credentials, a masked mobile and the text into one JSON map
 * and posts it to jd.url + "/sms/send".
 */
package cc.mirifen.sms.service.apiinvoke.jd;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.model.BaseShop;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 京东服务客户端
 */
@Component
public class JdInvoke {

    private final RestTemplate restTemplate = new RestTemplate();

    @Value("${jd.url}")
    private String jdUrl;

    /**
     * 给脱敏手机号发送短信
     * @return 成功时带京东服务返回的编号
     */
    public BaseJsonVo send(BaseShop baseShop, String mobile, String content) {
        // The BaseShop is serialized as a nested object under "shop". The raw BaseJsonVo.class
        // means the type of the reply's value is not checked.
        Map<String, Object> request = new HashMap<>();
        request.put("shop", baseShop);
        request.put("mobile", mobile);
        request.put("content", content);
        return restTemplate.postForObject(jdUrl + "/sms/send", request, BaseJsonVo.class);
    }
}
