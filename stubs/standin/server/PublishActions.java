/*
 * Part of the stand-in server (see StandInServer): the Publish area's actions. Publishing a
 * recorded video stores it in the Video area's "video" table (VideoActions.createVideo, then the
 * sent fields), so it shows in My videos and the home lists; whoever the author @-ed gets an "ait"
 * message (MessageActions). Table: "upload_name" (the object names handed out for uploads).
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class PublishActions {
    static void register(StandInServer s) {
        Store st = s.store;

        // A fresh name under which the app stores its next upload.
        s.register("videoApi!getAliYunUUID.action", req -> {
            Map<String, Object> r = st.insert("upload_name", "id", Store.row("aliyunuuid",
                    UUID.randomUUID().toString().replace("-", ""), "create_time", System.currentTimeMillis()));
            return Store.row("aliyunuuid", r.get("aliyunuuid"));
        });

        // Publishing an uploaded video: status is the app's is_open (0: only the author sees it).
        s.register("videoApi!addVideo.action", req -> {
            int me = req.i("user_id");
            Map<String, Object> author = UserActions.user(s, me);
            if (author == null) return StandInServer.fail("用户不存在");
            String url = req.s("video_url", "").trim();
            if (url.isEmpty() || "null".equals(url)) return StandInServer.fail("视频地址不能为空");
            String text = req.s("description", "").trim();
            if (text.isEmpty()) return StandInServer.fail("请填写视频描述");
            int typeId = 0;
            for (Map<String, Object> t : st.table("video_type")) {
                if (text.contains("#" + t.get("type_name") + "#")) typeId = Store.num(t.get("type_id"));
            }
            Map<String, Object> v = VideoActions.createVideo(s, me, text, typeId);
            String cover = req.s("cover_avatar", "");
            String gif = req.s("gif_avatar", "");
            v.put("video_url", url);
            v.put("video_cover", cover);
            v.put("gif_avatar", gif.isEmpty() ? cover : gif);
            v.put("duration", number(req.s("duration")));
            v.put("size", number(req.s("size")));
            v.put("bitrate", req.s("pixel", ""));
            v.put("status", req.i("status", 1));
            List<Object> atList = new ArrayList<>();
            for (String id : req.s("aitUserIds", "").split(",")) {
                Map<String, Object> u = id.trim().isEmpty() ? null : UserActions.user(s, Store.num(id.trim()));
                if (u == null || Store.num(u.get("user_id")) == me) continue;
                atList.add(Store.row("at_id", String.valueOf(u.get("user_id")), "at_name", u.get("nick_name")));
                MessageActions.addInfo(s, "ait", Store.num(u.get("user_id")), Store.row("ait_user_id", me,
                        "ait_user_name", author.get("nick_name"), "ait_user_avatar", author.get("avatar"),
                        "video_id", v.get("video_id"), "video_cover", cover, "pixel", v.get("pixel")));
            }
            v.put("at_list", atList);
            return Store.row("video_id", v.get("video_id"));
        });
    }

    private static double number(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
