/*
 * Tests SystemEngine's update check at the callback level, with no screens. A Recorder registered
 * on the engine captures either the parsed VersionBean or the failure code and message. The first
 * test reads a good reply from the base server's version table and checks that only registered
 * callbacks get it. The other two point the app at a server whose handler throws, or at a port
 * with no listener, and check the code each failure path reports.
 */
package com.alvivo.uushow.network;

import com.alvivo.uushow.AppTestBase;
import com.alvivo.uushow.model.VersionBean;
import com.alvivo.uushow.network.engine.SystemEngine;
import com.alvivo.uushow.network.impl.SystemCallback;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Map;

import standin.server.StandInServer;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTestBase {

    /** Records what a SystemCallback heard. */
    static class Recorder extends SystemCallback.Stud {
        /**
         * Set only by the success path, so it stays null after a failure.
         */
        VersionBean bean;
        /**
         * Boxed so that null means no failure was heard; a failure code of 0 still counts as
         * heard.
         */
        Integer errCode;
        String msg;

        @Override
        public void onGetUpdateSuccess(VersionBean versionBean) {
            bean = versionBean;
        }

        @Override
        public void onGetUpdateFail(int errcode, String msg) {
            this.errCode = errcode;
            this.msg = msg;
        }

        /**
         * True once either path has run; waitFor polls this.
         */
        boolean heard() {
            return bean != null || errCode != null;
        }
    }

    @Test
    public void parsedReplyReachesRegisteredCallbacksOnly() {
        SystemEngine engine = new SystemEngine();
        Recorder registered = new Recorder();
        Recorder unregistered = new Recorder();
        engine.register(registered);
        engine.register(unregistered);
        // Registering and then unregistering leaves only the first recorder subscribed, and the
        // last assertion checks that the second never hears.
        engine.unregister(unregistered);

        engine.getUpdate("1");

        assertTrue(waitFor(registered::heard, 10000));
        assertNull(registered.errCode);
        // The first row of the server's version table is the expected reply. Its code, version
        // name and download URL must come through, with status 1.
        Map<String, Object> row = server.store.table("version").get(0);
        assertEquals(1, registered.bean.getStatus());
        assertEquals(Store.num(row.get("versioncode")), registered.bean.getVersioncode());
        assertEquals(row.get("appVersion"), registered.bean.getAppVersion());
        assertEquals(row.get("downloadUrl"), registered.bean.getDownloadUrl());
        assertFalse(unregistered.heard());
    }

    @Test
    public void serverErrorReachesFailWithCodeAndMessage() throws Exception {
        // Starting with port 0 lets the system choose a free port. This second server's version
        // handler throws, and the test expects an HTTP 500 whose code and some message reach the
        // fail callback.
        StandInServer broken = StandInServer.start(0);
        try {
            broken.register("appVersionAction!versionInfo.action", req -> {
                throw new IllegalStateException("version table unreadable");
            });
            pointAt(broken.baseUrl());
            SystemEngine engine = new SystemEngine();
            Recorder cb = new Recorder();
            engine.register(cb);

            engine.getUpdate("1");

            assertTrue(waitFor(cb::heard, 10000));
            assertNull(cb.bean);
            assertEquals(500, (int) cb.errCode);
            assertNotNull(cb.msg);
        } finally {
            // Stopped in finally, so the server is shut down even when an assertion fails.
            broken.stop();
        }
    }

    @Test
    public void unreachableServerReachesFailWithCodeAndMessage() throws Exception {
        int closedPort;
        // Binds a free port and closes the socket right away, which leaves a port number with no
        // listener.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        pointAt("http://127.0.0.1:" + closedPort + StandInServer.APP_PATH);
        SystemEngine engine = new SystemEngine();
        Recorder cb = new Recorder();
        engine.register(cb);

        engine.getUpdate("1");

        // The wait is longer for the connection failure. With no HTTP reply at all, the reported
        // code is expected to be 0, and the message must mention the refused connection.
        assertTrue(waitFor(cb::heard, 30000));
        assertNull(cb.bean);
        assertEquals(0, (int) cb.errCode);
        assertTrue(cb.msg, cb.msg.contains("refused"));
    }
}
