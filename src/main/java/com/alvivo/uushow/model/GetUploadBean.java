/*
 * Response model extending BaseResp with one string, aliyunuuid, which is read through its getter.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

/**
 * 上传视频唯一标示
 */
public class GetUploadBean extends BaseResp {

    private String aliyunuuid;

    public String getAliyunuuid() {
        return aliyunuuid;
    }

    public void setAliyunuuid(String aliyunuuid) {
        this.aliyunuuid = aliyunuuid;
    }
}
