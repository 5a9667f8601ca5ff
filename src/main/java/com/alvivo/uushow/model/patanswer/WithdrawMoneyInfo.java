/*
 * Holds a parsed withdrawal-info response: one map with phone, account name, an int state, balance
 * as text and two ints, compare and maxBalance.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

public class WithdrawMoneyInfo extends BaseResp {

    /**
     * Null when the map key is absent.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean extends BaseBean {
        private String phone;
        private String accountName;
        private int state;
        /**
         * balance is text while maxBalance is an int, so comparing them needs the balance parsed
         * first.
         */
        private String balance;
        private int compare;
        private int maxBalance;

        public String getPhone() {
            return phone;
        }

        public String getAccountName() {
            return accountName;
        }

        public int getState() {
            return state;
        }

        public String getBalance() {
            return balance;
        }

        public int getCompare() {
            return compare;
        }

        public int getMaxBalance() {
            return maxBalance;
        }
    }
}
