/*
 * Drives IMessageService end to end against in-process services, checking what each send overload
 * returns and how the MW balance moves. csmsInvoke and tmallInvoke are Mockito spies: their real
 * methods run, but each call can be verified or overridden in a test. The tests share state. The
 * MW balance falls with every MW send, and wrongPasswordSendsNothing swaps the configured
 * password, then restores it in finally.
 */
package cc.mirifen.sms.service.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.verify;

import cc.mirifen.baseservice.model.sms.MessageContentDTO;
import cc.mirifen.baseservice.model.sms.SendMessageVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.sms.StandInTest;
import cc.mirifen.sms.config.MWSMSConfig;
import cc.mirifen.sms.service.IMessageService;
import cc.mirifen.sms.service.apiinvoke.csms.CsmsInvoke;
import cc.mirifen.sms.service.apiinvoke.tmall.TmallInvoke;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;

class MessageServiceImplTest extends StandInTest {

    @Autowired
    private IMessageService messageService;

    @Autowired
    private MWSmsSServiceImpl mwSmsService;

    @Autowired
    private MWSMSConfig mwSMSConfig;

    /**
     * doReturn on this spy replaces the result of one call without running the real method.
     */
    @MockitoSpyBean
    private CsmsInvoke csmsInvoke;

    @MockitoSpyBean
    private TmallInvoke tmallInvoke;

    /** 发送成功,且余额按手机号数减少 */
    private BaseJsonVo sendCosting(int mobiles, Supplier<BaseJsonVo> send) {
        int balance = mwSmsService.getBalance();
        BaseJsonVo result = send.get();
        assertThat(result.isSuccess()).isTrue();
        assertThat(mwSmsService.getBalance()).isEqualTo(balance - mobiles);
        return result;
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void sendsAMessageThroughMW(CapturedOutput output) {
        MessageContentDTO message = new MessageContentDTO();
        message.setMobile("13800000001");
        message.setContent("您的订单已发货");
        // A plain mobile with no shop code goes through MW, and the reply value is the gateway's
        // numeric message id.
        assertThat((String) sendCosting(1, () -> messageService.send(message)).getValue()).matches("\\d+");
        // The service changes the caller's object, appending " 回TD退订" to the content.
        assertThat(message.getContent()).isEqualTo("您的订单已发货 回TD退订");
        // The log must show the mobile but never the configured password.
        assertThat(output.getOut()).contains("13800000001").doesNotContain(mwSMSConfig.getPassword());
    }

    private static MessageContentDTO orderMessage(String shopCode) {
        MessageContentDTO message = new MessageContentDTO();
        // A masked mobile like the ones order platforms give; delivery then depends on the shop
        // code or OAID.
        message.setMobile("138****0000-1234");
        message.setContent("您的订单已发货");
        message.setShopCode(shopCode);
        return message;
    }

    @Test
    void sendsATmallOrderMessageByOaid() {
        MessageContentDTO message = orderMessage("25");
        message.setTmallTemplateCode("SMS_0001");
        message.setTmallOrderNo("T20261218001");
        message.setTmallOaid("oaid-0001");
        // With shop code 25 and an OAID, the send costs no MW balance and returns an id that
        // starts with TMALL.
        assertThat((String) sendCosting(0, () -> messageService.send(message)).getValue()).startsWith("TMALL");
        // Without an OAID, the same message fails.
        message.setTmallOaid(null);
        assertThat(messageService.send(message).isSuccess()).isFalse();
    }

    @Test
    void tmallSendsTheShortUrlContentAndFailsWithoutAnEnabledShop() {
        MessageContentDTO message = orderMessage("25");
        message.setShortUrl("https://s.example/1");
        message.setTmallTemplateCode("SMS_0001");
        message.setTmallOaid("oaid-0001");
        assertThat(messageService.send(message).isSuccess()).isTrue();
        // The verify pins the params string that was sent: the content with a trailing space and
        // without the short URL.
        verify(tmallInvoke).sendByOaid(any(), any(), any(), any(), any(), eq("{\"content\":\"您的订单已发货 \"}"));
        // csms now returns an empty list, so no enabled shop is found and the reply carries the
        // fixed Tmall message.
        doReturn(BaseJsonVo.success(List.of())).when(csmsInvoke).listPlatformInfo(any());
        assertThat(messageService.send(message).getMessage()).isEqualTo("未找到启用的天猫店铺");
    }

    @Test
    void sendsAJdOrderMessageForAnEnabledShop() {
        // Shop 22 is an enabled JD shop; for 23, the ChannelException text reaches the caller as
        // the reply message.
        assertThat((String) sendCosting(0, () -> messageService.send(orderMessage("22"))).getValue()).startsWith("JD");
        assertThat(messageService.send(orderMessage("23")).getMessage()).isEqualTo("未找到启用的京东店铺:23");
    }

    @Test
    void sendsASendMessageVo() {
        SendMessageVo message = new SendMessageVo();
        // The account is the target mobile.
        message.setAccount("13800000002");
        message.setContent("验证码 1234,回TD退订");
        assertThat((String) sendCosting(1, () -> messageService.send(message)).getValue()).matches("\\d+");
    }

    @Test
    void sendsToOneMobileWithCustid() {
        // In the custid overloads, the reply value echoes custid instead of a gateway id.
        assertThat(sendCosting(1, () -> messageService.send("验证码 5678", "13800000003", "c-6")).getValue()).isEqualTo("c-6");
    }

    @Test
    void sendsWithAGivenAccount() {
        // Passes the configured account explicitly, so the send is charged to the same balance
        // that getBalance reads.
        assertThat(sendCosting(1, () -> messageService.send("验证码 9012", "13800000004", "c-7",
                mwSMSConfig.getUserId(), mwSMSConfig.getPassword())).getValue()).isEqualTo("c-7");
    }

    @Test
    void batchSendsToOneAndToSeveralMobiles() {
        // One unit per mobile: 1 for a single number, then 3 for three numbers joined by ",".
        assertThat(sendCosting(1, () -> messageService.batchSend("活动通知", "13800000005", "c-8")).getValue()).isEqualTo("c-8");
        assertThat(sendCosting(3, () -> messageService.batchSend("活动通知", "13800000006,13800000007,13800000008", "c-8b"))
                .getValue()).isEqualTo("c-8b");
        // The separator here is a full-width comma (，), and the two numbers still cost 2.
        assertThat(sendCosting(2, () -> messageService.batchSend("活动通知", "13800000011，13800000012", "c-8c")).getValue()).isEqualTo("c-8c");
    }

    @Test
    void batchWithAnEmptyMobileAnswersTheGatewayError() {
        int balance = mwSmsService.getBalance();
        // The trailing comma leaves an empty mobile. The gateway answers -100002, the caller sees
        // 推送失败:-100002, and nothing is charged.
        BaseJsonVo result = messageService.batchSend("活动通知", "13800000009,", "c-e");
        assertThat(result.isSuccess()).isFalse();
        assertThat(result.getMessage()).isEqualTo("推送失败:-100002");
        assertThat(mwSmsService.getBalance()).isEqualTo(balance);
    }

    @Test
    void wrongPasswordSendsNothing() {
        String password = mwSMSConfig.getPassword();
        // Changes the shared config bean; finally puts the original back so later tests still
        // authenticate.
        mwSMSConfig.setPassword("wrong");
        try {
            // The same -100001 error is worded differently per path: 推送失败 for the custid send,
            // 梦网短信发送失败 for the MessageContentDTO send.
            assertThat(messageService.send("验证码 3456", "13800000010", "c-w").getMessage()).isEqualTo("推送失败:-100001");
            MessageContentDTO message = new MessageContentDTO();
            message.setMobile("13800000010");
            message.setContent("您的订单已发货");
            assertThat(messageService.send(message).getMessage()).isEqualTo("梦网短信发送失败:-100001");
            assertThat(messageService.send("验证码 3456", "13800000010", "c-w", mwSMSConfig.getUserId(), "wrong").isSuccess()).isFalse();
            // With the wrong password, getBalance returns the error code itself as its result.
            assertThat(mwSmsService.getBalance()).isEqualTo(-100001);
        } finally {
            mwSMSConfig.setPassword(password);
        }
    }

    @Test
    void balanceOfTheConfiguredChannelsIsTheMWBalance() {
        assertThat(mwSmsService.getBalance()).isPositive();
        // getMongateBalance reports the MW balance as a string equal to the count.
        assertThat(messageService.getMongateBalance().getValue()).isEqualTo(String.valueOf(mwSmsService.getBalance()));
    }
}
