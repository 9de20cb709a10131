/*
 * Places a WeChat Pay JSAPI unified order and builds the signed parameters a client needs to start
 * payment. Request fields come from the DTO and WXJsApiPayConfig, are MD5-signed with the merchant
 * key and sent via PaymentApi. The prepay_id from the XML reply is then wrapped in a second,
 * separately signed map, which is returned.
 */
package vip.penint.simple.pay.strategy.wxpay;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import vip.penint.simple.pay.config.WXJsApiPayConfig;
import vip.penint.simple.pay.dto.WxPayJsApiDTO;
import vip.penint.simple.pay.exception.SimplePayException;
import vip.penint.simple.pay.utils.wx.PayUtil;
import vip.penint.simple.pay.utils.wx.PaymentApi;

/**
 * @Description 创建微信支付的订单
 */
public class WxpayJsApiCreateOrder {

    private static final Logger log = LoggerFactory.getLogger(WxpayJsApiCreateOrder.class);

    /**
     * @Description 微信支付,获取支付的订单信息
     * @param wxPayJsApiDTO 支付信息封装结构体
     * @Return Map<String,String>
     */
    public static Map<String,String> operate(WxPayJsApiDTO wxPayJsApiDTO){
        WXJsApiPayConfig wxJsApiPayConfig = WXJsApiPayConfig.getInstance();
        Map<String, String> reqParams = new HashMap<>();
        // The same nonce is sent with the order and reused as nonceStr in the returned payment
        // map.
        String nonceStr = PayUtil.generateUUID();
        reqParams.put("appid", wxJsApiPayConfig.getAppId());
        reqParams.put("mch_id", wxJsApiPayConfig.getMchId());
        reqParams.put("nonce_str", nonceStr);
        reqParams.put("sign_type", "MD5");
        reqParams.put("body", wxPayJsApiDTO.getBody());
        reqParams.put("out_trade_no", wxPayJsApiDTO.getOutTradeNo());
        reqParams.put("total_fee", String.valueOf(wxPayJsApiDTO.getTotalFee())); // 支付是使用的所有费用为微信支持最小计量单位，分
        reqParams.put("spbill_create_ip", wxPayJsApiDTO.getSpbillCreateIp());
        reqParams.put("notify_url", wxJsApiPayConfig.getNotifyUrl());  // 微信支付成功后的异步回调
        reqParams.put("trade_type", wxJsApiPayConfig.getTradeType()); // 交易类型 JSAPI 微信支付JSAPI支付
        reqParams.put("openid", wxPayJsApiDTO.getOpenid());
        // The signature covers every field put so far; sign is added only afterwards so it is not
        // part of its own input.
        String sign = PayUtil.generateSignature(reqParams, wxJsApiPayConfig.getMchKey());
        reqParams.put("sign", sign);
        String xmlResult = PaymentApi.pushOrder(reqParams);
        Map<String,String> result = PayUtil.xmlToMap(xmlResult);
        String prepay_id = result.get("prepay_id");
        if (prepay_id == null) {
            // With no prepay_id the order did not succeed; err_code_des is reported when the key
            // exists, otherwise return_msg.
            throw new SimplePayException("微信支付下单失败：" + result.getOrDefault("err_code_des", result.get("return_msg")));
        }
        Map<String, String> packageParams = new HashMap<>();
        packageParams.put("appId", wxJsApiPayConfig.getAppId());
        // timeStamp is whole seconds, for example 5432 ms becomes "5".
        packageParams.put("timeStamp", System.currentTimeMillis() / 1000 + "");
        packageParams.put("nonceStr", nonceStr);
        packageParams.put("package", "prepay_id=" + prepay_id);
        packageParams.put("signType", "MD5");
        // paySign is computed over the five camelCase fields above and appended last.
        String packageSign = PayUtil.generateSignature(packageParams, wxJsApiPayConfig.getMchKey());
        packageParams.put("paySign", packageSign);
        return packageParams;
    }
}
