// Part of the backend stand-in (see BackendServer): stores, goods, categories, seller search,
// favourites, reviews, complaints, coupons and the platform configuration endpoints.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Paged;
import backend.BackendServer.Req;
import backend.Db.U;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers request handlers on the given BackendServer that answer store, goods, seller-search,
 * favourite, review, complaint, coupon, share and configuration paths, mostly from the in-memory
 * Db collections and its seed JSON. Every page of results holds ten items. When a handler looks up
 * a seller, coupon or region by id and finds none, it throws ApiError with code 6. Seller lists
 * are built as user rows through Db.userView and sorted by the "dis" value when a usable position
 * is sent. Pulling a coupon checks its end time, its remaining stock and the per-user claim limit
 * before it adds a user-coupon row and raises pullNum by one.
 */
final class ShopApi {

    private ShopApi() {
    }

    static void register(BackendServer s) {
        Db db = s.db;

        // store/getStoreInfo answers both shapes the app reads from this path: StoreInfo and
        // ResGetStoreInfoObj{categorysName, serviceTime}.
        s.pub("v1.0/store/getStoreInfo/*", r -> {
            U seller = seller(db, r.wl(0));
            JSONObject o = new JSONObject(true);
            o.putAll(seller.store);
            o.put("categorysName", categorysName(seller));
            o.put("serviceTime", seller.p.getString("serviceTime"));
            if (r.user != null) o.put("favorStatus", r.user.favs.contains(seller.id) ? 1 : 0);
            return o;
        });
        s.pub("v1.0/goods/category/getCategoryList/*/*/*", r -> {
            U seller = seller(db, r.wl(1));
            JSONArray list = new JSONArray();
            for (long cid : seller.cats) {
                JSONObject c = new JSONObject(true);
                c.putAll(db.goodsCats.get(cid));
                c.put("goodsNum", goodsOf(db, cid).size());
                list.add(c);
            }
            return list;
        });
        s.pub("v1.0/goods/getGoodsList/*/*", r -> new Paged(goodsOf(db, r.wl(0)), r.wi(1, 1), 10));

        s.pub("v1.0/config/getAdvertDate/*", r -> db.seed.getJSONArray("banners"));
        s.pub("v1.0/config/getIndexDate/*", r -> db.seed.getJSONArray("indexCategories"));
        s.pub("v1.0/config/getNextCategory/*", r -> db.nextCategories(r.wl(0)));
        s.pub("v1.1/user/getIndexUser/*/*/*/*", r -> {
            long category = r.wl(0);
            List<U> found = new ArrayList<>();
            for (U u : sellers(db)) if (category <= 0 || u.indexCats.contains(category)) found.add(u);
            return sellerPage(db, r, found, num(r.w(3)), num(r.w(2)), r.wi(1, 1));
        });
        s.pub("v1.0/search/searchSellerByIndex", r -> {
            long tag = r.l("tagId");
            String kw = r.any("search");
            List<U> found = new ArrayList<>();
            for (U u : sellers(db)) {
                if ((tag <= 0 || u.tags.contains(tag) || u.indexCats.contains(tag)) && matches(db, u, kw)) found.add(u);
            }
            return sellerPage(db, r, found, num(r.p("lat")), num(r.p("lon")), r.i("pageIndex", 1));
        });
        s.pub("v1.0/search/searchUser", r -> {
            String kw = r.any("nickName");
            boolean sellersOnly = r.i("searchMark", 2) == 2;
            List<U> found = new ArrayList<>();
            for (U u : db.users.values()) {
                if ((u.userType == 2 || !sellersOnly) && u != r.user && matches(db, u, kw)) found.add(u);
            }
            return sellerPage(db, r, found, num(r.p("lat")), num(r.p("lon")), r.i("pageIndex", 1));
        });
        s.pub("v1.0/search/topSearchTag", r -> {
            JSONArray list = new JSONArray();
            for (Object t : db.seed.getJSONArray("hotSearchTags")) {
                JSONObject o = new JSONObject();
                o.put("tagName", t);
                list.add(o);
            }
            return list;
        });

        s.on("v1.1/user/favoriteShopsList", r -> {
            JSONArray list = new JSONArray();
            for (long id : r.me().favs) {
                U u = db.users.get(id);
                JSONObject o = new JSONObject(true);
                o.put("dmId", u.id);
                o.put("sellerId", u.id);
                o.put("nickname", u.p.getString("nickname"));
                o.put("headimg", u.p.getString("headimg"));
                o.put("signat", u.p.getString("signat"));
                o.put("categorysName", categorysName(u));
                o.put("serviceTime", u.p.getString("serviceTime"));
                o.put("userRegion", u.p.get("userRegion"));
                list.add(o);
            }
            return list;
        });
        s.on("v1.1/user/saveFavoriteShops/*", r -> {
            r.me().favs.add(seller(db, r.wl(0)).id);
            return null;
        });
        s.on("v1.1/user/deleteFavoriteShops/*", r -> {
            r.me().favs.remove(r.wl(0));
            return null;
        });

        // Reviews: the app never sends one, so a store's review data is computed over none.
        s.pub("v1.0/apppraisal/weekStartLevel", r -> {
            seller(db, r.l("sellerId"));
            JSONArray week = new JSONArray();
            for (int i = 0; i < 7; i++) {
                JSONObject o = new JSONObject();
                o.put("orderLevel", 0f);
                week.add(o);
            }
            return week;
        });
        s.pub("v1.0/apppraisal/appriaseLabel", r -> {
            seller(db, r.l("sellerId"));
            return new JSONArray();
        });
        s.pub("v1.0/apppraisal/getAppraisalList/*/*", r -> {
            seller(db, r.wl(0));
            return new Paged(new ArrayList<>(), r.wi(1, 1), 10);
        });

        s.on("v1.0/userComplaints/getUserComplaintsType", r -> db.seed.getJSONArray("complaintTypes"));
        s.on("v1.0/userComplaints/subUserComplaints", r -> {
            JSONObject c = new JSONObject(true);
            c.put("dmId", db.id());
            c.put("userId", r.me().id);
            c.put("storeId", r.need("storeId", "userId"));
            c.put("storeName", r.p("storeName"));
            c.put("complainType", r.need("complainType"));
            c.put("complaintContent", r.p("complaintContent"));
            c.put("registePhone", r.p("registePhone"));
            c.put("detailsComplaints", r.p("detailsComplaints"));
            List<String> imgs = new ArrayList<>();
            String keys = r.any("complaintImage");
            if (keys != null) for (String k : keys.split(",")) imgs.add(db.img(Db.BUCKET_ONE, k.trim()));
            c.put("complaintImage", imgs);
            c.put("crtime", Db.now());
            db.complaints.add(c);
            return null;
        });

        s.pub("v1.0/config/getServerTime", r -> Db.now());
        s.pub("v1.0/config/getStartAndroidImg", r -> {
            JSONObject o = new JSONObject();
            o.put("keyValue", db.seed.getString("splashImg"));
            return o;
        });
        s.pub("v1.0/config/getShareMessage/*/*", r -> {
            if (r.wi(0, 2) == 0) { // handleType 0 shares a user's or a shop's card, 2 a coupon
                U u = db.user(r.wl(1));
                JSONObject m = new JSONObject(true);
                m.put("title", u.p.getString("nickname"));
                m.put("context", u.p.getString("signat"));
                m.put("img", u.p.getString("headimg"));
                m.put("url", db.host + "share/user/" + u.id);
                JSONObject o = new JSONObject();
                o.put("shareMes", m);
                return o;
            }
            JSONObject c = coupon(db, r.wl(1));
            U seller = db.users.get(c.getLongValue("userId"));
            JSONObject m = new JSONObject(true);
            m.put("title", seller.p.getString("nickname") + ": " + c.getString("name"));
            m.put("context", c.getString("explainTxt"));
            m.put("img", seller.p.getString("headimg"));
            m.put("url", db.host + "share/coupon/" + c.getLongValue("dmId"));
            JSONObject o = new JSONObject();
            o.put("shareMes", m);
            return o;
        });
        s.pub("v1.0/exception/subException", r -> {
            db.exceptions.add(new JSONObject(new java.util.HashMap<>(r.params)));
            return null;
        });
        s.pub("v1.0/config/getBankList", r -> db.seed.getJSONArray("bankList"));
        s.pub("v1.0/config/getRegionForAndroid", r -> db.seed.getJSONArray("regions"));
        s.pub("v1.0/config/getRegion/*", r -> {
            JSONArray level = db.seed.getJSONArray("regions");
            if (r.w(0).equals("0")) return level;
            JSONObject found = findRegion(level, r.w(0));
            if (found == null) throw new ApiError(6, "地区不存在");
            return found.getJSONArray("regions");
        });
        s.on("v1.0/config/getPayList2", r -> {
            JSONObject o = new JSONObject();
            o.put("list", db.seed.getJSONArray("payList"));
            return o;
        });

        s.pub("v1.0/coupon/viewCouponInfo/*", r -> db.couponView(coupon(db, r.wl(0)), r.user));
        s.on("v1.0/coupon/myCoupon/*", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = db.userCoupons.size() - 1; i >= 0; i--) {
                JSONObject uc = db.userCoupons.get(i);
                if (uc.getLongValue("_userId") == r.me().id) list.add(userCouponView(db, uc));
            }
            return new Paged(list, r.wi(0, 1), 10);
        });
        BackendServer.Handler pull = r -> {
            U u = r.me();
            JSONObject c = coupon(db, r.l("cid", "couponId"));
            if (Db.now() > c.getLongValue("endTime")) throw new ApiError(13, "优惠券已过期");
            if (c.getIntValue("pullNum") >= c.getIntValue("creatNum")) throw new ApiError(13, "优惠券已领完");
            int limit = c.getIntValue("astrictNum");
            if (limit > 0 && db.claims(u, c.getLongValue("dmId")).size() >= limit) throw new ApiError(13, "已达到领取上限");
            JSONObject uc = new JSONObject(true);
            uc.put("dmId", db.id());
            uc.put("couponCode", db.digits(12));
            uc.put("useState", 0);
            uc.put("useStatus", 0);
            uc.put("haveTime", Db.now());
            uc.put("useTime", 0);
            uc.put("_userId", u.id);
            uc.put("_couponId", c.getLongValue("dmId"));
            uc.put("_source", r.p("source"));
            db.userCoupons.add(uc);
            c.put("pullNum", c.getIntValue("pullNum") + 1);
            return null;
        };
        s.on("v1.0/coupon/pullCoupon", pull);
    }

    static U seller(Db db, long id) {
        U u = db.users.get(id);
        if (u == null || u.userType != 2) throw new ApiError(6, "商家不存在");
        return u;
    }

    static JSONObject coupon(Db db, long id) {
        JSONObject c = db.coupons.get(id);
        if (c == null) throw new ApiError(6, "优惠券不存在");
        return c;
    }

    /** UserCoupon: useStatus 0 unused, 1 used, 2 expired. */
    static JSONObject userCouponView(Db db, JSONObject uc) {
        JSONObject v = new JSONObject(true);
        for (String k : uc.keySet()) if (!k.startsWith("_")) v.put(k, uc.get(k));
        JSONObject c = db.coupons.get(uc.getLongValue("_couponId"));
        if (uc.getIntValue("useStatus") == 0 && Db.now() > c.getLongValue("endTime")) {
            v.put("useStatus", 2);
            v.put("useState", 2);
        }
        U owner = db.users.get(uc.getLongValue("_userId"));
        v.put("coupon", db.couponView(c, owner));
        v.put("user", db.brief(owner));
        return v;
    }

    static List<U> sellers(Db db) {
        List<U> list = new ArrayList<>();
        for (U u : db.users.values()) if (u.userType == 2) list.add(u);
        return list;
    }

    static List<JSONObject> goodsOf(Db db, long categoryId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : db.goods.values()) if (g.getLongValue("goodsCategoryId") == categoryId) list.add(g);
        return list;
    }

    static String categorysName(U seller) {
        List<String> names = new ArrayList<>();
        JSONArray industry = seller.p.getJSONArray("categorys");
        if (industry != null) {
            for (Object o : industry) {
                JSONObject ind = (JSONObject) o;
                names.add(ind.getString("name"));
                for (Object t : ind.getJSONArray("categoryList")) names.add(((JSONObject) t).getString("name"));
            }
        }
        return String.join(" ", names);
    }

    /** A keyword matches a user's nickname or signature, or a seller's categories or goods. */
    private static boolean matches(Db db, U u, String kw) {
        if (kw == null || kw.isEmpty()) return true;
        if (contains(u.p.getString("nickname"), kw) || contains(u.p.getString("signat"), kw)) return true;
        if (u.userType != 2) return false;
        if (categorysName(u).contains(kw)) return true;
        for (long cid : u.cats) {
            for (JSONObject g : goodsOf(db, cid)) if (contains(g.getString("goodsName"), kw)) return true;
        }
        return false;
    }

    private static boolean contains(String s, String kw) {
        return s != null && s.contains(kw);
    }

    /** Parses a coordinate the app formats with %f (a comma in some locales); NaN when absent. */
    static double num(String s) {
        if (s == null || s.isEmpty()) return Double.NaN;
        try {
            return Double.parseDouble(s.replace(',', '.'));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Sellers as User rows, nearest first when a position comes (callers may swap lat and lon). */
    private static Paged sellerPage(Db db, Req r, List<U> found, double lat, double lon, int page) {
        if (Math.abs(lat) > 90 && Math.abs(lon) <= 90) {
            double t = lat;
            lat = lon;
            lon = t;
        }
        boolean located = !Double.isNaN(lat) && !Double.isNaN(lon) && !(lat == 0 && lon == 0);
        List<JSONObject> rows = new ArrayList<>();
        for (U u : found) rows.add(db.userView(u, r.user, located ? lat : null, located ? lon : null));
        if (located) rows.sort(Comparator.comparingDouble(o -> o.getDoubleValue("dis")));
        return new Paged(rows, page, 10);
    }

    private static JSONObject findRegion(JSONArray level, String key) {
        for (Object o : level) {
            JSONObject reg = (JSONObject) o;
            if (key.equals(reg.getString("name")) || key.equals(reg.getString("dmId"))) return reg;
            JSONObject inner = findRegion(reg.getJSONArray("regions"), key);
            if (inner != null) return inner;
        }
        return null;
    }
}
