// Part of the backend stand-in (see BackendServer): the friends feed ("dynamics") with praise,
// comments and replies.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Paged;
import backend.Db.U;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class DynamicApi {

    private DynamicApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.on("v1.0/dynamic/uploadDynamic", r -> {
            U u = r.me();
            int type = r.i("publishType", 0);
            JSONObject d = new JSONObject(true);
            d.put("dmId", db.id());
            d.put("content", r.p("content") == null ? "" : r.p("content"));
            List<String> imgs = new ArrayList<>();
            String keys = r.any("img");
            if (keys != null) for (String k : keys.split(",")) if (!k.trim().isEmpty()) imgs.add(db.img(Db.BUCKET_TWO, k.trim()));
            if (type == 1 && imgs.isEmpty()) throw new ApiError(1, "请上传图片");
            d.put("imgs", imgs);
            d.put("videos", new ArrayList<String>());
            d.put("publish", type);
            d.put("source", 0);
            if (type == 3) {
                long cid = r.l("absObj");
                ShopApi.coupon(db, cid);
                d.put("absObj", String.valueOf(cid));
            } else {
                d.put("absObj", "");
            }
            if (d.getString("content").isEmpty() && imgs.isEmpty() && type != 3) throw new ApiError(1, "请输入内容");
            d.put("crtime", Db.now());
            d.put("_userId", u.id);
            d.put("_praises", new LinkedHashSet<Long>());
            db.dynamics.add(d);
            return view(db, d, u);
        });
        s.on("v1.0/dynamic/getDynamicCircle/*", r -> {
            U me = r.me();
            List<Object> list = new ArrayList<>();
            for (int i = db.dynamics.size() - 1; i >= 0; i--) {
                JSONObject d = db.dynamics.get(i);
                long owner = d.getLongValue("_userId");
                if (owner == me.id || me.follows.contains(owner)) list.add(view(db, d, me));
            }
            return new Paged(list, r.wi(0, 1), 10);
        });
        s.on("v1.0/dynamic/queryDynamic/*/*", r -> {
            long owner = db.user(r.wl(0)).id;
            List<Object> list = new ArrayList<>();
            for (int i = db.dynamics.size() - 1; i >= 0; i--) {
                JSONObject d = db.dynamics.get(i);
                if (d.getLongValue("_userId") == owner) list.add(view(db, d, r.me()));
            }
            return new Paged(list, r.wi(1, 1), 10);
        });
        s.on("v1.0/dynamic/praise", r -> {
            if (!praises(dynamic(db, r.l("dynamicID"))).add(r.me().id)) throw new ApiError(7, "已经赞过了");
            return null;
        });
        s.on("v1.0/dynamic/removePraise", r -> {
            if (!praises(dynamic(db, r.l("dynamicID"))).remove(r.me().id)) throw new ApiError(7, "还没有赞过");
            return null;
        });
        s.on("v1.0/dynamic/comment", r -> comment(db, r, null));
        s.on("v1.0/dynamic/reply", r -> {
            JSONObject to = comment(db, r.l("replyID"));
            return comment(db, r, db.users.get(to.getLongValue("_userId")));
        });
        s.on("v1.0/dynamic/getComment/*/*", r -> {
            long id = dynamic(db, r.wl(0)).getLongValue("dmId");
            List<Object> list = new ArrayList<>();
            for (JSONObject c : db.comments) if (c.getLongValue("_dynamicId") == id) list.add(0, commentView(db, c));
            return new Paged(list, r.wi(1, 1), 10);
        });
        s.on("v1.0/dynamic/removeComment", r -> {
            JSONObject c = comment(db, r.l("commentID"));
            JSONObject d = dynamic(db, c.getLongValue("_dynamicId"));
            if (c.getLongValue("_userId") != r.me().id && d.getLongValue("_userId") != r.me().id) throw new ApiError(7, "只能删除自己的评论");
            db.comments.remove(c);
            return null;
        });
        s.on("v1.0/dynamic/removeDynamic", r -> {
            JSONObject d = dynamic(db, r.l("dynamicID"));
            if (d.getLongValue("_userId") != r.me().id) throw new ApiError(7, "只能删除自己的动态");
            db.dynamics.remove(d);
            db.comments.removeIf(c -> c.getLongValue("_dynamicId") == d.getLongValue("dmId"));
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static Set<Long> praises(JSONObject d) {
        return (Set<Long>) d.get("_praises");
    }

    private static JSONObject dynamic(Db db, long id) {
        for (JSONObject d : db.dynamics) if (d.getLongValue("dmId") == id) return d;
        throw new ApiError(6, "动态不存在");
    }

    private static JSONObject comment(Db db, long id) {
        for (JSONObject c : db.comments) if (c.getLongValue("dmId") == id) return c;
        throw new ApiError(6, "评论不存在");
    }

    /** Adds a comment by the caller; replyTo is the author of the comment answered (reply). */
    private static JSONObject comment(Db db, BackendServer.Req r, U replyTo) {
        JSONObject d = dynamic(db, r.l("dynamicID"));
        String text = r.need("content");
        JSONObject c = new JSONObject(true);
        c.put("dmId", db.id());
        c.put("content", text);
        c.put("crtime", Db.now());
        c.put("status", 0);
        c.put("_userId", r.me().id);
        c.put("_dynamicId", d.getLongValue("dmId"));
        if (replyTo != null) c.put("_replyTo", replyTo.id);
        db.comments.add(c);
        return commentView(db, c);
    }

    /** Comments{dmId, content, crtime, status, puser (author), buser (user answered, replies only)}. */
    private static JSONObject commentView(Db db, JSONObject c) {
        JSONObject v = OrderApi.pub(c);
        v.put("puser", db.brief(db.users.get(c.getLongValue("_userId"))));
        if (c.containsKey("_replyTo")) v.put("buser", db.brief(db.users.get(c.getLongValue("_replyTo"))));
        return v;
    }

    /** UserDynamic keys, with isPraise for the viewer and dynamicCount{praiseCount, commentCount}. */
    private static JSONObject view(Db db, JSONObject d, U viewer) {
        JSONObject v = OrderApi.pub(d);
        U owner = db.users.get(d.getLongValue("_userId"));
        v.put("user", db.brief(owner));
        if (d.getIntValue("publish") == 3) v.put("coupon", db.couponView(db.coupons.get(Long.parseLong(d.getString("absObj"))), viewer));
        v.put("isPraise", praises(d).contains(viewer.id));
        int comments = 0;
        for (JSONObject c : db.comments) if (c.getLongValue("_dynamicId") == d.getLongValue("dmId")) comments++;
        JSONObject count = new JSONObject(true);
        count.put("praiseCount", praises(d).size());
        count.put("commentCount", comments);
        v.put("dynamicCount", count);
        return v;
    }
}
