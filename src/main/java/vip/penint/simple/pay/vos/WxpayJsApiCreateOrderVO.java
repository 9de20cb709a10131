/*
 * Holds a parsed WeChat Pay order reply: the shared result fields from BaseWxPayResult, plus
 * prepay id, trade type and code URL, mapped from their XML tags.
 */
package vip.penint.simple.pay.vos;

import com.github.binarywang.wxpay.bean.result.BaseWxPayResult;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

import java.io.Serializable;

@XStreamAlias("xml")
@Data
public class WxpayJsApiCreateOrderVO extends BaseWxPayResult implements Serializable {

    @XStreamAlias("prepay_id")
    private String prepayId;

    @XStreamAlias("trade_type")
    private String tradeType;

    @XStreamAlias("code_url")
    private String cedeUrl;
}
