/*
 * Drives the WeChat strategies against one WxPayApiStub that all tests share; it is started once
 * and reached through the simple.pay.wxpay.host property. Both configs are static, so before each
 * test the JSAPI config is reset with the right key and WXPayConfig is cleared, or one test's
 * settings would carry into the next. Tests that need a wrong key set it themselves. Each test
 * uses its own out_trade_no, because the stub keeps every order for the whole class.
 */
package vip.penint.simple.pay.strategy.wxpay;

import static org.junit.Assert.assertEquals;

import com.github.binarywang.wxpay.util.SignUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import vip.penint.simple.pay.config.WXJsApiPayConfig;
import vip.penint.simple.pay.config.WXPayConfig;
import vip.penint.simple.pay.dto.WxPayJsApiDTO;
import vip.penint.simple.pay.dto.WxpayQueryOrderDTO;
import vip.penint.simple.pay.exception.SimplePayException;
import vip.penint.simple.pay.stub.WxPayApiStub;
import vip.penint.simple.pay.vos.WxpayJsApiCreateOrderVO;
import vip.penint.simple.pay.vos.WxpayQueryOrderVO;
import vip.penint.simple.pay.vos.WxpayRefundCallBackVO;

/**
 * @Description 微信支付各策略，经 stubs/ 中的微信支付接口替身
 */
public class WxPayStrategiesTest {

    private static final String APP_ID = "wx8888888888888888";
    private static final String MCH_ID = "1900000109";
    /**
     * The stub checks signs and encrypts refund data with this key, so any config built with
     * another key makes its calls fail.
     */
    private static final String KEY = "192006250b4c09247ec02edce69f6a2d";

    private static WxPayApiStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = new WxPayApiStub(0, APP_ID, MCH_ID, KEY);
        // Must be set before any strategy call, because APIURLENUMS reads the property each time
        // it builds a URL.
        System.setProperty("simple.pay.wxpay.host", stub.getHost());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
        // Cleared so that later test classes get the default host again.
        System.clearProperty("simple.pay.wxpay.host");
    }

    @Before
    public void setConfig() {
        WXJsApiPayConfig.setInstance(jsApiConfig(KEY));
        // Null makes the strategies that can fall back use WXJsApiPayConfig, as
        // queryOrderFallsBackToJsApiConfig checks.
        WXPayConfig.setInstance(null);
    }

    @Test
    public void jsApiCreateOrderSendsYuanAsFen() {
        // 2.5 yuan is expected at the stub as 250 fen: 2.5 × 100 = 250.
        WxpayJsApiCreateOrderVO vo = new WxpayJsApiCreateOrderStrategy().operate(order("order-create", "2.5"));
        assertEquals("SUCCESS", vo.getResultCode());
        assertEquals("250", stub.getOrder("order-create").get("total_fee"));
        assertEquals(stub.getOrder("order-create").get("prepay_id"), vo.getPrepayId());
    }

    @Test
    public void jsApiPayParametersAreSignedForThePage() {
        // Unlike the strategy in the test above, WxpayJsApiCreateOrder is expected to pass 250
        // through unchanged.
        Map<String, String> pay = WxpayJsApiCreateOrder.operate(order("order-pay-page", "250"));
        assertEquals("250", stub.getOrder("order-pay-page").get("total_fee"));
        assertEquals(APP_ID, pay.get("appId"));
        assertEquals("prepay_id=" + stub.getOrder("order-pay-page").get("prepay_id"), pay.get("package"));
        assertEquals("MD5", pay.get("signType"));
        Map<String, String> signed = new HashMap<>(pay);
        signed.remove("paySign");
        // With paySign removed, exactly five fields remain, and paySign must equal the MD5 sign of
        // these five with the merchant key.
        assertEquals(5, signed.size());
        assertEquals(SignUtils.createSign(signed, "MD5", KEY, null), pay.get("paySign"));
    }

    @Test(expected = SimplePayException.class)
    public void jsApiPayParametersRefusedWhenOrderFails() {
        // A wrong key fails the stub's sign check, and WxpayJsApiCreateOrder is then expected to
        // throw SimplePayException instead of returning page parameters.
        WXJsApiPayConfig.setInstance(jsApiConfig("another merchant key"));
        WxpayJsApiCreateOrder.operate(order("order-refused", "250"));
    }

    @Test
    public void queryOrderSignsWithPayConfigWhenSet() {
        // The order is created under the JSAPI config with the right key. After that, only
        // WXPayConfig holds the right key, so getting NOTPAY proves the query signs with
        // WXPayConfig when it is set.
        new WxpayJsApiCreateOrderStrategy().operate(order("order-query", "1"));
        WXPayConfig.setInstance(payConfig(KEY));
        WXJsApiPayConfig.setInstance(jsApiConfig("another merchant key"));
        assertEquals("NOTPAY", query("order-query").getTradeState());
        // Marks the order paid in the stub, so its trade_state changes from NOTPAY to SUCCESS.
        stub.pay("order-query");
        assertEquals("SUCCESS", query("order-query").getTradeState());
    }

    @Test
    public void queryOrderFallsBackToJsApiConfig() {
        new WxpayJsApiCreateOrderStrategy().operate(order("order-query-fallback", "1"));
        assertEquals("NOTPAY", query("order-query-fallback").getTradeState());
    }

    @Test
    public void refundNotifyDecryptsWithPayConfigKey() throws Exception {
        new WxpayJsApiCreateOrderStrategy().operate(order("order-refund", "2.5"));
        // With the JSAPI config cleared, req_info can only be decrypted with WXPayConfig's key.
        WXPayConfig.setInstance(payConfig(KEY));
        WXJsApiPayConfig.setInstance(null);
        assertRefunded("order-refund", new WxPayRefundNotifyStrategy().operate(refundNotification("order-refund")));
    }

    @Test
    public void jsApiRefundNotifyDecryptsWithJsApiConfigKey() throws Exception {
        new WxpayJsApiCreateOrderStrategy().operate(order("order-jsapi-refund", "2.5"));
        // WXPayConfig holds a wrong key, so success shows that the JSAPI variant decrypts with
        // WXJsApiPayConfig's key.
        WXPayConfig.setInstance(payConfig("another merchant key"));
        assertRefunded("order-jsapi-refund", new WxPayJsApiRefundNotifyStrategy().operate(refundNotification("order-jsapi-refund")));
    }

    private static MockHttpServletRequest refundNotification(String outTradeNo) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/notify");
        // Refunds 150 fen; the stub encrypts the notification's req_info with its key.
        request.setContent(stub.refundNotification(outTradeNo, 150).getBytes(StandardCharsets.UTF_8));
        return request;
    }

    private static void assertRefunded(String outTradeNo, WxpayRefundCallBackVO vo) {
        assertEquals(outTradeNo, vo.getOutTradeNo());
        // refund_fee stays in fen, as sent: 150.
        assertEquals("150", vo.getRefundFee());
        // The stub recorded total_fee as 250 fen, yet 2.5 is expected, so the strategy must
        // convert fen back to yuan: 250 / 100 = 2.5.
        assertEquals("2.5", vo.getTotalFee());
        assertEquals("SUCCESS", vo.getRefundStatus());
    }

    private static WxpayQueryOrderVO query(String outTradeNo) {
        WxpayQueryOrderDTO dto = new WxpayQueryOrderDTO();
        dto.setOutTradeNo(outTradeNo);
        return WxpayQueryOrderStrategy.operate(dto);
    }

    private static WxPayJsApiDTO order(String outTradeNo, String totalFee) {
        WxPayJsApiDTO dto = new WxPayJsApiDTO();
        dto.setBody("测试商品");
        dto.setOutTradeNo(outTradeNo);
        dto.setTotalFee(totalFee);
        dto.setSpbillCreateIp("127.0.0.1");
        dto.setOpenid("oUpF8uMuAJO_M2pxb1Q9zNjWeS6o");
        return dto;
    }

    private static WXPayConfig payConfig(String key) {
        WXPayConfig config = new WXPayConfig();
        config.setAppId(APP_ID);
        config.setMchId(MCH_ID);
        config.setMchKey(key);
        return config;
    }

    private static WXJsApiPayConfig jsApiConfig(String key) {
        WXJsApiPayConfig config = new WXJsApiPayConfig();
        config.setAppId(APP_ID);
        config.setMchId(MCH_ID);
        config.setMchKey(key);
        // Sent with each order; WxPayApiStub never calls it and instead hands the refund
        // notification to the test directly.
        config.setNotifyUrl("http://127.0.0.1/notify");
        return config;
    }
}
