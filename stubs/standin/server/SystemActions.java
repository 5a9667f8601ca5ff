/*
 * Part of the stand-in server (see StandInServer): the System area's actions.
 */
package standin.server;

import java.util.Map;

class SystemActions {
    static void register(StandInServer s) {
        // The current release, as the update check reports it (VersionBean's fields).
        s.store.insert("version", "version_id", Store.row(
                "appClient", "android",
                "appVersion", "1.0",
                "versioncode", 1,
                "isforce", false,
                "downloadUrl", s.fileUrl("uushow.apk"),
                "appDescription", "",
                "updateTime", System.currentTimeMillis()));

        // The newest stored android version; the app compares its versioncode with its own.
        s.register("appVersionAction!versionInfo.action", req -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> r : s.store.select("version", r -> "android".equals(r.get("appClient")))) {
                if (latest == null || Store.num(r.get("versioncode")) > Store.num(latest.get("versioncode"))) {
                    latest = r;
                }
            }
            if (latest == null) return StandInServer.fail("no version");
            Map<String, Object> out = Store.row();
            out.putAll(latest);
            out.remove("version_id");
            return out;
        });
    }
}
