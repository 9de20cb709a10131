/*
 * Queries an Alipay trade. The query DTO is serialized as the request's business content and
 * executed through the shared Alipay client. The JSON body's alipay_trade_query_response object is
 * then mapped to the result VO.
 */
package vip.penint.simple.pay.strategy.alipay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.response.AlipayTradeQueryResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import vip.penint.simple.pay.config.AlipayConfig;
import vip.penint.simple.pay.dto.AlipayPcQueryDTO;
import vip.penint.simple.pay.strategy.PayStrategy;
import vip.penint.simple.pay.utils.JsonUtils;
import vip.penint.simple.pay.vos.AlipayTradeQueryVO;

/**
 * @Description 阿里支付-查询订单很策略
 */
public class AliPayPcQueryStrategy implements PayStrategy<AlipayTradeQueryVO, AlipayPcQueryDTO> {

    private static final Logger log = LoggerFactory.getLogger(AliPayPcQueryStrategy.class);

    @Override
    public AlipayTradeQueryVO operate(AlipayPcQueryDTO alipayPcQueryDTO) {
        AlipayClient alipayClient = AlipayConfig.getAlipayClient();
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        // The whole DTO, formatted by JsonUtils, becomes the biz_content of the request.
        request.setBizContent(JsonUtils.jsonFormat(alipayPcQueryDTO));
        AlipayTradeQueryResponse response = null;
        log.debug(JSON.toJSONString(request));
        try {
            // If execute throws AlipayApiException, the trace is printed and response stays null,
            // so the getBody call below then throws NullPointerException.
            response = alipayClient.execute(request);
        } catch (AlipayApiException e) {
            e.printStackTrace();
        }
        log.debug(JSON.toJSONString(response));
        // The reply wraps its fields under the alipay_trade_query_response key, and only that
        // inner object is mapped and returned.
        JSONObject queryResponse = JSON.parseObject(response.getBody());
        return queryResponse.getObject("alipay_trade_query_response",AlipayTradeQueryVO.class);
    }

}
