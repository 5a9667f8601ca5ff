/*
 * Share-panel callback contract with seven click methods. Each one receives the same int item id
 * as iteam_id.
 */
package com.alvivo.uushow.interfaces;

public interface OnShareClickListener {
	void onWeChatClick(int iteam_id);
	void onFriendClick(int iteam_id);
	void onReportClick(int iteam_id);
	void onQQZoneClick(int iteam_id);
	void onSineClick(int iteam_id);
	void onCopyClick(int iteam_id);
	void onQQFriendClic(int iteam_id);
}
