/*
 * Holds three withdrawal values on top of BaseResp, all Strings stored and returned as given.
 * Because the amount is text, numeric use needs parsing, which throws on null or non-numeric
 * input.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.network.resp.BaseResp;

/**
 * 提现
 */
public class ReflectBean extends BaseResp{

    /**
     * 银卡卡号
     */
    private String cardNo;
    /**
     * 提现金额
     */
    private String withdrawalAmount;
    /**
     * 预计到账
     */
    private String paymentDate;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(String withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    /**
     * paymentDate is plain text; nothing here parses or checks it as a date.
     */
    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }
}
