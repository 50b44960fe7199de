// Part of the backend stand-in (see BackendServer): the object store standing in for Aliyun OSS
// (PUT /oss/<bucket>/<key> keeps the bytes, GET returns them), plain placeholder images for the
// seed's pictures, and the small web pages the app opens (HaiTao shop, shared coupon, about).
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Raw;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class FileApi {

    private FileApi() {
    }

    /** Fill colours of the placeholders, picked by name. */
    private static final int[] COLOURS = {0xE04545, 0x3ECF85, 0x55B1FF, 0xF5A623, 0x9B59B6, 0x1ABC9C, 0x34495E, 0xE67E22};

    static void register(BackendServer s) {
        Db db = s.db;

        s.pub("oss/*/**", r -> {
            String key = r.w(0) + "/" + r.w(1);
            switch (r.method) {
                case "PUT":
                case "POST":
                    db.objects.put(key, r.body);
                    boolean media = r.contentType.startsWith("image/") || r.contentType.startsWith("video/");
                    db.objectTypes.put(key, media ? r.contentType : typeOf(key));
                    return new Raw(200, "text/plain", new byte[0]);
                case "DELETE":
                    db.objects.remove(key);
                    return new Raw(204, "text/plain", new byte[0]);
                default:
                    if (!db.objects.containsKey(key) && key.contains("@")) key = key.substring(0, key.lastIndexOf('@'));
                    byte[] data = db.objects.get(key);
                    // A missing key gives a 404 whose body is only the plain text NoSuchKey,
                    // whereas Aliyun OSS answers a missing object with an XML error document that
                    // carries NoSuchKey as its error code.
                    if (data == null) return new Raw(404, "text/plain", "NoSuchKey".getBytes());
                    return new Raw(200, db.objectTypes.get(key), data);
            }
        });
        s.pub("static/*", r -> {
            String name = r.w(0);
            if (name.contains("@")) name = name.substring(0, name.indexOf('@'));
            if (!name.endsWith(".png")) return new Raw(404, "text/plain", new byte[0]);
            return new Raw(200, "image/png", png(160, 160, colour(name)));
        });
        s.pub("about", r -> Raw.html(page("关于爱免费").append("<p>爱免费：附近商家、优惠券、好友动态与海淘。</p><p>共 ")
                .append(ShopApi.sellers(db).size()).append(" 家商家入驻。</p></body></html>").toString()));
        s.pub("wallet/faq.html", r -> Raw.html(page("钱包常见问题").append("<p>提现金额须大于500元, 且为100的整倍数，")
                .append("3天之内到账。</p><p>支付密码由六个数字组成，可凭短信验证码重设。</p><p>添加银行卡前须完成实名认证。</p></body></html>").toString()));

        s.pub("haitao/index.html", r -> {
            StringBuilder sb = page("海淘精选");
            for (JSONObject g : db.htGoods.values()) {
                sb.append("<div><img src='").append(g.getString("mainPicture")).append("' width='80'><b>")
                        .append(OrderApi.esc(g.getString("goodName"))).append("</b> ¥").append(g.getDoubleValue("price"))
                        .append(" <a href='").append(link("togooddetail", "requestParams", db, g)).append("'>详情</a>")
                        .append(" <a href='").append(link("addgoodtocard", "goodInfo", db, g)).append("'>加入购物车</a></div>");
            }
            return Raw.html(sb.append("</body></html>").toString());
        });
        s.pub("haitao/good.html", r -> {
            JSONObject g = db.htGoods.get(r.l("goodId"));
            if (g == null) throw new ApiError(6, "商品不存在");
            StringBuilder sb = page(g.getString("goodName"));
            sb.append("<img src='").append(g.getString("mainPicture")).append("' width='160'><p>¥").append(g.getDoubleValue("price"))
                    .append(" <s>¥").append(g.getDoubleValue("costPrice")).append("</s> 库存 ").append(g.getIntValue("goodsNumber"))
                    .append("</p><a href='").append(link("addgoodtocard", "goodInfo", db, g)).append("'>加入购物车</a> ")
                    .append("<a href='").append(link("buynow", "goodInfo", db, g)).append("'>立即购买</a></body></html>");
            return Raw.html(sb.toString());
        });
        s.pub("share/user/*", r -> {
            Db.U u = db.user(r.wl(0));
            StringBuilder sb = page(u.p.getString("nickname"));
            sb.append("<p>").append(OrderApi.esc(u.p.getString("signat"))).append("</p></body></html>");
            return Raw.html(sb.toString());
        });
        s.pub("share/coupon/*", r -> {
            JSONObject c = ShopApi.coupon(db, r.wl(0));
            Db.U seller = db.users.get(c.getLongValue("userId"));
            StringBuilder sb = page(c.getString("name"));
            sb.append("<p>").append(OrderApi.esc(seller.p.getString("nickname"))).append("</p><p>")
                    .append(OrderApi.esc(c.getString("rulesString"))).append("</p><p>")
                    .append(OrderApi.esc(c.getString("explainTxt"))).append("</p></body></html>");
            return Raw.html(sb.toString());
        });
        s.pub("share/user/*", r -> {
            Db.U u = db.user(r.wl(0));
            return Raw.html(page(u.p.getString("nickname")).append("<p>").append(OrderApi.esc(u.p.getString("signat")))
                    .append("</p><p>邀请你一起使用爱免费</p></body></html>").toString());
        });
    }

    /** The fill colour of the placeholder with this name. */
    private static int colour(String name) {
        return COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
    }

    /** That colour as "#RRGGBB". */
    private static StringBuilder page(String title) {
        return new StringBuilder("<html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>")
                .append(OrderApi.esc(title)).append("</title></head><body><h3>").append(OrderApi.esc(title)).append("</h3>");
    }

    /** ppsh://haitao://ACTION?NAME=={json}, the protocol the app's HaiTao web view handles. */
    private static String link(String action, String name, Db db, JSONObject g) {
        JSONObject info = new JSONObject(true);
        info.put("url", db.host + "haitao/good.html");
        info.put("goodId", g.getLongValue("dmId"));
        info.put("goodName", g.getString("goodName"));
        info.put("goodPrice", g.getDoubleValue("price"));
        info.put("mainPicture", g.getString("mainPicture"));
        return OrderApi.esc("ppsh://haitao://" + action + "?" + name + "==" + info.toJSONString());
    }

    static String typeOf(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".mp4")) return "video/mp4";
        return "image/jpeg";
    }

    /** A w x h PNG of one solid colour. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes());
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
