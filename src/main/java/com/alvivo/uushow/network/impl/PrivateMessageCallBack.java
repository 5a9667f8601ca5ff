/*
 * Callback pairs for the private-message list, a chat history, sending a message and deleting a
 * list. Each success is handed a bean, and each failure is handed an error code and a message.
 * Stub gives all eight methods empty bodies.
 */
package com.alvivo.uushow.network.impl;

import com.alvivo.uushow.model.privatemessage.ChatingBean;
import com.alvivo.uushow.model.privatemessage.PrivateMessageListBean;
import com.alvivo.uushow.network.resp.BaseResp;

public interface PrivateMessageCallBack extends ActionCallback{
	
	void onGetPrivateMessageListSuccess(PrivateMessageListBean rsp);
    void  onGetPrivateMessageListFail(int errCode, String msg);
    
    void onGetChatingMessageListSuccess(ChatingBean rsp);
    void onGetChatingMessageListFail(int errCode, String msg);


    void onGetChatingSendMessageListSuccess(BaseResp rsp);
    void onGetChatingSendMessageListFail(int errCode, String msg);

    /**
     * Here the failure is declared before the success, which does not matter to implementers.
     */
    void  onDeletePrivateMessageListFail(int errCode, String msg);
    void  onDeletePrivateMessageListSuccess(BaseResp basereesp);
	
	/**
	 * Subclass Stub to override only the results a screen needs.
	 */
	class  Stub implements PrivateMessageCallBack{

		@Override
		public void onGetPrivateMessageListSuccess(PrivateMessageListBean rsp) {
		}

		@Override
		public void onGetPrivateMessageListFail(int errCode, String msg) {
		
		}

		@Override
		public void onGetChatingMessageListSuccess(ChatingBean rsp) {
		
			
		}

		@Override
		public void onGetChatingMessageListFail(int errCode, String msg) {
			
		}

		@Override
		public void onGetChatingSendMessageListSuccess(BaseResp rsp) {
			
		}

		@Override
		public void onGetChatingSendMessageListFail(int errCode, String msg) {
			
		}

		@Override
		public void onDeletePrivateMessageListFail(int errCode, String msg) {
			
		}

		@Override
		public void onDeletePrivateMessageListSuccess(BaseResp basereesp) {
			
		}
		
	}
}
