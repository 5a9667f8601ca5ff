/*
 * Holds one MyWalletBean of wallet figures on top of BaseResp; every figure is a String, stored
 * and returned as given.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.network.resp.BaseResp;

public class My_walletBean extends BaseResp{

    /**
     * Null until setMyWallet is called, so chained calls like getMyWallet().getMoney() need a null
     * check first.
     */
    private MyWalletBean myWallet;

    public MyWalletBean getMyWallet() {
        return myWallet;
    }

    public void setMyWallet(MyWalletBean myWallet) {
        this.myWallet = myWallet;
    }

    public static class MyWalletBean {

        /**
         * Amounts are Strings, so arithmetic needs parsing: new BigDecimal("12.50") keeps two
         * decimal places, while a null or non-numeric value makes the parse throw.
         */
        private String money;
        /**
         * explainPage is a string like the others, and nothing here checks its content.
         */
        private String explainPage;
        private String total;
        private String remainingSum;
        private String monthlyIncome;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getExplainPage() {
            return explainPage;
        }

        public void setExplainPage(String explainPage) {
            this.explainPage = explainPage;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getRemainingSum() {
            return remainingSum;
        }

        public void setRemainingSum(String remainingSum) {
            this.remainingSum = remainingSum;
        }

        public String getMonthlyIncome() {
            return monthlyIncome;
        }

        public void setMonthlyIncome(String monthlyIncome) {
            this.monthlyIncome = monthlyIncome;
        }
    }
}
