/*
 * Checks that the full context starts with the mw, tmall_sms and jd_sms channels registered in the
 * message service, and that the configured order puts mw first.
 */
package cc.mirifen.sms;

import static org.assertj.core.api.Assertions.assertThat;

import cc.mirifen.sms.service.IMessageService;
import cc.mirifen.sms.service.impl.ChannelSMSServices;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

class SmsApplicationTest extends StandInTest {

    @Autowired
    private IMessageService messageService;

    @Autowired
    private ChannelSMSServices channelSMSServices;

    @Test
    void contextStartsWithTheChannels() {
        // Reads the message service's private smsMap by reflection; the unchecked cast is enough
        // because only the keys are checked.
        Map<String, ?> smsMap = (Map<String, ?>) ReflectionTestUtils.getField(messageService, "smsMap");
        assertThat(smsMap).containsKeys("mw", "tmall_sms", "jd_sms");
        // next() takes the first channel named in sms.channels.
        assertThat(channelSMSServices.iterator().next().getChannel()).isEqualTo("mw");
    }
}
