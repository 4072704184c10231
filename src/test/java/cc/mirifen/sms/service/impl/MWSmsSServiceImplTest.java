/*
 * Tests MWSmsSServiceImpl against the in-process gateway. Personalized sends cost one unit per
 * mobile, an empty mobile is refused without charge, and password encryption upper-cases the
 * account.
 */
package cc.mirifen.sms.service.impl;

import static org.assertj.core.api.Assertions.assertThat;

import cc.mirifen.sms.StandInTest;
import cc.mirifen.sms.service.impl.MW.MultiMt;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MWSmsSServiceImplTest extends StandInTest {

    @Autowired
    private MWSmsSServiceImpl mwSmsService;

    private static MultiMt multiMt(String mobile, String content) {
        MultiMt multiMt = new MultiMt();
        multiMt.setMobile(mobile);
        multiMt.setContent(content);
        return multiMt;
    }

    @Test
    void multiSendChargesEachMobileAndRefusesAnEmptyOne() {
        // The balance is read first, so the two-entry send must lower it by exactly 2.
        int balance = mwSmsService.getBalance();
        assertThat(mwSmsService.multiSend(List.of(multiMt("13900000001", "张先生您好"), multiMt("13900000002", "李女士您好")))).isZero();
        assertThat(mwSmsService.getBalance()).isEqualTo(balance - 2);
        // An empty mobile makes the gateway answer -100002, and the next line shows that nothing
        // was charged.
        assertThat(mwSmsService.multiSend(List.of(multiMt("", "您好")))).isEqualTo(-100002);
        assertThat(mwSmsService.getBalance()).isEqualTo(balance - 2);
    }

    @Test
    void encryptsThePasswordWithTheUpperCaseAccount() {
        // The account is passed in lower case, the timestamp is in MMddHHmmss form, and the
        // expected digest is that of the upper-cased account.
        assertThat(mwSmsService.encryptPwd("mw0001", "mw-secret", "1218123000")).isEqualTo("b2ec44c123a17cd45022bb7c36ca580c");
    }
}
