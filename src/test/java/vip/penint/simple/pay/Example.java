/*
 * Runs the library end to end as a caller would. It points the WeChat host at WxPayApiStub, sets
 * the JSAPI config, and creates and queries an order. It then sets AlipayConfig against
 * AlipayGatewayStub and queries an order there. Both servers listen on ports the system picks, and
 * the finally block stops them even when a call throws.
 */
package vip.penint.simple.pay;

import java.security.KeyPairGenerator;
import java.util.Base64;

import vip.penint.simple.pay.config.AlipayConfig;
import vip.penint.simple.pay.config.WXJsApiPayConfig;
import vip.penint.simple.pay.dto.AlipayPcQueryDTO;
import vip.penint.simple.pay.dto.WxPayJsApiDTO;
import vip.penint.simple.pay.dto.WxpayQueryOrderDTO;
import vip.penint.simple.pay.strategy.alipay.AliPayPcQueryStrategy;
import vip.penint.simple.pay.strategy.wxpay.WxpayJsApiCreateOrderStrategy;
import vip.penint.simple.pay.strategy.wxpay.WxpayQueryOrderStrategy;
import vip.penint.simple.pay.stub.AlipayGatewayStub;
import vip.penint.simple.pay.stub.WxPayApiStub;

/**
 * @Description 示例：像调用方一样使用本库，微信支付与支付宝由 stubs/ 中的替身代替
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Port 0 lets the system choose a free port. The key must equal the mchKey set below,
        // because the stub recomputes each request's MD5 sign with it and answers FAIL on a
        // mismatch.
        WxPayApiStub wxPay = new WxPayApiStub(0, "wx8888888888888888", "1900000109", "192006250b4c09247ec02edce69f6a2d");
        AlipayGatewayStub alipay = new AlipayGatewayStub(0);
        try {
            // Must be set before any WeChat call, because APIURLENUMS reads the property each time
            // it builds a URL.
            System.setProperty("simple.pay.wxpay.host", wxPay.getHost());
            WXJsApiPayConfig wxConfig = new WXJsApiPayConfig();
            wxConfig.setAppId("wx8888888888888888");
            wxConfig.setMchId("1900000109");
            wxConfig.setMchKey("192006250b4c09247ec02edce69f6a2d");
            wxConfig.setNotifyUrl("https://shop.example.com/pay/notify");
            WXJsApiPayConfig.setInstance(wxConfig);

            WxPayJsApiDTO order = new WxPayJsApiDTO();
            order.setBody("测试商品");
            order.setOutTradeNo("20261210001");
            // Given in yuan: WxPayStrategiesTest expects this strategy to send 2.5 as 250, so 0.01
            // should reach the stub as 1 fen.
            order.setTotalFee("0.01");
            order.setSpbillCreateIp("127.0.0.1");
            order.setOpenid("oUpF8uMuAJO_M2pxb1Q9zNjWeS6o");
            System.out.println("prepay_id: " + new WxpayJsApiCreateOrderStrategy().operate(order).getPrepayId());
            WxpayQueryOrderDTO query = new WxpayQueryOrderDTO();
            query.setOutTradeNo("20261210001");
            // WXPayConfig is never set here, so this query relies on falling back to
            // WXJsApiPayConfig, the case queryOrderFallsBackToJsApiConfig covers; the new order is
            // still NOTPAY.
            System.out.println("trade_state: " + WxpayQueryOrderStrategy.operate(query).getTradeState());

            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            AlipayConfig alipayConfig = new AlipayConfig();
            alipayConfig.setGatewayUrl(alipay.getGatewayUrl());
            alipayConfig.setAppId("2021000000000001");
            // AlipayGatewayStub reads no request signature, so a freshly generated private key is
            // enough; the public key must be the stub's, because the stub signs every answer with
            // its own key.
            alipayConfig.setPrivateKey(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
            alipayConfig.setAlipayPublicKey(alipay.getPublicKey());
            AlipayConfig.setInstance(alipayConfig);
            // The order must exist in the stub before the query, or the gateway answers
            // ACQ.TRADE_NOT_EXIST and returns no trade status.
            alipay.addOrder("20261210002", "88.88");
            AlipayPcQueryDTO alipayQuery = new AlipayPcQueryDTO();
            alipayQuery.setOut_trade_no("20261210002");
            System.out.println("trade_status: " + new AliPayPcQueryStrategy().operate(alipayQuery).getTrade_status());
        } finally {
            wxPay.stop();
            alipay.stop();
        }
    }
}
