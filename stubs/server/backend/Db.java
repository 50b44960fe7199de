// Part of the backend stand-in (see BackendServer): its in-memory state, the seed loader and the
// JSON views of users, coupons and goods under the keys the app's models read.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Db {

    /** Wallet accounts: profit (run), cashback, refund (reimburse). */
    static final int RUN = 0, CASH = 1, REFUND = 2;
    static final String[] ACCOUNT_NAMES = {"分润", "返现", "退款"};
    /** Bill types: 1-19 money in, 20-29 money out (model Bill). */
    static final Map<Integer, String> BILL_TYPES = new HashMap<>();

    static {
        BILL_TYPES.put(1, "分润收入");
        BILL_TYPES.put(2, "返现收入");
        BILL_TYPES.put(3, "退款收入");
        BILL_TYPES.put(4, "订单收入");
        BILL_TYPES.put(20, "订单消费");
        BILL_TYPES.put(21, "提现");
        BILL_TYPES.put(22, "余额调整");
    }

    static final String BUCKET_ONE = "lovefree-one", BUCKET_TWO = "lovefree-two";

    final int port;
    /** "http://localhost:PORT/", the base of every URL the server hands out. */
    final String host;
    final JSONObject seed;
    final SecureRandom rnd = new SecureRandom();
    private long nextId = 10000;

    final Map<Long, U> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Long, JSONObject> goodsCats = new LinkedHashMap<>();
    final Map<Long, JSONObject> goods = new LinkedHashMap<>();
    final Map<Long, JSONObject> coupons = new LinkedHashMap<>();
    final Map<Long, JSONObject> htGoods = new LinkedHashMap<>();
    final List<JSONObject> userCoupons = new ArrayList<>();
    final Map<Long, JSONObject> orders = new LinkedHashMap<>();
    final Map<Long, JSONObject> htOrders = new LinkedHashMap<>();
    final List<JSONObject> refundApplies = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> dynamics = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<JSONObject> complaints = new ArrayList<>();
    final List<JSONObject> exceptions = new ArrayList<>();
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, String> objectTypes = new HashMap<>();

    /** A user; sellers (userType 2) come from the seed and also carry a store, goods and coupons. */
    static final class U {
        long id;
        String phone, pwd, payPwd, lastToken;
        int userType = 1, steps = 1;
        /** Public profile keys, sent as they are. */
        final JSONObject p = new JSONObject(true);
        final double[] bal = new double[3];
        final Set<Long> follows = new LinkedHashSet<>(), favs = new LinkedHashSet<>();
        final List<JSONObject> addresses = new ArrayList<>(), cards = new ArrayList<>(), moves = new ArrayList<>();
        /** Gold coins the platform credited: the count and its log (Coin keys). */
        int gold;
        final List<JSONObject> golds = new ArrayList<>();
        Long inviter;
        JSONObject auth;
        boolean accountSet;
        JSONObject store;
        final List<Long> cats = new ArrayList<>(), couponIds = new ArrayList<>();
        final List<Long> indexCats = new ArrayList<>(), tags = new ArrayList<>();
    }

    Db(int port) {
        this.port = port;
        this.host = "http://localhost:" + port + "/";
        this.seed = JSON.parseObject(readSeed().replace("{host}", host));
        load();
    }

    private static String readSeed() {
        try {
            String prop = System.getProperty("backend.seed");
            if (prop != null) return Files.readString(new File(prop).toPath());
            try (InputStream in = Db.class.getResourceAsStream("seed.json")) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/server/backend/seed.json");
                if (f.isFile()) return Files.readString(f.toPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        throw new IllegalStateException("stubs/server/backend/seed.json not found (set -Dbackend.seed)");
    }

    private void load() {
        long now = now();
        for (Object o : seed.getJSONArray("indexCategories")) {
            JSONObject c = (JSONObject) o;
            c.put("imgUrl", host + "static/cat-" + c.getLongValue("categoryId") + ".png");
        }
        for (Object o : seed.getJSONArray("htGoods")) {
            JSONObject g = (JSONObject) o;
            g.put("mainPicture", host + "static/ht-" + g.getLongValue("dmId") + ".png");
            htGoods.put(g.getLong("dmId"), g);
        }
        for (Object o : seed.getJSONArray("sellers")) {
            JSONObject s = (JSONObject) o;
            U u = new U();
            u.id = s.getLongValue("dmId");
            u.phone = s.getString("mphonenum");
            u.userType = 2;
            u.steps = 2;
            for (String k : new String[]{"nickname", "account", "signat", "sex", "contactWay", "serviceTime"}) u.p.put(k, s.get(k));
            u.p.put("headimg", host + "static/seller-" + u.id + ".png");
            List<String> bgs = new ArrayList<>();
            bgs.add(host + "static/bg-" + u.id + ".png");
            u.p.put("backgroundImgs", bgs);
            u.p.put("region", s.getString("region"));
            u.p.put("userRegion", region(s.getString("region"), s.getString("address")));
            JSONObject loc = new JSONObject(true);
            loc.put("lat", s.getDoubleValue("lat"));
            loc.put("lon", s.getDoubleValue("lon"));
            u.p.put("loc", loc);
            u.p.put("ctrime", now);
            u.p.put("vistCode", "S" + u.id);
            u.indexCats.addAll(s.getJSONArray("categoryIds").toJavaList(Long.class));
            u.tags.addAll(s.getJSONArray("tagIds").toJavaList(Long.class));
            JSONObject st = s.getJSONObject("store");
            JSONObject store = new JSONObject(true);
            store.putAll(st);
            store.put("userId", u.id);
            store.put("startTime", now);
            store.put("endTime", now + 365 * 86400000L);
            store.put("cBStartTime", now);
            store.put("cBEndTime", now + 365 * 86400000L);
            store.put("status", 0);
            store.put("validityTime", "");
            u.store = store;
            for (Object co : s.getJSONArray("goodsCategories")) {
                JSONObject gc = (JSONObject) co;
                JSONObject cat = new JSONObject(true);
                cat.put("dmId", gc.getLongValue("dmId"));
                cat.put("categoryName", gc.getString("categoryName"));
                cat.put("sellerStoreId", store.getLongValue("dmId"));
                cat.put("status", 0);
                goodsCats.put(cat.getLong("dmId"), cat);
                u.cats.add(cat.getLong("dmId"));
                for (Object go : gc.getJSONArray("goods")) {
                    JSONObject g = new JSONObject(true);
                    g.putAll((JSONObject) go);
                    g.put("imgs", host + "static/goods-" + g.getLongValue("dmId") + ".png");
                    g.put("goodsCategoryId", cat.getLongValue("dmId"));
                    g.put("sellerStoreId", store.getLongValue("dmId"));
                    g.put("userId", u.id);
                    g.put("status", 0);
                    g.put("limited", 0);
                    g.put("isCoupon", s.getJSONArray("coupons").isEmpty() ? 1 : 0);
                    g.put("crtime", now);
                    goods.put(g.getLong("dmId"), g);
                }
            }
            for (Object cpo : s.getJSONArray("coupons")) {
                JSONObject c = new JSONObject(true);
                c.putAll((JSONObject) cpo);
                int days = c.getIntValue("validDays");
                c.remove("validDays");
                c.put("userId", u.id);
                c.put("crtime", now);
                c.put("startTime", now);
                c.put("endTime", now + days * 86400000L);
                c.put("undoTime", now + days * 86400000L);
                c.put("publishStatus", 1);
                c.put("useNum", 0);
                c.put("pullNum", 0);
                coupons.put(c.getLong("dmId"), c);
                u.couponIds.add(c.getLong("dmId"));
            }
            JSONArray industry = new JSONArray();
            for (Object co : seed.getJSONArray("indexCategories")) {
                JSONObject ic = (JSONObject) co;
                if (!u.indexCats.contains(ic.getLong("categoryId"))) continue;
                JSONObject ind = new JSONObject(true);
                ind.put("name", ic.getString("name"));
                JSONArray tags = new JSONArray();
                for (Object no : nextCategories(ic.getLongValue("categoryId"))) {
                    JSONObject n = (JSONObject) no;
                    if (u.tags.contains(n.getLong("dmId"))) {
                        JSONObject t = new JSONObject();
                        t.put("name", n.getString("name"));
                        tags.add(t);
                    }
                }
                ind.put("categoryList", tags);
                industry.add(ind);
            }
            u.p.put("categorys", industry);
            users.put(u.id, u);
        }
    }

    // ---- small helpers ---------------------------------------------------------------------

    long id() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static LocalDateTime at(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault());
    }

    static long ms(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(rnd.nextInt(10));
        return sb.toString();
    }

    static String b64(String s) {
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    JSONArray nextCategories(long categoryId) {
        JSONArray a = seed.getJSONObject("nextCategories").getJSONArray(String.valueOf(categoryId));
        return a == null ? new JSONArray() : a;
    }

    static JSONObject region(String region, String address) {
        JSONObject r = new JSONObject(true);
        r.put("region", region == null ? "" : region);
        r.put("address", address == null ? "" : address);
        return r;
    }

    /** The URL of an uploaded object: keys the app sends (headImg, img, pnoImg...) become URLs. */
    String img(String bucket, String key) {
        if (key == null || key.isEmpty()) return "";
        if (key.startsWith("http://") || key.startsWith("https://")) return key;
        StringBuilder sb = new StringBuilder(host).append("oss/").append(bucket);
        for (String part : key.split("/")) {
            if (!part.isEmpty()) sb.append('/').append(URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return sb.toString();
    }

    // ---- users and tokens ------------------------------------------------------------------

    U byPhone(String phone) {
        if (phone == null) return null;
        for (U u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    U userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    U user(long id) {
        U u = users.get(id);
        if (u == null) throw new BackendServer.ApiError(6, "用户不存在");
        return u;
    }

    String issueToken(U u) {
        String t = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        tokens.put(t, u.id);
        u.lastToken = t;
        return t;
    }

    /** Makes and keeps a random 6-digit SMS code for the phone. */
    String newSmsCode(String phone) {
        String code = digits(6);
        smsCodes.put(phone, code);
        return code;
    }

    void checkSmsCode(String phone, String code) {
        String kept = smsCodes.get(phone);
        if (kept == null || !kept.equals(code)) throw new BackendServer.ApiError(2, "验证码错误");
    }

    /** 0 no record, 1 reviewing, 2 passed, 3 rejected. */
    static int authState(U u) {
        return u.auth == null ? 0 : u.auth.getIntValue("applyStatus") + 1;
    }

    /** The User keys (model User) of u as seen by viewer; lat/lon (may be null) give dis in metres. */
    JSONObject userView(U u, U viewer, Double lat, Double lon) {
        JSONObject v = new JSONObject(true);
        v.put("dmId", u.id);
        v.put("id", u.id);
        v.putAll(u.p);
        v.put("mphonenum", u.phone);
        v.put("userType", u.userType);
        v.put("steps", u.steps);
        v.put("newAuthen", u.auth == null ? 0 : 1);
        v.put("authen", authState(u) == 2 ? 1 : 0);
        v.put("auth", authState(u) == 2);
        if (u.inviter != null) v.put("vistUserCode", users.get(u.inviter).p.getString("vistCode"));
        if (u.userType == 2) {
            JSONArray cs = new JSONArray();
            for (long cid : u.couponIds) cs.add(couponView(coupons.get(cid), viewer));
            v.put("coupons", cs);
            JSONObject loc = u.p.getJSONObject("loc");
            if (lat != null && lon != null && loc != null) {
                v.put("dis", Math.round(dist(lat, lon, loc.getDoubleValue("lat"), loc.getDoubleValue("lon"))));
            }
        }
        v.put("isFollower", viewer != null && viewer.follows.contains(u.id));
        return v;
    }

    /** The few keys a list row or a nested user needs. */
    JSONObject brief(U u) {
        JSONObject v = new JSONObject(true);
        v.put("dmId", u.id);
        v.put("id", u.id);
        v.put("nickname", u.p.getString("nickname"));
        v.put("headimg", u.p.getString("headimg"));
        v.put("userType", u.userType);
        v.put("sex", u.p.getIntValue("sex"));
        v.put("signat", u.p.getString("signat"));
        v.put("userRegion", u.p.get("userRegion"));
        return v;
    }

    static double dist(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---- coupons ---------------------------------------------------------------------------

    List<JSONObject> claims(U u, long couponId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject uc : userCoupons) {
            if (uc.getLongValue("_userId") == u.id && uc.getLongValue("_couponId") == couponId) out.add(uc);
        }
        return out;
    }

    /** Coupon keys (model Coupon), with the viewer's own claim state. */
    JSONObject couponView(JSONObject c, U viewer) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : c.entrySet()) {
            if (!e.getKey().startsWith("_") && !e.getKey().equals("monetary") && !e.getKey().equals("favorableDonate")) {
                v.put(e.getKey(), e.getValue());
            }
        }
        v.put("id", c.getLongValue("dmId"));
        JSONObject rules = new JSONObject(true);
        rules.put("monetary", c.getDoubleValue("monetary"));
        rules.put("favorableMoney", c.getIntValue("type") == 0 ? c.getDoubleValue("measure") : 0);
        rules.put("favorableDonate", c.getString("favorableDonate") == null ? "" : c.getString("favorableDonate"));
        v.put("couponRules", rules);
        int mine = viewer == null ? 0 : claims(viewer, c.getLongValue("dmId")).size();
        v.put("userPullNum", mine);
        v.put("isPull", mine > 0);
        v.put("couponPerson", mine > 0);
        v.put("isFailure", now() > c.getLongValue("endTime") || c.getIntValue("pullNum") >= c.getIntValue("creatNum"));
        U seller = users.get(c.getLongValue("userId"));
        if (seller != null) v.put("user", brief(seller));
        return v;
    }

    // ---- wallet ----------------------------------------------------------------------------

    static double total(U u) {
        return money(u.bal[RUN] + u.bal[CASH] + u.bal[REFUND]);
    }

    /**
     * Books one wallet movement and changes the balance. amount is signed; sourceType is the
     * purse views' kind: 1 income, 2 withdrawal, 3 consumption, 4 other income.
     */
    JSONObject move(U u, int acct, double amount, int type, String objNum, int sourceType, int status) {
        u.bal[acct] = money(u.bal[acct] + amount);
        JSONObject m = new JSONObject(true);
        m.put("dmId", id());
        m.put("userId", u.id);
        m.put("acct", acct);
        m.put("amount", money(amount));
        m.put("type", type);
        m.put("typeMes", BILL_TYPES.get(type));
        m.put("objNum", objNum == null ? "" : objNum);
        m.put("crtime", now());
        m.put("sourceType", sourceType);
        m.put("status", status);
        m.put("balance", total(u));
        m.put("acctBalance", u.bal[acct]);
        u.moves.add(m);
        return m;
    }
}
