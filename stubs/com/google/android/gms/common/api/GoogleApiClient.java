/*
 * Stand-in for Google Play services app indexing (not served): no-op. Nothing is indexed; the
 * client connects to nothing. Written from the app's calls.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    /** An API a client may use, e.g. AppIndex.API. */
    public static final class Api {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    private boolean connected;

    /**
     * Connects at once and calls no callbacks here, whereas Play services connects asynchronously.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }
}
