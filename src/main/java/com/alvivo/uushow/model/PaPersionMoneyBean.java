/*
 * Response model pairing an int balance and a String money value with a list of rmb/jiaobi pairs,
 * all kept as strings.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class PaPersionMoneyBean extends BaseResp {

    /**
     * The balance is an int while money is text, so comparing the two needs money to be parsed
     * first.
     */
    private int balance;
    private String money;
    private List<ListBean> list;

    public int getBalance() {
        return balance;
    }

    public String getMoney() {
        return money;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String rmb;
        private String jiaobi;

        public String getRmb() {
            return rmb;
        }

        public String getJiaobi() {
            return jiaobi;
        }
    }
}
