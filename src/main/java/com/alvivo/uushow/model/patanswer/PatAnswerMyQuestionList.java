/*
 * Holds a parsed question-list response: the common status and message from BaseResp plus a list
 * of question rows. Each row carries an int type and id, the asker's nickname, money as text, the
 * question text, a double pixel value and time as text.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class PatAnswerMyQuestionList extends BaseResp {

    /**
     * When Gson fills this, as BaseEngine does for its response classes, a missing list key leaves
     * it null rather than empty.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private int type;
        private int question_id;
        private String nickName;
        private String money;
        private String question;
        private double pixel;
        private String time;

        public int getType() {
            return type;
        }

        public int getQuestion_id() {
            return question_id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMoney() {
            return money;
        }

        public String getQuestion() {
            return question;
        }

        public double getPixel() {
            return pixel;
        }

        public String getTime() {
            return time;
        }
    }
}
