/*
 * Reports the result of a live-broadcast data request, as a DirectSeedingBean on success or as an
 * error code and message on failure. Stub provides empty defaults for both.
 */
package com.alvivo.uushow.network.impl;

import com.alvivo.uushow.model.directseeding.DirectSeedingBean;

public interface DirectSeedingCallback extends ActionCallback {

	void onGetDirectSeedingSuccess(DirectSeedingBean response);
	void onGetDirectSeedingFail(int eCode, String msg);


	public class Stub implements DirectSeedingCallback{

		@Override
		public void onGetDirectSeedingSuccess(DirectSeedingBean response) {
			
		}

		@Override
		public void onGetDirectSeedingFail(int eCode, String msg) {
			
		}

	}
}
