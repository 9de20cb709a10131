/*
 * Turns a WeChat Pay refund notification posted to a servlet into a WxpayJsApiRefundCallBackVO.
 * The raw request body is read as UTF-8 XML and parsed into the notification envelope. Its
 * encrypted req_info is decrypted with the merchant key from WXJsApiPayConfig and parsed into a
 * map. Refund details and order ids are copied from that map, while app id, mch id, nonce and
 * return code and message come from the envelope.
 */
package vip.penint.simple.pay.strategy.wxpay;

import com.github.binarywang.wxpay.bean.notify.WxPayRefundNotifyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import vip.penint.simple.pay.config.WXJsApiPayConfig;
import vip.penint.simple.pay.strategy.PayStrategy;
import vip.penint.simple.pay.utils.wx.AESUtil;
import vip.penint.simple.pay.utils.wx.PayUtil;
import vip.penint.simple.pay.vos.WxpayJsApiRefundCallBackVO;

public class WxPayJsApiRefundNotifyStrategy implements PayStrategy<WxpayJsApiRefundCallBackVO, HttpServletRequest> {
    private static final Logger log = LoggerFactory.getLogger(WxPayJsApiRefundNotifyStrategy.class);

    @Override
    @SneakyThrows
    public WxpayJsApiRefundCallBackVO operate(HttpServletRequest request) {
        // The body is buffered into one string so the same text can be both logged and parsed.
        String xmlData = this.getRequestXml(request);
        log.debug(xmlData);
        WxPayRefundNotifyResult wxPayRefundNotifyResult = WxPayRefundNotifyResult.fromXML(xmlData, WxPayRefundNotifyResult.class);
        WXJsApiPayConfig wxJsApiPayConfig = WXJsApiPayConfig.getInstance();
        String reqInfoString = wxPayRefundNotifyResult.getReqInfoString();
        // req_info is decrypted by AESUtil with the merchant key of the JSAPI config; the
        // decrypted text is XML again and is turned into a String-to-String map keyed by element
        // name.
        String resultXml = AESUtil.decryptData(reqInfoString,wxJsApiPayConfig.getMchKey());
        Map<String,String> reqInfoMap = PayUtil.xmlToMap(resultXml);
        /*
        * refund_fee 申请退款金额 订单中支付的金额
        * settlement_refund_fee 退款金额 退款金额+退款手续费
        * refund_status 退款状态 SUCCESS—退款成功；CHANGE—退款异常；REFUNDCLOSE—退款关闭
        * refund_id 微信退款单号
        * success_time 资金退款至用户帐号的时间
        * refund_recv_accout 提交的退款金额
        * refund_account 退款资金来源 REFUND_SOURCE_UNSETTLED_FUNDS 未结算退款  REFUND_SOURCE_RECHARGE_FUNDS 可用余额退款
        * refund_request_source 退款发起来源  API接口,VENDOR_PLATFORM 商户平台
        * */
        WxpayJsApiRefundCallBackVO wxpayJsApiRefundCallBackVO = new WxpayJsApiRefundCallBackVO();
        wxpayJsApiRefundCallBackVO.setRefundFee(reqInfoMap.get("refund_fee"));
        wxpayJsApiRefundCallBackVO.setSettlementRefundFee(reqInfoMap.get("settlement_refund_fee"));
        wxpayJsApiRefundCallBackVO.setRefundStatus(reqInfoMap.get("refund_status"));
        wxpayJsApiRefundCallBackVO.setRefundId(reqInfoMap.get("refund_id"));
        wxpayJsApiRefundCallBackVO.setSuccessTime(reqInfoMap.get("success_time"));
        wxpayJsApiRefundCallBackVO.setRefundRecvAccout(reqInfoMap.get("refund_recv_accout"));
        wxpayJsApiRefundCallBackVO.setRefundAccount(reqInfoMap.get("refund_account"));
        wxpayJsApiRefundCallBackVO.setRefundRequestSource(reqInfoMap.get("refund_request_source"));

        // Envelope values come from the outer notification, while order numbers come from the
        // decrypted map. total_fee below is parsed as an integer count of fen and divided by 100,
        // so "1250" becomes "12.5"; a missing or non-numeric total_fee makes Integer.valueOf
        // throw, and @SneakyThrows lets that propagate unchecked.
        wxpayJsApiRefundCallBackVO.setAppId(wxPayRefundNotifyResult.getAppid());
        wxpayJsApiRefundCallBackVO.setOutTradeNo(reqInfoMap.get("out_trade_no"));
        wxpayJsApiRefundCallBackVO.setTransactionId(reqInfoMap.get("transaction_id"));
        wxpayJsApiRefundCallBackVO.setNonceStr(wxPayRefundNotifyResult.getNonceStr());
        wxpayJsApiRefundCallBackVO.setMchId(wxPayRefundNotifyResult.getMchId());
        wxpayJsApiRefundCallBackVO.setReturnCode(wxPayRefundNotifyResult.getReturnCode());
        wxpayJsApiRefundCallBackVO.setReturnMsg(wxPayRefundNotifyResult.getReturnMsg());
        // total_fee 以分为单位，转换为元
        wxpayJsApiRefundCallBackVO.setTotalFee(Integer.valueOf(reqInfoMap.get("total_fee")).floatValue()/100.0F+"");
        return wxpayJsApiRefundCallBackVO;
    }

    /**
     * Reads the whole request body in 1024-byte chunks until read returns -1 and decodes it as
     * UTF-8; on IOException the trace is printed and null is returned, which fromXML then
     * receives.
     */
    private String getRequestXml(HttpServletRequest request){
        try {
            ServletInputStream inputStream = request.getInputStream();
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            return new String(outSteam.toByteArray(),"utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
