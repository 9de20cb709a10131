package vip.penint.simple.pay.dto;

import lombok.Data;

/**
 * @Description 支付宝-查询订单参数，JSON 即请求的 biz_content
 *
 * @param out_trade_no 商户订单号<br>
 * @param trade_no 支付宝交易号，与商户订单号二选一<br>
 */
@Data
public class AlipayPcQueryDTO {
	/**
	 * These names are the biz_content JSON keys; a null one is left out.
	 */
	private String out_trade_no;
	private String trade_no;
}
