/*
 * Response holding a list of entrant detail records, each with profile fields, vote and share
 * counts, and its own list of pictures. All nested types are read-only, so values stay exactly as
 * filled and getters return the stored objects.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class EventDataResp extends BaseResp {

    private List<DetailsListBean> detailsList;

    public List<DetailsListBean> getDetailsList() {
        return detailsList;
    }

    /**
     * Entrant record; applicant_id and enrollId are separate ints, and every int reads 0 when not
     * filled, which callers cannot tell apart from a real zero.
     */
    public static class DetailsListBean extends BaseBean {
        private int applicant_id;
        private String share_url;
        private String coverAvatar;
        private int enrollId;
        private String user_avatar;
        private int shareNum;
        private List<PicturesListBean> picturesList;
        private int voteNum;
        private String name;
        /**
         * sex and age are ints while height and weight are strings, so numeric use of height or
         * weight needs parsing that also handles null.
         */
        private int sex;
        private int is_like;
        private int age;
        private String height;
        private String weight;
        private String phone;
        /**
         * sort is an int kept as given; the class does not order detailsList by it.
         */
        private int sort;
        private String introduce;
        private String enrollRule;
        private String enrollWay;
        private String videoUrl;

        public int getApplicant_id() {
            return applicant_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getCoverAvatar() {
            return coverAvatar;
        }

        public int getEnrollId() {
            return enrollId;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public int getShareNum() {
            return shareNum;
        }

        public List<PicturesListBean> getPicturesList() {
            return picturesList;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getPhone() {
            return phone;
        }

        public int getSort() {
            return sort;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getEnrollRule() {
            return enrollRule;
        }

        public String getEnrollWay() {
            return enrollWay;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Picture entry carrying only a URL; an empty picturesList and a null one are distinct
         * states that callers should both handle.
         */
        public static class PicturesListBean extends BaseBean {
            private String picture_url;

            public String getPicture_url() {
                return picture_url;
            }
        }
    }
}
