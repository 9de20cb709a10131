/*
 * Queries a WeChat Pay order. The DTO is filled with app id, merchant id, a fresh nonce and an MD5
 * signature, then serialized to XML and posted to the order-query URL. The XML reply is parsed
 * into WxpayQueryOrderVO.
 */
package vip.penint.simple.pay.strategy.wxpay;

import com.github.binarywang.wxpay.util.SignUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import vip.penint.simple.pay.config.APIURLENUMS;
import vip.penint.simple.pay.config.WXJsApiPayConfig;
import vip.penint.simple.pay.config.WXPayConfig;
import vip.penint.simple.pay.dto.WxpayQueryOrderDTO;
import vip.penint.simple.pay.utils.HttpUtils;
import vip.penint.simple.pay.utils.XmlUtils;
import vip.penint.simple.pay.utils.wx.PayUtil;
import vip.penint.simple.pay.vos.WxpayQueryOrderVO;

/**
 * @Description 微信支付查询订单
 */
public class WxpayQueryOrderStrategy {

    private static final Logger log = LoggerFactory.getLogger(WxpayQueryOrderStrategy.class);


    public static WxpayQueryOrderVO operate(WxpayQueryOrderDTO wxpaQueryOrderDTO) {
        WXPayConfig wxPayConfig = WXPayConfig.getInstance();
        String appId ="";
        String mchId ="";
        String mchKey ="";
        // WXPayConfig is used when getInstance returns one; otherwise all three credentials come
        // from WXJsApiPayConfig.
        if(wxPayConfig!=null){
            appId = wxPayConfig.getAppId();
            mchId = wxPayConfig.getMchId();
            mchKey = wxPayConfig.getMchKey();
        }else {
            WXJsApiPayConfig jsApiPayConfig = WXJsApiPayConfig.getInstance();
            appId = jsApiPayConfig.getAppId();
            mchId = jsApiPayConfig.getMchId();
            mchKey = jsApiPayConfig.getMchKey();
        }
        wxpaQueryOrderDTO.setAppId(appId);
        wxpaQueryOrderDTO.setMchId(mchId);
        wxpaQueryOrderDTO.setNonceStr(PayUtil.generateNonceStr());
        // The signature is computed from the DTO's current fields, so it has to come after the
        // setters above.
        wxpaQueryOrderDTO.setSign(SignUtils.createSign(wxpaQueryOrderDTO,"MD5",mchKey,null));
        String xml = XmlUtils.toXML(wxpaQueryOrderDTO);
        String responseContent = null;
        try {
            // If the post throws, the trace is printed and a null responseContent is passed on to
            // fromXML.
            responseContent= HttpUtils.doPost(APIURLENUMS.API_URL_QUERY_ORDER.getUrl(), xml);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WxpayQueryOrderVO.fromXML(responseContent,WxpayQueryOrderVO.class);
    }
}
