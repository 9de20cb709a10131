/*
 * Builds and sends a WeChat Pay JSAPI order request, then parses the reply. It fills the caller's
 * DTO with app id, merchant id, notify URL and a fresh nonce from the shared config instance, and
 * turns the fee from yuan into fen. It signs the DTO with MD5 and the merchant key, then posts it
 * as XML. The XML response is read into a WxpayJsApiCreateOrderVO.
 */
package vip.penint.simple.pay.strategy.wxpay;

import com.github.binarywang.wxpay.util.SignUtils;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import vip.penint.simple.pay.config.APIURLENUMS;
import vip.penint.simple.pay.config.WXJsApiPayConfig;
import vip.penint.simple.pay.dto.WxPayJsApiDTO;
import vip.penint.simple.pay.strategy.PayStrategy;
import vip.penint.simple.pay.utils.HttpUtils;
import vip.penint.simple.pay.utils.XmlUtils;
import vip.penint.simple.pay.utils.wx.PayUtil;
import vip.penint.simple.pay.vos.WxpayJsApiCreateOrderVO;

public class WxpayJsApiCreateOrderStrategy implements PayStrategy<WxpayJsApiCreateOrderVO, WxPayJsApiDTO> {

    private static final Logger log = LoggerFactory.getLogger(WxpayJsApiCreateOrderStrategy.class);

    @Override
    public WxpayJsApiCreateOrderVO operate(WxPayJsApiDTO wxPayJsApiDTO) {
        WXJsApiPayConfig wxJsApiPayConfig = WXJsApiPayConfig.getInstance();
        wxPayJsApiDTO.setAppId(wxJsApiPayConfig.getAppId());
        wxPayJsApiDTO.setMchId(wxJsApiPayConfig.getMchId());
        wxPayJsApiDTO.setTradeType("JSAPI");
        wxPayJsApiDTO.setNotifyUrl(wxJsApiPayConfig.getNotifyUrl());
        wxPayJsApiDTO.setNonceStr(PayUtil.generateNonceStr());
        // 此处我们假设传递过来的数据是以元为单位，所以需转换为以分为单位。
        wxPayJsApiDTO.setTotalFee(new BigDecimal(wxPayJsApiDTO.getTotalFee()).multiply(new BigDecimal("100")).intValue() + "");
        // The line above turns "12.345" yuan into "1234" fen, because 12.345 × 100 = 1234.5 and
        // intValue drops the fraction.
        wxPayJsApiDTO.setSign(null);
        // The signature is computed last, so that it covers every field set above, including the
        // converted fee.
        wxPayJsApiDTO.setSign(SignUtils.createSign(wxPayJsApiDTO, "MD5", wxJsApiPayConfig.getMchKey(), null));
        String xml = XmlUtils.toXML(wxPayJsApiDTO);
        log.debug("微信小程序JsApi支付下单请求参数：{}", xml);
        String responseContent = null;
        try {
            // Posts to the URL held by the API_URL_QRCODE entry.
            responseContent = HttpUtils.doPost(APIURLENUMS.API_URL_QRCODE.getUrl(), xml);
            log.debug("微信小程序JsApi支付下单返回参数：{}", responseContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WxpayJsApiCreateOrderVO.fromXML(responseContent, WxpayJsApiCreateOrderVO.class);
    }
}
