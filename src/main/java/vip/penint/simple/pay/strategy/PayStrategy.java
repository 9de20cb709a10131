/*
 * Generic contract: one operate call turns a T input into an R result.
 */
package vip.penint.simple.pay.strategy;

/**
 * @Description 支付的策略接口
 */
public interface PayStrategy<R,T> {
    R operate(T t);
}
