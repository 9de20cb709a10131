package vip.penint.simple.pay.vos;

import com.github.binarywang.wxpay.bean.result.BaseWxPayResult;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

import java.io.Serializable;

/**
 * 
 * 微信支付-关闭订单VO
 */
@XStreamAlias("xml")
@Data
public class WxpayCloseOrderVO extends BaseWxPayResult implements Serializable {

}
