/*
 * Holds a topic id, a picture URL and a topic name, extending BaseBean rather than BaseResp. All
 * accessors are plain.
 */
package com.alvivo.uushow.model;

/**
 * Because it extends BaseBean instead of BaseResp, this class does not gain whatever BaseResp
 * declares.
 */
public class TopicBean extends BaseBean {
    private int topic_id;
    private String pictureUrl;
    private String topicName;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
