/*
 * Stand-in for Google Play services app indexing (not served): no-op. Nothing is indexed; the
 * client connects to nothing. Written from the app's calls.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final GoogleApiClient.Api API = new GoogleApiClient.Api();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {

        /**
         * No-op returning void; Play services records the action and returns a PendingResult.
         */
        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}
