// Part of the backend stand-in (see BackendServer): auth, profile, follows, team (invitations),
// user search and identity authentication.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Paged;
import backend.BackendServer.Req;
import backend.Db.U;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class UserApi {

    private UserApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        s.pub("v1.0/auth/getAuthCode/*", r -> {
            db.newSmsCode(phone(r.w(0)));
            return null;
        });
        s.pub("v1.3/auth/register", r -> {
            String phone = phone(r.need("phone"));
            db.checkSmsCode(phone, r.need("authCode"));
            if (db.byPhone(phone) != null) throw new ApiError(5, "该手机号已注册，请直接登录");
            U u = new U();
            u.id = db.id();
            u.phone = phone;
            u.pwd = r.need("pwd");
            u.userType = r.i("userType", 1);
            u.p.put("nickname", "用户" + phone.substring(phone.length() - 4));
            u.p.put("headimg", "");
            u.p.put("signat", "");
            u.p.put("account", "");
            u.p.put("ctrime", Db.now());
            u.p.put("userRegion", Db.region("", ""));
            u.p.put("vistCode", newVistCode(db));
            db.users.put(u.id, u);
            db.smsCodes.remove(phone);
            return loginUser(db, u, db.issueToken(u));
        });
        s.pub("v1.3/auth/login", r -> {
            U u = db.byPhone(r.need("phone"));
            if (u == null) throw new ApiError(3, "该手机号未注册");
            if (u.userType == 2) throw new ApiError(100038, "商家账号不能登录个人版");
            if (!u.pwd.equals(r.need("pwd"))) throw new ApiError(4, "手机号或密码错误");
            return loginUser(db, u, db.issueToken(u));
        });
        s.pub("v1.0/auth/logout", r -> {
            if (r.token != null) db.tokens.remove(r.token);
            return null;
        });
        s.pub("v1.0/user/RetrievePw/getCode/*", r -> {
            String phone = phone(r.w(0));
            if (db.byPhone(phone) == null) throw new ApiError(3, "该手机号未注册");
            db.newSmsCode(phone);
            return null;
        });
        s.pub("v1.0/user/retrievePassword", r -> {
            String phone = r.need("phone");
            U u = db.byPhone(phone);
            if (u == null) throw new ApiError(3, "该手机号未注册");
            db.checkSmsCode(phone, r.need("authCode"));
            u.pwd = r.need("pwd");
            db.smsCodes.remove(phone);
            return null;
        });
        s.on("v1.0/user/alterPassword", r -> {
            U u = r.me();
            if (!u.pwd.equals(r.need("oldPw"))) throw new ApiError(4, "原密码错误");
            u.pwd = r.need("newPw");
            return null;
        });
        s.on("v1.0/user/perfectPersonInfo", r -> {
            U u = r.me();
            String nick = r.need("nickName");
            String code = r.any("invitationCode");
            if (code != null) bindInviter(db, u, code);
            u.p.put("nickname", nick);
            u.p.put("sex", r.i("sex", 0));
            if (r.p("signat") != null) u.p.put("signat", r.p("signat"));
            if (r.any("headImg") != null) u.p.put("headimg", db.img(Db.BUCKET_ONE, r.any("headImg")));
            u.steps = 2;
            return null;
        });
        s.on("v1.0/user/getMyUser", r -> {
            U u = r.me();
            JSONObject v = db.userView(u, u, null, null);
            v.put("headImg", u.p.getString("headimg"));
            v.put("accountChanges", u.accountSet ? 1 : 0);
            return v;
        });
        s.on("v1.0/user/updatePersonal", r -> {
            U u = r.me();
            if (r.any("headImg") != null) u.p.put("headimg", db.img(Db.BUCKET_ONE, r.any("headImg")));
            if (r.any("nickName") != null) u.p.put("nickname", r.any("nickName"));
            if (r.any("signat") != null) u.p.put("signat", r.any("signat"));
            if (r.any("sex") != null) u.p.put("sex", r.i("sex", 0));
            if (r.any("contactPhone") != null) u.p.put("contactWay", r.any("contactPhone"));
            if (r.any("company") != null) u.p.put("theCompany", r.any("company"));
            String account = r.any("account");
            if (account != null) {
                if (u.accountSet) throw new ApiError(11, "账号只能修改一次");
                for (U o : db.users.values()) {
                    if (o != u && account.equals(o.p.getString("account"))) throw new ApiError(12, "该账号已被使用");
                }
                u.p.put("account", account);
                u.accountSet = true;
            }
            if (r.any("province_id", "city_id", "county_id") != null) setRegion(db, u, r);
            return db.userView(u, u, null, null);
        });
        s.pub("v1.0/user/getUser/*", r -> userReply(db, r, false));
        s.pub("v1.1/user/getUser/*", r -> userReply(db, r, true));
        s.pub("v1.0/user/getUsers/*", r -> {
            JSONArray list = new JSONArray();
            for (String id : r.w(0).split(",")) {
                U u = id.trim().isEmpty() ? null : db.users.get(Long.parseLong(id.trim()));
                if (u != null) list.add(db.userView(u, r.user, null, null));
            }
            JSONObject o = new JSONObject();
            o.put("users", list);
            return o;
        });
        s.on("v1.0/user/addFollower", r -> {
            U other = db.user(r.l("userID"));
            if (other == r.me()) throw new ApiError(7, "不能关注自己");
            r.me().follows.add(other.id);
            return null;
        });
        s.on("v1.0/user/removeFollower", r -> {
            r.me().follows.remove(r.l("userID"));
            return null;
        });
        s.on("v1.0/user/addAddressbook", r -> {
            List<String> phones = Arrays.asList(r.need("addressBook").replace(" ", "").split(","));
            JSONArray list = new JSONArray();
            for (U u : db.users.values()) {
                if (u != r.me() && u.userType == 1 && phones.contains(u.phone)) list.add(db.userView(u, r.me(), null, null));
            }
            JSONObject o = new JSONObject();
            o.put("users", list);
            return o;
        });
        s.on("v1.0/search/phone/*", r -> {
            U u = db.byPhone(r.w(0));
            JSONObject o = new JSONObject();
            o.put("user", u == null || u.userType != 1 ? new JSONObject() : db.userView(u, r.me(), null, null));
            return o;
        });
        s.on("v1.0/search/likePhone/*/*", r -> {
            List<Object> list = new ArrayList<>();
            for (U u : db.users.values()) {
                if (u.userType == 1 && u != r.me() && u.phone.contains(r.w(0))) list.add(db.userView(u, r.me(), null, null));
            }
            return new Paged(list, r.wi(1, 1), 10);
        });
        s.on("v1.0/search/searchFriendOrFans/*/*/*", r -> friendsOrFans(db, r, r.w(0), r.wi(1, 1), r.wi(2, 1)));
        s.on("v1.0/search/searchFriendOrFans/*/*", r -> friendsOrFans(db, r, "", r.wi(0, 1), r.wi(1, 1)));

        s.on("v1.1/user/getMyTeam", r -> {
            JSONObject o = new JSONObject(true);
            o.put("one", team(db, r.me(), 1).size());
            o.put("two", team(db, r.me(), 2).size());
            o.put("three", team(db, r.me(), 3).size());
            return o;
        });
        s.on("v1.0/user/getMyTeamInfo/*/*", r -> {
            List<Object> list = new ArrayList<>();
            for (U u : team(db, r.me(), r.wi(0, 1))) list.add(db.userView(u, r.me(), null, null));
            return new Paged(list, r.wi(1, 1), 10);
        });
        s.on("v1.0/user/getMyTeamTotal/**", r -> {
            List<JSONObject> rows = new ArrayList<>();
            int newNum = 0;
            long today = Db.ms(java.time.LocalDate.now().atStartOfDay());
            for (int level = 1; level <= 3; level++) {
                for (U u : team(db, r.me(), level)) {
                    JSONObject c = new JSONObject(true);
                    c.put("dmId", u.id);
                    c.put("nickname", u.p.getString("nickname"));
                    c.put("headimg", u.p.getString("headimg"));
                    c.put("mphonenum", u.phone);
                    c.put("credit", level * 100);
                    c.put("ctrime", u.p.getLongValue("ctrime"));
                    c.put("steps", u.steps);
                    c.put("userType", u.userType);
                    rows.add(c);
                    if (u.p.getLongValue("ctrime") >= today) newNum++;
                }
            }
            Paged page = new Paged(rows, r.wi(0, 1), 10);
            JSONObject o = new JSONObject(true);
            o.put("total", rows.size());
            o.put("newNum", newNum);
            o.put("rows", page.rows);
            return o;
        });
        s.on("v1.0/user/addVistUserCode", r -> db.userView(bindInviter(db, r.me(), r.need("code")), r.me(), null, null));
        s.on("v1.0/user/getByViscode/*", r -> {
            for (U u : db.users.values()) {
                if (r.w(0).equals(u.p.getString("vistCode"))) return db.userView(u, r.me(), null, null);
            }
            throw new ApiError(6, "邀请码不存在");
        });

        s.on("v1.0/approve/person/show", r -> authInfo(r.me()));
        s.on("v1.0/approve/person/showAuthen", r -> {
            // Cross-border (HaiTao) orders always need the ID check: isAuthen 1, authen may be absent.
            JSONObject o = authInfo(r.me());
            o.put("isAuthen", 1);
            return o;
        });
        s.on("v1.0/approve/person/save", r -> {
            U u = r.me();
            String name = r.need("name"), pno = r.need("persno", "pno");
            String[] imgs = r.need("pnoImg").split(",");
            JSONObject a = newAuth(db, name, pno, imgs);
            if (!validIdNumber(pno)) reject(a, "身份证号码无效");
            else if (imgs.length < 2) reject(a, "请上传身份证正反面照片");
            else a.put("applyStatus", 1);
            u.auth = a;
            return null;
        });
        s.on("v1.0/approve/person/newSave", r -> {
            U u = r.me();
            String name = r.need("name"), pno = r.need("pno");
            JSONObject a = newAuth(db, name, pno, r.need("pnoImg").split(","));
            for (String k : new String[]{"sex", "address", "nation", "birth", "office", "validdate"}) a.put("_" + k, r.p(k));
            a.put("_faceImg", db.img(Db.BUCKET_ONE, r.p("faceImg")));
            if (r.i("authStatus", 0) != 0) {
                a.put("applyStatus", 0);
                u.auth = a;
                return null;
            }
            if (!validIdNumber(pno)) throw new ApiError(80000, "身份证号码无效，认证失败");
            if (r.any("faceImg") == null) throw new ApiError(82034, "未检测到人脸，请重新认证");
            a.put("applyStatus", 1);
            u.auth = a;
            return null;
        });
        s.on("v1.0/config/rtoken", r -> rong(db, r.me()));
    }

    static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(1, "手机号格式不正确");
        return phone;
    }

    private static String newVistCode(Db db) {
        while (true) {
            String code = db.digits(6);
            boolean used = false;
            for (U u : db.users.values()) used |= code.equals(u.p.getString("vistCode"));
            if (!used) return code;
        }
    }

    /** LoginUser: tokenID, user, aliOos (the object store on this server), rong (IM). */
    static JSONObject loginUser(Db db, U u, String token) {
        JSONObject o = new JSONObject(true);
        o.put("tokenID", token);
        o.put("user", db.userView(u, u, null, null));
        JSONObject oss = new JSONObject(true);
        oss.put("bucketOne", Db.BUCKET_ONE);
        oss.put("bucketOneUrl", "localhost:" + db.port);
        oss.put("bucketTwo", Db.BUCKET_TWO);
        oss.put("bucketTwoUrl", "localhost:" + db.port);
        oss.put("key", Db.b64("oss-" + u.id));
        oss.put("secret", Db.b64(token));
        o.put("aliOos", oss);
        o.put("rong", rong(db, u));
        return o;
    }

    /** RongCloud{rkey, rsecret, rtoken}: rtoken is Base64 of "rc:<userDmId>:<random>". */
    static JSONObject rong(Db db, U u) {
        JSONObject o = new JSONObject(true);
        o.put("rkey", "rc-localhost-" + db.port);
        o.put("rsecret", "");
        o.put("rtoken", Db.b64("rc:" + u.id + ":" + Long.toHexString(db.rnd.nextLong())));
        return o;
    }

    /**
     * {user} of a dmId, or of a phone number (the personal QR code carries the phone); v1.1 routes
     * sellers away: 100082 seller with goods (shop page), 100083 seller detail.
     */
    private static JSONObject userReply(Db db, Req r, boolean v11) {
        U u = db.users.containsKey(r.wl(0)) ? db.users.get(r.wl(0)) : db.byPhone(r.w(0));
        if (u == null) throw new ApiError(6, "用户不存在");
        JSONObject o = new JSONObject();
        o.put("user", db.userView(u, r.user, null, null));
        if (v11 && u.userType == 2) {
            if (!u.cats.isEmpty()) throw new ApiError(100082, "商家", o);
            throw new ApiError(100083, "商家", o);
        }
        return o;
    }

    private static Paged friendsOrFans(Db db, Req r, String nick, int page, int kind) {
        U me = r.me();
        List<Object> list = new ArrayList<>();
        for (U u : db.users.values()) {
            boolean rel = kind == 2 ? u.follows.contains(me.id) : me.follows.contains(u.id);
            String name = u.p.getString("nickname");
            if (rel && (nick.isEmpty() || (name != null && name.contains(nick)))) list.add(db.userView(u, me, null, null));
        }
        return new Paged(list, page, 10);
    }

    /** Users invited by me (level 1), by them (2), by those (3). */
    static List<U> team(Db db, U me, int level) {
        List<U> current = new ArrayList<>();
        current.add(me);
        for (int i = 0; i < level; i++) {
            List<U> next = new ArrayList<>();
            for (U u : db.users.values()) {
                for (U c : current) if (u.inviter != null && u.inviter == c.id) next.add(u);
            }
            current = next;
        }
        return current;
    }

    private static U bindInviter(Db db, U u, String code) {
        if (u.inviter != null) throw new ApiError(7, "已填写过邀请码");
        for (U o : db.users.values()) {
            if (code.equals(o.p.getString("vistCode"))) {
                if (o == u) throw new ApiError(7, "不能填写自己的邀请码");
                for (int level = 1; level <= 3; level++) {
                    if (team(db, u, level).contains(o)) throw new ApiError(7, "不能填写下级的邀请码");
                }
                u.inviter = o.id;
                return o;
            }
        }
        throw new ApiError(6, "邀请码不存在");
    }

    private static void setRegion(Db db, U u, Req r) {
        List<String> names = new ArrayList<>();
        JSONArray level = db.seed.getJSONArray("regions");
        for (String key : new String[]{"province_id", "city_id", "county_id"}) {
            long id = r.p(key) == null ? 0 : Long.parseLong(r.p(key));
            JSONObject found = null;
            for (Object o : level) if (((JSONObject) o).getLongValue("dmId") == id) found = (JSONObject) o;
            if (found == null) break;
            names.add(found.getString("name"));
            u.p.put(key.equals("province_id") ? "provinceId" : key.equals("city_id") ? "cityId" : "countyId", id);
            level = found.getJSONArray("regions");
        }
        if (names.isEmpty()) throw new ApiError(6, "地区不存在");
        String region = String.join("-", names);
        u.p.put("region", region);
        JSONObject old = u.p.getJSONObject("userRegion");
        u.p.put("userRegion", Db.region(region, old == null ? "" : old.getString("address")));
    }

    private static JSONObject newAuth(Db db, String name, String pno, String[] imgs) {
        JSONObject a = new JSONObject(true);
        a.put("name", name);
        a.put("pno", pno);
        a.put("applyReviewContont", "");
        List<String> urls = new ArrayList<>();
        for (String k : imgs) if (!k.trim().isEmpty()) urls.add(db.img(Db.BUCKET_ONE, k.trim()));
        a.put("_pnoImg", urls);
        a.put("_crtime", Db.now());
        return a;
    }

    private static void reject(JSONObject a, String why) {
        a.put("applyStatus", 2);
        a.put("applyReviewContont", why);
    }

    /** {isAuthen, authen{applyStatus 0 reviewing / 1 passed / 2 rejected, name, pno, applyReviewContont}}. */
    private static JSONObject authInfo(U u) {
        JSONObject o = new JSONObject(true);
        o.put("isAuthen", u.auth == null ? 0 : 1);
        if (u.auth != null) {
            JSONObject a = new JSONObject(true);
            for (String k : u.auth.keySet()) if (!k.startsWith("_")) a.put(k, u.auth.get(k));
            o.put("authen", a);
        }
        return o;
    }

    /** 18-character resident ID number with its ISO 7064 check character. */
    static boolean validIdNumber(String pno) {
        if (pno == null || !pno.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (pno.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(pno.charAt(17));
    }
}
