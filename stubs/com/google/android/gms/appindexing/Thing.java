/*
 * Stand-in for Google Play services app indexing (not served): no-op. Nothing is indexed; the
 * client connects to nothing. Written from the app's calls.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    public static class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
