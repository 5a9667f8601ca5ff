package com.alvivo.uushow.network.impl;

/**
 * Every call returns void, so no result ever comes back from the call itself; index picks the page
 * of the list to fetch.
 */
public interface IPrivateMessageEngine {
	/**
	 *  私信列表接口
	 *  
	 * @param userId
	 * @param index
	 */
	void getPrivateMessageList(final int userId,final int index);
	/**
	 *  聊天列表接口
	 *  
	 * @param userId
	 * @param toUserID
	 * @param index
	 */
	void getChatingMessageList(final int userId,final int toUserID,final int index);
	/**
	 * 发送消息
	 * 
	 * @param userId
	 * @param toUserID
	 * @param sendcontent
	 */
	void sendChatMessage(final int userId,final int toUserID,final String sendcontent);
	
	/**
	 * 删除私信列表
	 * 
	 * @param userId
	 * @param toUserId
	 */
	void deletePrivateMessageList(final int userId,final int toUserId);
	
	
}
