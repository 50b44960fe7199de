// Part of the backend stand-in (see BackendServer): receiving addresses, local orders (prices from
// the seed goods, coupons, status moves and status log), wallet payment, the Alipay / WeChat /
// UnionPay / POS / BOC parameter endpoints (these never mark an order paid), HaiTao orders and
// the HaiTao messages.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Paged;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;
import backend.Db.U;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class OrderApi {

    private OrderApi() {
    }

    /** Local order status: 0 done, 1 unpaid, 2 refunded, 4 to consume, 6 closed. HaiTao: 1 unpaid, 5 to ship, 3/6 closed, 7 refunding, 0 done. */
    static void register(BackendServer s) {
        Db db = s.db;
        KeyPair alipayKeys = rsaKeys();

        // ---- receiving addresses -------------------------------------------------------------
        s.on("v1.0/user/getReceivingInfo/**", r -> {
            List<JSONObject> list = new ArrayList<>(r.me().addresses);
            list.sort(Comparator.comparing(a -> !a.getBooleanValue("isDefault")));
            return list;
        });
        s.on("v1.0/user/removeReceivingInfo", r -> {
            U u = r.me();
            JSONObject a = address(u, r.l("dmId"));
            u.addresses.remove(a);
            if (a.getBooleanValue("isDefault") && !u.addresses.isEmpty()) u.addresses.get(0).put("isDefault", true);
            return null;
        });
        s.on("v1.0/user/addOrUpdateReceivingInfo", r -> {
            U u = r.me();
            JSONObject a;
            if (r.any("dmId") != null && r.l("dmId") != 0) {
                a = address(u, r.l("dmId"));
            } else {
                a = new JSONObject(true);
                a.put("dmId", db.id());
                a.put("name", r.need("name"));
                a.put("phone", UserApi.phone(r.need("phone")));
                a.put("sex", 1);
                a.put("address", r.need("address"));
                a.put("houseNumber", "");
                a.put("isDefault", u.addresses.isEmpty());
                u.addresses.add(a);
            }
            if (r.any("name") != null) a.put("name", r.any("name"));
            if (r.any("phone") != null) a.put("phone", UserApi.phone(r.any("phone")));
            if (r.any("sex") != null) a.put("sex", r.i("sex", 1));
            if (r.any("address") != null) a.put("address", r.any("address"));
            if (r.p("houseNumber") != null) a.put("houseNumber", r.p("houseNumber"));
            if (r.i("isDefault", 0) == 1) {
                for (JSONObject o : u.addresses) o.put("isDefault", o == a);
            }
            return null;
        });

        // ---- local orders --------------------------------------------------------------------
        s.on("v1.0/order/subOrder", r -> {
            U u = r.me();
            Map<String, Object> items = goodsMaps(r);
            int type = r.i("orderType", 1);
            U seller = null;
            JSONArray lines = new JSONArray();
            double goodsTotal = 0;
            int count = 0;
            for (Map.Entry<String, Object> e : items.entrySet()) {
                JSONObject g = db.goods.get(Long.parseLong(e.getKey().trim()));
                int qty = Integer.parseInt(String.valueOf(e.getValue()).trim());
                if (g == null || g.getIntValue("status") == 1) throw new ApiError(6, "商品不存在或已下架");
                if (qty <= 0) continue;
                U owner = db.users.get(g.getLongValue("userId"));
                if (seller != null && seller != owner) throw new ApiError(1, "一个订单只能包含同一商家的商品");
                seller = owner;
                double price = g.getDoubleValue("price");
                JSONObject line = new JSONObject(true);
                line.put("goodsId", g.getLongValue("dmId"));
                line.put("goodsName", g.getString("goodsName"));
                line.put("goodsNum", qty);
                line.put("goodsPrice", price);
                line.put("goodsTotalPrice", Db.money(price * qty));
                line.put("imgs", g.getString("imgs"));
                lines.add(line);
                goodsTotal = Db.money(goodsTotal + price * qty);
                count += qty;
            }
            if (seller == null) throw new ApiError(1, "请选择商品");
            JSONObject store = seller.store;
            JSONObject o = new JSONObject(true);
            o.put("dmId", db.id());
            o.put("crtime", Db.now());
            o.put("chargeTime", 0);
            o.put("successTime", 0);
            o.put("makeTime", r.any("makeTime") == null ? 0 : r.l("makeTime"));
            o.put("orderStatus", 1);
            o.put("orderType", type);
            o.put("payType", 0);
            double sendFee = 0, mealFee = 0;
            if (type == 1) {
                if (store.getIntValue("isSend") != 0) throw new ApiError(1, "该商家不支持外卖");
                JSONObject a = address(u, r.l("receivingInfoId"));
                o.put("receivingName", a.getString("name"));
                o.put("receivingPhone", a.getString("phone"));
                o.put("receivingAddress", a.getString("address"));
                o.put("houseNumber", a.getString("houseNumber"));
                if (store.getDoubleValue("mealFee") > 0 && goodsTotal < store.getDoubleValue("freeMealFee")) mealFee = store.getDoubleValue("mealFee");
                if (store.getDoubleValue("sendFee") > 0 && goodsTotal < store.getDoubleValue("freeSendFee")) sendFee = store.getDoubleValue("sendFee");
            } else if (store.getIntValue("isStop") != 0) {
                throw new ApiError(1, "该商家不支持到店消费");
            }
            o.put("sendFee", sendFee);
            o.put("mealFee", mealFee);
            o.put("orderPrice", Db.money(goodsTotal + sendFee + mealFee));
            o.put("paymentPrice", o.getDoubleValue("orderPrice"));
            o.put("couponPrice", 0);
            o.put("goodsCount", count);
            o.put("note", r.p("note") == null ? "" : r.p("note"));
            o.put("refundNote", "");
            o.put("_userId", u.id);
            o.put("_sellerId", seller.id);
            o.put("_goods", lines);
            o.put("_log", new JSONArray());
            log(o, "订单已提交", "等待支付");
            db.orders.put(o.getLong("dmId"), o);
            JSONObject res = new JSONObject();
            res.put("dmId", o.getLongValue("dmId"));
            return res;
        });
        s.on("v1.0/order/getUsableCoupon/*", r -> {
            JSONObject o = order(db, r.me(), r.wl(0));
            JSONArray list = new JSONArray();
            for (JSONObject c : db.coupons.values()) {
                if (c.getLongValue("userId") == o.getLongValue("_sellerId") && usableClaim(db, r.me(), o, c) != null) {
                    list.add(db.couponView(c, r.me()));
                }
            }
            return list;
        });
        s.on("v1.0/order/calculateOrderPrice", r -> {
            JSONObject o = applyCoupon(db, r);
            JSONObject res = new JSONObject(true);
            res.put("orderPrice", o.getDoubleValue("orderPrice"));
            res.put("couponPrice", o.getDoubleValue("couponPrice"));
            res.put("paymentPrice", o.getDoubleValue("paymentPrice"));
            return res;
        });
        s.on("v1.0/order/newCalculateOrderPrice", r -> priceInfo(applyCoupon(db, r), false));
        s.on("v1.0/order/newOrderDeductionPrice", r -> {
            JSONObject o = anyOrder(db, r.me(), r.l("orderId"));
            boolean ht = o.containsKey("payMoney");
            JSONObject res = new JSONObject(true);
            res.put("orderPrice", o.getDoubleValue(ht ? "countMoney" : "orderPrice"));
            res.put("paymentPrice", o.getDoubleValue(ht ? "payMoney" : "paymentPrice"));
            return res;
        });
        s.on("v1.0/order/getOrderList/*/*/*", r -> {
            int type = r.wi(1, 0);
            List<Object> list = new ArrayList<>();
            List<JSONObject> all = new ArrayList<>(db.orders.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject o = all.get(i);
                if (o.getLongValue("_userId") == r.me().id && (type <= 0 || o.getIntValue("orderType") == type)) {
                    list.add(orderView(db, o));
                }
            }
            return new Paged(list, r.wi(2, 1), r.wi(0, -1));
        });
        s.on("v1.0/order/getOrderLog/*", r -> order(db, r.me(), r.wl(0)).getJSONArray("_log"));
        s.on("v1.0/order/getOrderGoodsList/*", r -> order(db, r.me(), r.wl(0)).getJSONArray("_goods"));
        s.on("v1.0/order/cancelOrder", r -> {
            JSONObject o = order(db, r.me(), r.l("orderId"));
            int st = o.getIntValue("orderStatus");
            if (st == 1) {
                o.put("_ucId", null);
                log(o, "订单已取消", "用户取消订单");
            } else if (st == 5) {
                refund(db, r.me(), o, "paymentPrice", "订单取消退款");
            } else {
                throw new ApiError(7, "当前订单状态不能取消");
            }
            o.put("orderStatus", 6);
            return null;
        });
        s.on("v1.0/order/confirmOrder", r -> {
            JSONObject o = order(db, r.me(), r.l("orderId"));
            if (o.getIntValue("orderStatus") != 4) throw new ApiError(7, "当前订单状态不能确认消费");
            o.put("orderStatus", 0);
            o.put("successTime", Db.now());
            U seller = db.users.get(o.getLongValue("_sellerId"));
            db.move(seller, Db.RUN, o.getDoubleValue("paymentPrice"), 4, o.getString("dmId"), 1, 0);
            log(o, "订单已完成", "用户已确认消费");
            return null;
        });
        s.on("v1.0/order/applyRefund", r -> {
            JSONObject o = order(db, r.me(), r.l("orderId"));
            if (o.getIntValue("orderStatus") != 4) throw new ApiError(7, "当前订单状态不能申请退款");
            String why = r.p("refundNote") == null ? "" : r.p("refundNote");
            o.put("refundNote", why);
            log(o, "申请退款", why);
            refund(db, r.me(), o, "paymentPrice", "退款已退回余额");
            o.put("orderStatus", 2);
            return null;
        });
        s.on("v1.0/order/queryOrderPaymentStatus/*/*", r -> {
            JSONObject o = anyOrder(db, r.me(), r.wl(0));
            if (o.getLongValue("chargeTime") == 0) throw new ApiError(14, "订单未支付");
            return null;
        });

        // ---- payment -------------------------------------------------------------------------
        s.on("v1.0/wallet/payment", r -> pay(db, r));
        s.on("v1.0/wallet/payByUserWallet", r -> pay(db, r));
        s.on("v1.0/wallet/validateUserShop", r -> {
            JSONObject o = new JSONObject();
            o.put("isDirectCamp", 0);
            return o;
        });
        s.on("v1.0/config/getPayParameter/*", r -> {
            JSONObject pay = db.seed.getJSONObject("pay");
            JSONObject p = new JSONObject(true);
            p.put("callback", db.host + "v1.0/alipay/notify");
            p.put("default_partner", Db.b64(pay.getString("alipayPartner")));
            p.put("default_seller", Db.b64(pay.getString("alipaySeller")));
            p.put("private_key", Db.b64(Base64.getEncoder().encodeToString(alipayKeys.getPrivate().getEncoded())));
            p.put("public_key", Db.b64(Base64.getEncoder().encodeToString(alipayKeys.getPublic().getEncoded())));
            return p;
        });
        BackendServer.Handler wechat = r -> {
            JSONObject o = unpaid(anyOrder(db, r.me(), r.l("orderId")));
            JSONObject pay = db.seed.getJSONObject("pay");
            Map<String, String> f = new TreeMap<>();
            f.put("appid", pay.getString("wechatAppId"));
            f.put("partnerid", pay.getString("wechatPartnerId"));
            f.put("prepayid", "wx" + db.digits(8) + o.getLongValue("dmId"));
            f.put("package", "Sign=WXPay");
            f.put("noncestr", Long.toHexString(db.rnd.nextLong()));
            f.put("timestamp", String.valueOf(Db.now() / 1000));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : f.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            String sign = md5(sb.append("key=").append(pay.getString("wechatKey")).toString()).toUpperCase();
            JSONObject p = new JSONObject(true);
            p.put("appId", Db.b64(f.get("appid")));
            p.put("partnerId", Db.b64(f.get("partnerid")));
            p.put("prepayId", Db.b64(f.get("prepayid")));
            p.put("packageValue", Db.b64(f.get("package")));
            p.put("nonceStr", Db.b64(f.get("noncestr")));
            p.put("timeStamp", Db.b64(f.get("timestamp")));
            p.put("sign", Db.b64(sign));
            return p;
        };
        s.on("v1.0/weChatPay/pushOrderInfo", wechat);
        s.on("v1.0/weChatPay/pushProxyOrderInfo", wechat);
        s.on("v1.0/unionpay/pushOrderInfo", r -> {
            unpaid(anyOrder(db, r.me(), r.l("orderId")));
            JSONObject p = new JSONObject();
            p.put("tn", db.digits(21));
            return p;
        });
        s.on("v1.0/posPay/checkOrder", r -> {
            unpaid(anyOrder(db, r.me(), r.l("orderId")));
            r.need("checkNum");
            throw new ApiError(14, "未查询到该POS支付记录");
        });
        s.pub("v1.0/allpay/toPay", r -> {
            JSONObject o = db.userByToken(r.p("token")) == null ? null : anyOrder(db, db.userByToken(r.p("token")), r.l("orderId"));
            String what = o == null ? "订单不存在或登录已过期" : "订单 " + o.getLongValue("dmId") + "，金额 ¥" + r.p("price");
            return Raw.html("<html><head><meta charset='utf-8'><title>快捷支付</title></head><body>"
                    + "<h3>快捷支付（本地替身）</h3><p>" + esc(what) + "</p><p>本地替身不能完成银行卡支付。</p>"
                    + "<p><a href='ppsh://pay/result/false'>返回</a></p></body></html>");
        });

        // ---- HaiTao --------------------------------------------------------------------------
        s.pub("findShelvesTop5List", r -> {
            List<JSONObject> list = new ArrayList<>(db.htGoods.values());
            list.sort(Comparator.comparingInt(g -> -g.getIntValue("sales")));
            JSONArray out = new JSONArray();
            for (JSONObject g : list.subList(0, Math.min(5, list.size()))) out.add(htGoodsView(g));
            JSONObject o = new JSONObject();
            o.put("goodS", out);
            return o;
        });
        s.pub("v1.0/good/queryFailure", r -> {
            JSONArray valid = new JSONArray();
            for (String id : r.need("goodsId", "goodId").split(",")) {
                JSONObject g = id.trim().isEmpty() ? null : db.htGoods.get(Long.parseLong(id.trim()));
                if (g != null && g.getIntValue("goodsNumber") > 0) {
                    JSONObject o = new JSONObject();
                    o.put("goodId", g.getLongValue("dmId"));
                    valid.add(o);
                }
            }
            return valid;
        });
        s.on("v1.0/htOrder/subOrder", r -> {
            U u = r.me();
            JSONArray lines = new JSONArray();
            double total = 0;
            int count = 0;
            for (Map.Entry<String, Object> e : goodsMaps(r).entrySet()) {
                JSONObject g = db.htGoods.get(Long.parseLong(e.getKey().trim()));
                int qty = Integer.parseInt(String.valueOf(e.getValue()).trim());
                if (g == null) throw new ApiError(6, "商品不存在");
                if (qty <= 0) continue;
                if (g.getIntValue("goodsNumber") < qty) throw new ApiError(15, g.getString("goodName") + " 库存不足");
                JSONObject line = new JSONObject(true);
                line.put("goodsId", g.getLongValue("dmId"));
                line.put("goodName", g.getString("goodName"));
                line.put("goodPrice", g.getDoubleValue("price"));
                line.put("goodsNum", qty);
                line.put("mainPicture", g.getString("mainPicture"));
                lines.add(line);
                total = Db.money(total + g.getDoubleValue("price") * qty);
                count += qty;
            }
            if (lines.isEmpty()) throw new ApiError(1, "请选择商品");
            JSONObject a = address(u, r.l("receivingInfoId"));
            JSONObject o = new JSONObject(true);
            o.put("dmId", db.id());
            o.put("crtime", Db.now());
            o.put("status", 1);
            o.put("goodsNum", count);
            o.put("consignee", a.getString("name"));
            o.put("mphoneNo", a.getString("phone"));
            o.put("detailAddr", a.getString("address") + " " + a.getString("houseNumber"));
            o.put("noteMan", r.p("note") == null ? "" : r.p("note"));
            o.put("countMoney", total);
            o.put("payMoney", total);
            o.put("deductionPrice", 0);
            o.put("constantName", "");
            o.put("paymentWay", 0);
            o.put("express", "");
            o.put("expressCode", "");
            o.put("chargeTime", 0);
            o.put("_userId", u.id);
            o.put("_goods", lines);
            o.put("_log", new JSONArray());
            log(o, "订单已提交", "等待支付");
            db.htOrders.put(o.getLong("dmId"), o);
            message(db, u, o, "您的海淘订单" + o.getLongValue("dmId") + "已提交，请尽快支付");
            JSONObject res = new JSONObject();
            res.put("dmId", o.getLongValue("dmId"));
            return res;
        });
        s.on("v1.0/htOrder/getHtOrderList", r -> {
            int st = r.i("orderStatus", -1);
            List<Object> list = new ArrayList<>();
            List<JSONObject> all = new ArrayList<>(db.htOrders.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject o = all.get(i);
                int os = o.getIntValue("status");
                boolean match = st < 0 || os == st || (st == 7 && os == 2) || (st == 6 && os == 3) || (st == 4 && os == 8);
                if (o.getLongValue("_userId") == r.me().id && match) list.add(htOrderView(o));
            }
            return new Paged(list, r.i("pageIndex", 1), 10);
        });
        s.on("v1.0/htOrder/getHtOrderInfo/*", r -> htOrderView(htOrder(db, r.me(), r.wl(0))));
        s.on("v1.0/htOrder/getOrderstatusList/*", r -> htOrder(db, r.me(), r.wl(0)).getJSONArray("_log"));
        s.on("v1.0/htOrder/cancelHtOrder", r -> {
            JSONObject o = htOrder(db, r.me(), r.l("htOrderId"));
            int st = o.getIntValue("status");
            if (st == 1) {
                o.put("status", 3);
                log(o, "订单已取消", "用户取消订单");
            } else if (st == 5) {
                refund(db, r.me(), o, "payMoney", "订单取消退款");
                o.put("status", 6);
            } else {
                throw new ApiError(7, "当前订单状态不能取消");
            }
            message(db, r.me(), o, "您的海淘订单" + o.getLongValue("dmId") + "已取消");
            return null;
        });
        s.on("v1.0/htOrder/userConfirmReceipt", r -> {
            JSONObject o = htOrder(db, r.me(), r.l("htOrderId"));
            int st = o.getIntValue("status");
            if (st != 4 && st != 8) throw new ApiError(7, "当前订单状态不能确认收货");
            o.put("status", 0);
            log(o, "已确认收货", "订单完成");
            message(db, r.me(), o, "您的海淘订单" + o.getLongValue("dmId") + "已完成");
            return null;
        });
        s.on("v1.0/htOrder/applyRefund", r -> {
            JSONObject o = htOrder(db, r.me(), r.l("htOrderId"));
            int st = o.getIntValue("status");
            String why = r.p("reason") == null ? "" : r.p("reason");
            if (st == 5) {
                log(o, "申请退款", why);
                refund(db, r.me(), o, "payMoney", "未发货订单退款已退回余额");
                o.put("status", 6);
            } else if (st == 4 || st == 8) {
                JSONObject apply = new JSONObject(true);
                apply.put("dmId", db.id());
                apply.put("orderId", o.getLongValue("dmId"));
                apply.put("choice", r.p("choice"));
                apply.put("reason", why);
                apply.put("crtime", Db.now());
                db.refundApplies.add(apply);
                o.put("status", 7);
                o.put("_applyId", apply.getLongValue("dmId"));
                log(o, "申请退货退款", why);
            } else {
                throw new ApiError(7, "当前订单状态不能申请退款");
            }
            message(db, r.me(), o, "您的海淘订单" + o.getLongValue("dmId") + "已申请退款");
            return null;
        });
        s.on("v1.0/htOrder/getOrderApplyById", r -> {
            JSONObject apply = apply(db, r.me(), r.l("orderApplyId"));
            JSONObject info = new JSONObject(true);
            info.put("orderId", apply.getString("orderId"));
            info.putAll(db.seed.getJSONObject("htReturnAddress"));
            return info;
        });
        s.on("v1.0/htOrder/customerDelivery", r -> {
            JSONObject o = htOrder(db, r.me(), r.l("htOrderId"));
            if (o.getIntValue("status") != 7) throw new ApiError(7, "订单不在退货中");
            JSONObject apply = apply(db, r.me(), o.getLongValue("_applyId"));
            apply.put("express", r.need("express"));
            apply.put("expressCode", r.need("expressCode"));
            apply.put("deliverTime", r.any("deliverTime") == null ? Db.now() : r.l("deliverTime"));
            log(o, "退货已寄出", r.p("express") + " " + r.p("expressCode"));
            return null;
        });
        s.on("v1.0/htOrder/calculateHtOrderPrice/*", r -> priceInfo(htOrder(db, r.me(), r.wl(0)), true));
        s.on("v1.0/htOrder/queryOrderGoodsByOrderId", r -> {
            JSONArray list = new JSONArray();
            for (Object lo : htOrder(db, r.me(), r.l("orderId")).getJSONArray("_goods")) {
                JSONObject l = (JSONObject) lo;
                JSONObject g = new JSONObject(true);
                g.put("goodsName", l.getString("goodName"));
                g.put("goodsNum", l.getIntValue("goodsNum"));
                g.put("goodsPrice", l.getDoubleValue("goodPrice"));
                g.put("goodsTotalPrice", Db.money(l.getDoubleValue("goodPrice") * l.getIntValue("goodsNum")));
                list.add(g);
            }
            return list;
        });
        s.on("v1.0/htOrder/replenishmentOrder", r -> {
            JSONObject o = htOrder(db, r.me(), r.l("orderId"));
            JSONObject res = new JSONObject(true);
            res.put("orderPrice", o.getDoubleValue("countMoney"));
            res.put("paymentPrice", o.getDoubleValue("payMoney"));
            return res;
        });
        s.on("v1.0/message/getMessageByUserId", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = db.messages.size() - 1; i >= 0; i--) {
                JSONObject m = db.messages.get(i);
                if (m.getLongValue("_userId") == r.me().id) list.add(pub(m));
            }
            return new Paged(list, r.i("nowPage", 1), 10);
        });
    }

    // ---- helpers -------------------------------------------------------------------------

    static JSONObject pub(JSONObject o) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) if (!e.getKey().startsWith("_")) v.put(e.getKey(), e.getValue());
        return v;
    }

    /** {"goodsId": count} as JSON, or as a Java map's text ({601=1, 602=2}). */
    private static Map<String, Object> goodsMaps(Req r) {
        String text = r.need("goodsMaps");
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            Map<String, Object> map = new TreeMap<>();
            for (String pair : text.replaceAll("[{}\\s]", "").split(",")) {
                String[] kv = pair.split("=");
                if (kv.length != 2) throw new ApiError(1, "goodsMaps格式错误");
                map.put(kv[0], kv[1]);
            }
            return map;
        }
    }

    private static JSONObject address(U u, long id) {
        for (JSONObject a : u.addresses) if (a.getLongValue("dmId") == id) return a;
        throw new ApiError(6, "收货地址不存在");
    }

    static JSONObject order(Db db, U u, long id) {
        JSONObject o = db.orders.get(id);
        if (o == null || o.getLongValue("_userId") != u.id) throw new ApiError(6, "订单不存在");
        return o;
    }

    static JSONObject htOrder(Db db, U u, long id) {
        JSONObject o = db.htOrders.get(id);
        if (o == null || o.getLongValue("_userId") != u.id) throw new ApiError(6, "订单不存在");
        return o;
    }

    /** A local or HaiTao order of this user (their ids never overlap). */
    static JSONObject anyOrder(Db db, U u, long id) {
        return db.orders.containsKey(id) ? order(db, u, id) : htOrder(db, u, id);
    }

    private static JSONObject apply(Db db, U u, long id) {
        for (JSONObject a : db.refundApplies) {
            if (a.getLongValue("dmId") == id || a.getLongValue("orderId") == id) {
                htOrder(db, u, a.getLongValue("orderId"));
                return a;
            }
        }
        throw new ApiError(6, "退款申请不存在");
    }

    private static JSONObject unpaid(JSONObject o) {
        if (o.getIntValue(o.containsKey("payMoney") ? "status" : "orderStatus") != 1) throw new ApiError(7, "订单不是待支付状态");
        return o;
    }

    static void log(JSONObject o, String title, String note) {
        JSONObject l = new JSONObject(true);
        l.put("title", title);
        l.put("note", note);
        l.put("time", Db.now());
        o.getJSONArray("_log").add(l);
    }

    /** ResHTMessageObj: type 1 order message (sourceId the order), 2 return message (sourceId the refund apply). */
    private static void message(Db db, U u, JSONObject htOrder, String text) {
        boolean ret = htOrder.getIntValue("status") == 7;
        JSONObject m = new JSONObject(true);
        m.put("dmId", db.id());
        m.put("content", text);
        m.put("createTime", Db.now());
        m.put("type", ret ? 2 : 1);
        m.put("sourceId", htOrder.getLongValue(ret ? "_applyId" : "dmId"));
        m.put("orderId", htOrder.getString("dmId"));
        m.put("_userId", u.id);
        db.messages.add(m);
    }

    static JSONObject orderView(Db db, JSONObject o) {
        JSONObject v = pub(o);
        v.put("orderGoods", o.getJSONArray("_goods"));
        v.put("seller", db.brief(db.users.get(o.getLongValue("_sellerId"))));
        v.put("user", db.brief(db.users.get(o.getLongValue("_userId"))));
        return v;
    }

    static JSONObject htOrderView(JSONObject o) {
        JSONObject v = pub(o);
        v.put("htOrderGoodsList", o.getJSONArray("_goods"));
        return v;
    }

    private static JSONObject htGoodsView(JSONObject g) {
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"dmId", "goodName", "mainPicture", "price", "costPrice", "goodsNumber"}) v.put(k, g.get(k));
        return v;
    }

    /** ResCalcOrderCouponPriceObj{dmId, goodsCount, orderPrice, paymentPrice, rule}. */
    private static JSONObject priceInfo(JSONObject o, boolean ht) {
        JSONObject res = new JSONObject(true);
        res.put("dmId", o.getLongValue("dmId"));
        res.put("goodsCount", o.getIntValue(ht ? "goodsNum" : "goodsCount"));
        res.put("orderPrice", o.getDoubleValue(ht ? "countMoney" : "orderPrice"));
        res.put("paymentPrice", o.getDoubleValue(ht ? "payMoney" : "paymentPrice"));
        res.put("rule", new JSONArray());
        return res;
    }

    /** An unused, unexpired claim of coupon c by u that fits the order's price, or null. */
    private static JSONObject usableClaim(Db db, U u, JSONObject order, JSONObject c) {
        if (Db.now() > c.getLongValue("endTime") || order.getDoubleValue("orderPrice") < c.getDoubleValue("monetary")) return null;
        for (JSONObject uc : db.claims(u, c.getLongValue("dmId"))) {
            if (uc.getIntValue("useStatus") == 0) return uc;
        }
        return null;
    }

    /** Picks the order's coupon (couponId absent or 0 clears it) and recomputes its payment price. */
    private static JSONObject applyCoupon(Db db, Req r) {
        JSONObject o = order(db, r.me(), r.l("orderId"));
        if (o.getIntValue("orderStatus") != 1) return o;
        long couponId = r.any("couponId") == null ? 0 : r.l("couponId");
        double price = o.getDoubleValue("orderPrice"), off = 0;
        o.put("_ucId", null);
        if (couponId > 0) {
            JSONObject c = ShopApi.coupon(db, couponId);
            JSONObject uc = c.getLongValue("userId") == o.getLongValue("_sellerId") ? usableClaim(db, r.me(), o, c) : null;
            if (uc == null) throw new ApiError(13, "该优惠券不可用于此订单");
            double measure = Double.parseDouble(c.getString("measure"));
            if (c.getIntValue("type") == 0) off = Math.min(measure, price);
            else if (c.getIntValue("type") == 2 && measure > 0 && measure < 10) off = price - price * measure / 10;
            o.put("_ucId", uc.getLongValue("dmId"));
        }
        o.put("couponPrice", Db.money(off));
        o.put("paymentPrice", Db.money(price - off));
        return o;
    }

    /** Wallet payment: payment password, balance of the chosen account (3 profit, 4 cashback, 5 refund; else all). */
    private static Object pay(Db db, Req r) {
        U u = r.me();
        JSONObject o = unpaid(anyOrder(db, u, r.l("orderId")));
        if (u.payPwd == null) throw new ApiError(10, "请先设置支付密码");
        if (!u.payPwd.equals(r.need("pwd"))) throw new ApiError(9, "支付密码错误");
        boolean ht = o.containsKey("payMoney");
        double price = o.getDoubleValue(ht ? "payMoney" : "paymentPrice");
        int method = r.i("paymentMethod", 0);
        int[] accts = method == 3 ? new int[]{Db.RUN} : method == 4 ? new int[]{Db.CASH}
                : method == 5 ? new int[]{Db.REFUND} : new int[]{Db.RUN, Db.CASH, Db.REFUND};
        double available = 0;
        for (int a : accts) available += u.bal[a];
        if (Db.money(available) < price) throw new ApiError(8, "余额不足");
        double left = price;
        for (int a : accts) {
            double take = Db.money(Math.min(left, u.bal[a]));
            if (take > 0) db.move(u, a, -take, 20, o.getString("dmId"), 3, 0);
            left = Db.money(left - take);
        }
        o.put("chargeTime", Db.now());
        if (ht) {
            for (Object lo : o.getJSONArray("_goods")) {
                JSONObject l = (JSONObject) lo;
                JSONObject g = db.htGoods.get(l.getLongValue("goodsId"));
                g.put("goodsNumber", g.getIntValue("goodsNumber") - l.getIntValue("goodsNum"));
                g.put("sales", g.getIntValue("sales") + l.getIntValue("goodsNum"));
            }
            o.put("status", 5);
            o.put("paymentWay", method >= 3 && method <= 5 ? method : 3);
            message(db, u, o, "您的海淘订单" + o.getLongValue("dmId") + "已支付，等待发货");
        } else {
            for (Object lo : o.getJSONArray("_goods")) {
                JSONObject l = (JSONObject) lo;
                JSONObject g = db.goods.get(l.getLongValue("goodsId"));
                g.put("sales", g.getIntValue("sales") + l.getIntValue("goodsNum"));
            }
            Long ucId = o.getLong("_ucId");
            if (ucId != null) {
                for (JSONObject uc : db.userCoupons) {
                    if (uc.getLongValue("dmId") == ucId) {
                        uc.put("useStatus", 1);
                        uc.put("useState", 1);
                        uc.put("useTime", Db.now());
                        JSONObject c = db.coupons.get(uc.getLongValue("_couponId"));
                        c.put("useNum", c.getIntValue("useNum") + 1);
                    }
                }
            }
            o.put("orderStatus", 4);
            o.put("payType", 3);
        }
        log(o, "订单已支付", "余额支付 ¥" + price);
        return null;
    }

    /** Returns what the order cost to the user's refund balance (and an unshipped HaiTao order's goods to stock). */
    private static void refund(Db db, U u, JSONObject o, String priceKey, String note) {
        if (o.getIntValue("status") == 5) {
            for (Object lo : o.getJSONArray("_goods")) {
                JSONObject l = (JSONObject) lo;
                JSONObject g = db.htGoods.get(l.getLongValue("goodsId"));
                g.put("goodsNumber", g.getIntValue("goodsNumber") + l.getIntValue("goodsNum"));
            }
        }
        double price = o.getDoubleValue(priceKey);
        if (price > 0) db.move(u, Db.REFUND, price, 3, o.getString("dmId"), 4, 0);
        log(o, "退款成功", note + " ¥" + price);
    }

    private static KeyPair rsaKeys() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
