/*
 * Asks the server for version information about a given version number and reports the result to
 * SystemCallback listeners. getUpdate posts under request code 513 with VersionBean as the
 * response class. The success and failure overrides call the base class first, then switch on 513
 * to cast the reply to VersionBean or forward the error code and message. Codes other than 513
 * match no case and reach no callback.
 */
package com.alvivo.uushow.network.engine;

import com.alvivo.uushow.model.VersionBean;
import com.alvivo.uushow.network.CallbackHelper;
import com.alvivo.uushow.network.impl.ISystemEngine;
import com.alvivo.uushow.network.impl.SystemCallback;
import com.alvivo.uushow.network.resp.BaseEngine;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.Map;

/**
 * 系统相关接口引擎
 *
 */
public class SystemEngine extends BaseEngine<SystemCallback> implements
        ISystemEngine {

    @Override
    public void getUpdate(String versionNo) {
        Map<String, String> map = getDefaultMap();
        map.put("versionNo", versionNo);
        sendPost(513, "appVersionAction!versionInfo.action", map,
                VersionBean.class);
    }

    @Override
    protected void onRequestSuccess(final int reqCode, final BaseResp rsp) {
        super.onRequestSuccess(reqCode, rsp);
        notifyDataChangedInMainThread(new CallbackHelper.Caller<SystemCallback>() {
            @Override
            public void call(SystemCallback cb) {
                switch (reqCode) {
                    case 513:
                        // The cast holds only because code 513 was posted with VersionBean.class.
                        cb.onGetUpdateSuccess((VersionBean) rsp);
                        break;

                }
            }
        });
    }

    @Override
    protected void onRequestFailed(final int reqCode, final int errCode,
                                   final String msg) {
        super.onRequestFailed(reqCode, errCode, msg);
        notifyDataChangedInMainThread(new CallbackHelper.Caller<SystemCallback>() {
            @Override
            public void call(SystemCallback cb) {
                switch (reqCode) {
                    case 513:
                        cb.onGetUpdateFail(errCode, msg);
                        break;
                }
            }
        });
    }

}
