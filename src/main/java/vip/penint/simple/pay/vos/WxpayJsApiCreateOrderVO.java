package vip.penint.simple.pay.vos;

import com.github.binarywang.wxpay.bean.result.BaseWxPayResult;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("xml")
public class WxpayJsApiCreateOrderVO extends BaseWxPayResult implements Serializable {

    @XStreamAlias("prepay_id")
    private String prepayId;

    @XStreamAlias("trade_type")
    private String tradeType;

    @XStreamAlias("code_url")
    private String cedeUrl;

    public String getPrepayId() {
        return prepayId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getCedeUrl() {
        return cedeUrl;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setCedeUrl(String cedeUrl) {
        this.cedeUrl = cedeUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxpayJsApiCreateOrderVO)) return false;
        WxpayJsApiCreateOrderVO other = (WxpayJsApiCreateOrderVO) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$prepayId = this.getPrepayId();
        Object other$prepayId = other.getPrepayId();
        if (this$prepayId == null ? other$prepayId != null : !this$prepayId.equals(other$prepayId)) return false;
        Object this$tradeType = this.getTradeType();
        Object other$tradeType = other.getTradeType();
        if (this$tradeType == null ? other$tradeType != null : !this$tradeType.equals(other$tradeType)) return false;
        Object this$cedeUrl = this.getCedeUrl();
        Object other$cedeUrl = other.getCedeUrl();
        if (this$cedeUrl == null ? other$cedeUrl != null : !this$cedeUrl.equals(other$cedeUrl)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WxpayJsApiCreateOrderVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $prepayId = this.getPrepayId();
        result = result * PRIME + ($prepayId == null ? 43 : $prepayId.hashCode());
        Object $tradeType = this.getTradeType();
        result = result * PRIME + ($tradeType == null ? 43 : $tradeType.hashCode());
        Object $cedeUrl = this.getCedeUrl();
        result = result * PRIME + ($cedeUrl == null ? 43 : $cedeUrl.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "WxpayJsApiCreateOrderVO(prepayId=" + this.getPrepayId() + ", tradeType=" + this.getTradeType() + ", cedeUrl=" + this.getCedeUrl() + ")";
    }
}
