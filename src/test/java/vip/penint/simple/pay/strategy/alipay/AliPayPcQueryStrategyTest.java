/*
 * Checks that AliPayPcQueryStrategy queries an Alipay trade and maps the answer. It first queries
 * by out_trade_no while the trade awaits payment, then by trade_no after AlipayGatewayStub marks
 * the trade paid.
 */
package vip.penint.simple.pay.strategy.alipay;

import static org.junit.Assert.assertEquals;

import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.Test;

import vip.penint.simple.pay.config.AlipayConfig;
import vip.penint.simple.pay.dto.AlipayPcQueryDTO;
import vip.penint.simple.pay.stub.AlipayGatewayStub;
import vip.penint.simple.pay.vos.AlipayTradeQueryVO;

/**
 * @Description 支付宝查询订单，经 stubs/ 中的支付宝网关替身
 */
public class AliPayPcQueryStrategyTest {

    @Test
    public void queryReturnsTheTrade() throws Exception {
        AlipayGatewayStub stub = new AlipayGatewayStub(0);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            AlipayConfig config = new AlipayConfig();
            config.setGatewayUrl(stub.getGatewayUrl());
            config.setAppId("2021000000000001");
            config.setPrivateKey(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
            config.setAlipayPublicKey(stub.getPublicKey());
            AlipayConfig.setInstance(config);
            // Keeps the trade_no that the stub derives from the out_trade_no, so the second query
            // can find the trade by that number alone.
            String tradeNo = stub.addOrder("trade-query", "88.88");

            AlipayTradeQueryVO vo = query("trade-query", null);
            assertEquals("10000", vo.getCode());
            assertEquals("WAIT_BUYER_PAY", vo.getTrade_status());
            // The text 88.88 comes back as a Double, and a delta of 0 requires the parsed value to
            // match 88.88 exactly.
            assertEquals(88.88, vo.getTotal_amount(), 0);
            stub.pay("trade-query");
            assertEquals("TRADE_SUCCESS", query(null, tradeNo).getTrade_status());
        } finally {
            stub.stop();
        }
    }

    /**
     * Either argument may be null; the stub picks the first order whose out_trade_no or trade_no
     * equals the one sent.
     */
    private static AlipayTradeQueryVO query(String outTradeNo, String tradeNo) {
        AlipayPcQueryDTO dto = new AlipayPcQueryDTO();
        dto.setOut_trade_no(outTradeNo);
        dto.setTrade_no(tradeNo);
        return new AliPayPcQueryStrategy().operate(dto);
    }
}
