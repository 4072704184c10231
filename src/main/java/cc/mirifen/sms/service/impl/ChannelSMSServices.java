/*
 * Returns the channel beans in the order that sms.channels names them, so callers try the channels
 * in that order.
 */
package cc.mirifen.sms.service.impl;

import cc.mirifen.sms.service.IChannelSMSService;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 配置的短信渠道(sms.channels,按配置顺序,梦网在前)
 */
@Component
public class ChannelSMSServices implements Iterable<IChannelSMSService> {

    /**
     * Each name must equal a channel's bean name, such as jd_sms; the tests expect mw to come
     * first.
     */
    @Value("${sms.channels}")
    private String[] channels;

    /**
     * Spring fills this map with every IChannelSMSService bean, keyed by bean name.
     */
    @Autowired
    private Map<String, IChannelSMSService> channelServices;

    @Override
    public Iterator<IChannelSMSService> iterator() {
        // Builds a new stream on each call, so every iteration starts from the first configured
        // name. A name that has no matching bean gives a null element.
        return Arrays.stream(channels).map(channelServices::get).iterator();
    }
}
