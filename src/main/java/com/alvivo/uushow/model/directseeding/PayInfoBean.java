/*
 * Holds one MapBean of payment figures on top of BaseResp. The amounts are doubles and isPay is an
 * int flag, and all of them are stored and returned unchanged.
 */
package com.alvivo.uushow.model.directseeding;

import com.alvivo.uushow.network.resp.BaseResp;

/**
 * 支付信息
 */
public class PayInfoBean extends BaseResp{

    /**
     * Null until setMap runs, so calling getMap().getBalance() without a check throws
     * NullPointerException.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        /**
         * Amounts are binary doubles, so sums can drift: 0.1 + 0.2 evaluates to
         * 0.30000000000000004. This matters when comparing a sum to an exact total.
         */
        private double estimateAmount;
        private double balance;
        private int isPay;
        private double playbackAmount;

        public double getEstimateAmount() {
            return estimateAmount;
        }

        public void setEstimateAmount(double estimateAmount) {
            this.estimateAmount = estimateAmount;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public double getPlaybackAmount() {
            return playbackAmount;
        }

        public void setPlaybackAmount(double playbackAmount) {
            this.playbackAmount = playbackAmount;
        }
    }
}
