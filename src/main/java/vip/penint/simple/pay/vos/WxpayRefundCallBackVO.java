package vip.penint.simple.pay.vos;

import lombok.Data;

/**
 * 微信支付-退款结果通知VO
 * 
 * @param refundFee 申请退款金额，分<br>
 * @param settlementRefundFee 退款金额，分<br>
 * @param refundStatus 退款状态 SUCCESS|CHANGE|REFUNDCLOSE<br>
 * @param totalFee 订单金额，元<br>
 */
@Data
public class WxpayRefundCallBackVO {
	/**
	 * Fen, unconverted: a 150 fen refund reads "150".
	 */
	private String refundFee;
	private String settlementRefundFee;
	private String refundStatus;
	private String refundId;
	private String successTime;
	private String refundRecvAccout;
	private String refundAccount;
	private String refundRequestSource;
	private String appId;
	private String outTradeNo;
	private String transactionId;
	private String nonceStr;
	private String mchId;
	private String returnCode;
	private String returnMsg;
	/**
	 * Yuan: a notified 250 fen reads "2.5".
	 */
	private String totalFee;
}
