/*
 * Builds the form posts for a user's private-message list, one conversation's records, deleting a
 * conversation and sending a message, then turns each reply into a typed PrivateMessageCallBack
 * call. Each request method fills a map from getDefaultMap and hands sendPost a request code, an
 * action path and a response class. The two overrides below switch on that same code, cast the
 * reply to the class paired with it, and dispatch the call through notifyDataChangedInMainThread.
 * A code and its response class must therefore be changed together on both sides.
 */
package com.alvivo.uushow.network.engine;

import com.alvivo.uushow.model.privatemessage.ChatingBean;
import com.alvivo.uushow.model.privatemessage.PrivateMessageListBean;
import com.alvivo.uushow.network.CallbackHelper;
import com.alvivo.uushow.network.impl.IPrivateMessageEngine;
import com.alvivo.uushow.network.impl.PrivateMessageCallBack;
import com.alvivo.uushow.network.resp.BaseEngine;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.Map;

public class PrivateMessageEngine extends BaseEngine<PrivateMessageCallBack> implements IPrivateMessageEngine{



    @Override
    public void getPrivateMessageList(int user_id, int page_no) {
        Map<String, String> map = getDefaultMap();
        // Integers go out as decimal text, so appending "" and calling String.valueOf give the
        // same result; for example, 42 becomes "42".
        map.put("user_id",user_id+"");
        map.put("page_no", page_no+"");
        // appType is sent as "2" here and in the conversation and send requests, but the delete
        // request does not add it.
        map.put("appType", String.valueOf(2));
        sendPost(1026, "appPrivateRecordsAction!queryPrivateList.action", map, PrivateMessageListBean.class);

    }

    @Override
    public void getChatingMessageList(int user_id, int guest_id, int page_no) {
        Map<String, String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("page_no", String.valueOf(page_no));
        map.put("guest_id",String.valueOf(guest_id));
        map.put("appType", String.valueOf(2));
        // Code 1027 is paired with ChatingBean, and onRequestSuccess casts to that class under the
        // same code, so changing one without the other throws ClassCastException.
        sendPost(1027, "appPrivateRecordsAction!queryPrivateRecords.action", map, ChatingBean.class);
    }

    @Override
    public void deletePrivateMessageList(int user_id,int guest_id) {
        Map<String,String> map = getDefaultMap();
        map.put("user_id",user_id+"");
        map.put("guest_id",guest_id+"");
        sendPost(1028, "appPrivateRecordsAction!delPrivate.action", map, BaseResp.class);
    }

    @Override
    public void sendChatMessage(int user_id, int guest_id, String msg) {
        Map<String,String> map = getDefaultMap();
        map.put("user_id", String.valueOf(user_id));
        map.put("guest_id",String.valueOf(guest_id));
        map.put("message",msg);
        map.put("appType", String.valueOf(2));
        sendPost(1029, "appPrivateRecordsAction!addPrivate.action", map, BaseResp.class);
    }

    @Override
    protected void onRequestSuccess(final int reqCode, final BaseResp rsp) {
        super.onRequestSuccess(reqCode, rsp);
        notifyDataChangedInMainThread(new CallbackHelper.Caller<PrivateMessageCallBack>() {
            @Override
            public void call(PrivateMessageCallBack cb) {
                switch (reqCode){
                    case 1026:
                        cb.onGetPrivateMessageListSuccess((PrivateMessageListBean) rsp);
                        break;
                    case 1027:
                        cb.onGetChatingMessageListSuccess((ChatingBean) rsp);
                        break;
                    case 1028:
                        // Delete and send replies are passed on as plain BaseResp, matching the
                        // BaseResp class given to sendPost for codes 1028 and 1029.
                        cb.onDeletePrivateMessageListSuccess(rsp);
                        break;
                    case 1029:
                        cb.onGetChatingSendMessageListSuccess(rsp);
                        break;

                }
            }
        });
    }

    @Override
    protected void onRequestFailed(final int reqCode, final int errCode, final String msg) {
        super.onRequestFailed(reqCode, errCode, msg);
        notifyDataChangedInMainThread(new CallbackHelper.Caller<PrivateMessageCallBack>() {
            @Override
            public void call(PrivateMessageCallBack cb) {
                switch (reqCode){
                    case 1026:
                        cb.onGetPrivateMessageListFail(errCode,msg);
                        break;
                    case 1027:
                        cb.onGetChatingMessageListFail(errCode,msg);
                        break;
                    case 1028:
                        cb.onDeletePrivateMessageListFail(errCode,msg);
                        break;
                    case 1029:
                        cb.onGetChatingSendMessageListFail(errCode,msg);
                        break;

                }
            }
        });
    }
}
