/*
 * Client for the csms service that looks up platform shops and their credentials. JdSmsServiceImpl
 * calls it before each JD send, filtering by enabled status and shop code.
 */
package cc.mirifen.sms.service.apiinvoke.csms;

import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * csms 服务客户端
 */
@Component
public class CsmsInvoke {

    private final RestTemplate restTemplate = new RestTemplate();

    @Value("${csms.url}")
    private String csmsUrl;

    /**
     * 查询平台店铺信息
     * @param platformDTO 查询条件,只用非空的字段
     */
    public BaseJsonVo<List<PlatformDTO>> listPlatformInfo(PlatformDTO platformDTO) {
        // POSTs the filter as JSON to csms.url + "/platform/list". The anonymous
        // ParameterizedTypeReference keeps the generic List<PlatformDTO> type, so the body is read
        // into typed objects rather than maps.
        return restTemplate.exchange(csmsUrl + "/platform/list", HttpMethod.POST, new HttpEntity<>(platformDTO),
                new ParameterizedTypeReference<BaseJsonVo<List<PlatformDTO>>>() { }).getBody();
    }
}
