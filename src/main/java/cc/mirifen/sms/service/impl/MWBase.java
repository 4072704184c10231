/*
 * Base for MW services that send credentials in HTTP headers instead of in the body. Each
 * getHeader call reads the current account settings, takes a new timestamp and signs the password
 * with CHttpPost.encryptPwd. Subclasses use the shared restTemplate and logger with these headers.
 */
package cc.mirifen.sms.service.impl;

import cc.mirifen.sms.config.MWSMSConfig;
import cc.mirifen.sms.service.impl.MW.CHttpPost;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * 梦网 JSON 接口的公共部分:日志、RestTemplate 与带账号的请求头
 */
public abstract class MWBase {

    /**
     * getClass() names the logger after the concrete subclass, not MWBase.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected RestTemplate restTemplate = new RestTemplate();

    @Autowired
    private MWSMSConfig mwSMSConfig;

    /**
     * 请求头:JSON 格式,带用户账号(大写)、时间戳与加密后的密码
     */
    protected HttpHeaders getHeader() {
        // Upper-casing here keeps the header and the digest on the same spelling of the account.
        String userid = mwSMSConfig.getUserId().toUpperCase();
        // Ten digits from month down to second, e.g. 18 Dec 12:30:00 gives 1218123000. A new
        // SimpleDateFormat per call avoids sharing an instance of that non-thread-safe class.
        String timestamp = new SimpleDateFormat("MMddHHmmss").format(new Date());
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("userid", userid);
        headers.set("pwd", new CHttpPost().encryptPwd(userid, mwSMSConfig.getPassword(), timestamp));
        headers.set("timestamp", timestamp);
        return headers;
    }
}
