/*
 * Client for the Tmall service, which sends a template SMS to a recipient identified by OAID
 * instead of a plain number. The six arguments go into one JSON map that is posted to tmall.url +
 * "/sms/sendByOaid".
 */
package cc.mirifen.sms.service.apiinvoke.tmall;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.tmall.model.BaseShop;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 天猫服务客户端
 */
@Component
public class TmallInvoke {

    private final RestTemplate restTemplate = new RestTemplate();

    @Value("${tmall.url}")
    private String tmallUrl;

    /**
     * 按 OAID(加密的收件人)发送模板短信
     * @return 成功时带天猫服务返回的编号
     */
    public BaseJsonVo sendByOaid(BaseShop baseShop, String signName, String templateCode, String orderNo,
                                 String oaid, String params) {
        // params is passed through as a string that already holds JSON, e.g. {"content":"..."} in
        // the tests, not as a nested object. The reply comes back untyped through the raw
        // BaseJsonVo.class.
        Map<String, Object> request = new HashMap<>();
        request.put("shop", baseShop);
        request.put("signName", signName);
        request.put("templateCode", templateCode);
        request.put("orderNo", orderNo);
        request.put("oaid", oaid);
        request.put("params", params);
        return restTemplate.postForObject(tmallUrl + "/sms/sendByOaid", request, BaseJsonVo.class);
    }
}
