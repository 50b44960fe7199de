// Part of the backend stand-in (see BackendServer): payment password, bank cards, the wallet with
// its three balances, withdrawals, and every bill view, all made from the wallet movements.
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Paged;
import backend.BackendServer.Req;
import backend.Db.U;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class WalletApi {

    private WalletApi() {
    }

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static void register(BackendServer s) {
        Db db = s.db;

        s.on("v1.0/wallet/sendPayPwdCode", r -> {
            db.newSmsCode(r.me().phone);
            return null;
        });
        s.on("v1.0/userwallet/verificationCode", r -> {
            db.checkSmsCode(r.me().phone, r.need("code"));
            return null;
        });
        s.on("v1.0/wallet/setPayPwd", r -> {
            U u = r.me();
            db.checkSmsCode(u.phone, r.need("authCode"));
            u.payPwd = r.need("pwd");
            db.smsCodes.remove(u.phone);
            return null;
        });
        s.on("v1.0/userwallet/checkExistPayPwd", r -> {
            if (r.me().payPwd == null) throw new ApiError(10, "请先设置支付密码");
            return null;
        });

        s.on("v1.0/wallet/getBankList/**", r -> cards(r.me(), false));
        s.on("v1.0/wallet/bindingBank", r -> {
            U u = r.me();
            if (Db.authState(u) != 2) throw new ApiError(16, "请先完成实名认证");
            String num = r.need("cardNum").replace(" ", "");
            if (!num.matches("\\d{12,19}")) throw new ApiError(1, "银行卡号格式不正确");
            for (JSONObject c : u.cards) if (num.equals(c.getString("cardNum"))) throw new ApiError(7, "该银行卡已绑定");
            JSONObject c = new JSONObject(true);
            c.put("dmId", db.id());
            c.put("bankName", r.need("bankName"));
            c.put("cardNum", num);
            c.put("cardholderName", u.auth.getString("name"));
            u.cards.add(c);
            JSONObject o = new JSONObject();
            o.put("dmId", c.getLongValue("dmId"));
            return o;
        });
        s.on("v1.0/wallet/delBindingBank", r -> {
            r.me().cards.remove(card(r.me(), r.l("bankId")));
            return null;
        });
        s.on("v1.0/wallet/getWallet", r -> wallet(r.me()));
        s.on("v1.0/wallet/applyDrawing", r -> withdraw(db, r, 4, true));
        s.on("v1.0/userwallet/calcWithdrawals", r -> withdraw(db, r, r.i("sourceType", 4), false));
        s.on("v1.0/userwallet/createExtractApply", r -> withdraw(db, r, r.i("sourceType", 4), true));
        s.on("v1.0/userwallet/getMyWalletAndBankCard", r -> {
            U u = r.me();
            JSONObject w = new JSONObject(true);
            w.put("runSubTotalAmount", u.bal[Db.RUN]);
            w.put("reimburseTotalAmount", u.bal[Db.REFUND]);
            w.put("cashBackTotalAmount", u.bal[Db.CASH]);
            JSONObject o = new JSONObject(true);
            o.put("bankList", cards(u, true));
            o.put("wallet", w);
            return o;
        });
        s.on("v1.0/userwallet/getUserWalletByUserId", r -> {
            U u = r.me();
            JSONObject o = new JSONObject(true);
            o.put("totalAmount", Db.total(u));
            o.put("runSubTotalAmount", u.bal[Db.RUN]);
            o.put("reimburseTotalAmount", u.bal[Db.REFUND]);
            o.put("cashBackTotalAmount", u.bal[Db.CASH]);
            o.put("reconciliationTotalAmount", Db.total(u));
            o.put("goldTotalAmount", u.gold);
            // Withdrawable: every balance can be withdrawn; no consumable subsidies are granted here.
            o.put("extractTotalAmount", Db.total(u));
            double consumed = sum(u, m -> m.getIntValue("type") == 20);
            o.put("goodsTotalAmount", consumed);
            o.put("consumeTotalAmount", 0);
            o.put("totalSubsidyAmount", 0);
            o.put("htsubsidyTotalAmount", 0);
            o.put("hasPayPwd", u.payPwd != null);
            o.put("questionurl", db.host + "wallet/faq.html");
            return o;
        });

        // Bills of the wallet screens: findMoneyLogs/{yyyy-MM}/{billType}/{page}; billType 2 profit
        // income, 3 withdrawals, 4 consumption, 5 refunds, 6 cashback.
        s.on("v1.0/wallet/findMoneyLogs/*/*/*", r -> {
            U u = r.me();
            long[] range = range(r.w(0), null);
            List<Integer> types = billTypes(r.wi(1, 0));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : newestFirst(u, range, m -> types == null || types.contains(m.getIntValue("type")))) {
                JSONObject b = new JSONObject(true);
                b.put("dmId", m.getLongValue("dmId"));
                b.put("userId", u.id);
                b.put("crtime", m.getLongValue("crtime"));
                b.put("money", Math.abs(m.getDoubleValue("amount")));
                b.put("objNum", m.getString("objNum"));
                b.put("type", m.getIntValue("type"));
                b.put("typeMes", m.getString("typeMes"));
                b.put("unfreezeTime", 0);
                b.put("month", Db.at(m.getLongValue("crtime")).format(MONTH));
                rows.add(b);
            }
            JSONObject o = new JSONObject(true);
            o.put("walletLog", new Paged(rows, r.wi(2, 1), 10).rows);
            o.put("walletLogMonth", billMonth(u, range, types));
            o.put("wallet", wallet(u));
            return o;
        });
        s.on("v1.0/wallet/findWalletShowByMonthCount/*/*/*", r -> {
            U u = r.me();
            long[] range = range(r.w(0), null);
            List<Integer> types = billTypes(r.wi(1, 2));
            List<JSONObject> days = new ArrayList<>();
            for (Map.Entry<LocalDate, List<JSONObject>> e : byDay(newestFirst(u, range, m -> types == null || types.contains(m.getIntValue("type")))).entrySet()) {
                JSONObject d = new JSONObject(true);
                d.put("time", e.getKey().format(DAY));
                d.put("count", e.getValue().size());
                d.put("money", sumOf(e.getValue()));
                days.add(d);
            }
            JSONObject o = new JSONObject(true);
            o.put("walletLogDay", new Paged(days, r.wi(2, 1), 10).rows);
            o.put("walletLogMonth", billMonth(u, range, types));
            return o;
        });
        // Gold coins: the platform credits them (BackendServer.creditGold); the log, newest first.
        s.on("v1.0/wallet/findGloadLogs/*", r -> {
            List<JSONObject> log = new ArrayList<>(r.me().golds);
            Collections.reverse(log);
            log.sort((a, b) -> Long.compare(b.getLongValue("crtime"), a.getLongValue("crtime")));
            return new Paged(log, r.wi(0, 1), 10);
        });

        // The purse screens (userwallet/*): dateQuery "yyyy-M" (month) or "yyyy-M-d" (day), or
        // startDate/endDate; type on the day lists filters sourceType (1 income, 2 withdrawal,
        // 3 consumption, 4 other income; 0 all).
        s.on("v1.0/userwallet/getQueryTypes", r -> {
            JSONArray list = new JSONArray();
            int top = r.i("type", 1);
            String[][] kinds = top == 4 ? new String[][]{{"全部", "0"}, {"消费", "3"}}
                    : new String[][]{{"全部", "0"}, {"收入", "1"}, {"提现", "2"}, {"消费", "3"}, {"其他收入", "4"}};
            for (String[] k : kinds) {
                JSONObject o = new JSONObject(true);
                o.put("text", k[0]);
                o.put("value", Integer.parseInt(k[1]));
                list.add(o);
            }
            return list;
        });
        s.on("v1.0/userwallet/listReconciliations", r -> dayList(r, m -> true));
        s.on("v1.0/userwallet/listRunFlows", r -> dayList(r, m -> m.getIntValue("acct") == Db.RUN));
        s.on("v1.0/userwallet/listReimburseFlows", r -> dayList(r, m -> m.getIntValue("acct") == Db.REFUND));
        s.on("v1.0/userwallet/listCashBackFlows", r -> dayList(r, m -> m.getIntValue("acct") == Db.CASH));
        s.on("v1.0/userwallet/listUserConsumptionFlows", r -> dayList(r, m -> m.getIntValue("sourceType") == 3));
        s.on("v1.0/userwallet/listExtractApply", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : newestFirst(r.me(), range(r.p("dateQuery"), r), m -> m.getIntValue("type") == 21)) list.add(detail(m));
            return list;
        });
        s.on("v1.0/userwallet/listReconciliationsByGroup", r -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<LocalDate, List<JSONObject>> e : byDay(newestFirst(r.me(), range(r.p("dateQuery"), r), m -> true)).entrySet()) {
                JSONObject o = new JSONObject(true);
                o.put("dateTime", Db.ms(e.getKey().atStartOfDay()));
                o.put("amount", e.getValue().get(0).getDoubleValue("balance"));
                o.put("message", "当日余额");
                list.add(o);
            }
            return list;
        });
        s.on("v1.0/userwallet/listUserConsumptionFlowsByGroup", r -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<LocalDate, List<JSONObject>> e : byDay(newestFirst(r.me(), range(r.p("dateQuery"), r), m -> m.getIntValue("sourceType") == 3)).entrySet()) {
                JSONObject o = new JSONObject(true);
                o.put("dateTime", Db.ms(e.getKey().atStartOfDay()));
                o.put("amount", sumOf(e.getValue()));
                o.put("message", "消费" + e.getValue().size() + "笔");
                list.add(o);
            }
            return list;
        });
        s.on("v1.0/userwallet/listRunFlowsByGroup", r -> accountGroups(r, Db.RUN));
        s.on("v1.0/userwallet/listReimburseFlowsByGroup", r -> accountGroups(r, Db.REFUND));
        s.on("v1.0/userwallet/listCashBackFlowsByGroup", r -> accountGroups(r, Db.CASH));
    }

    private static JSONArray cards(U u, boolean withHolder) {
        JSONArray list = new JSONArray();
        for (JSONObject c : u.cards) {
            JSONObject v = new JSONObject(true);
            v.put("dmId", c.getLongValue("dmId"));
            v.put("bankName", c.getString("bankName"));
            v.put("cardNum", c.getString("cardNum"));
            if (withHolder) v.put("cardholderName", c.getString("cardholderName"));
            list.add(v);
        }
        return list;
    }

    private static JSONObject card(U u, long id) {
        for (JSONObject c : u.cards) if (c.getLongValue("dmId") == id) return c;
        throw new ApiError(6, "银行卡不存在");
    }

    /** Wallet{dmId, userId, money, countEarn, countExpense, countForzen, gloadNum, crtime}. */
    private static JSONObject wallet(U u) {
        JSONObject w = new JSONObject(true);
        w.put("dmId", u.id);
        w.put("userId", u.id);
        w.put("money", Db.total(u));
        w.put("countEarn", sum(u, m -> m.getDoubleValue("amount") > 0));
        w.put("countExpense", sum(u, m -> m.getDoubleValue("amount") < 0));
        w.put("countForzen", sum(u, m -> m.getIntValue("type") == 21 && m.getIntValue("status") == 1));
        w.put("gloadNum", u.gold);
        w.put("crtime", u.p.getLongValue("ctrime"));
        return w;
    }

    /**
     * Withdrawal from the account sourceType names (4 profit, 5 cashback, 6 refund) to one of the
     * user's cards: calculates it, or with apply also checks the payment password and books it.
     */
    private static JSONObject withdraw(Db db, Req r, int sourceType, boolean apply) {
        U u = r.me();
        JSONObject c = card(u, r.l("bankId"));
        double price = Db.money(Double.parseDouble(r.need("price")));
        int acct = sourceType == 5 ? Db.CASH : sourceType == 6 ? Db.REFUND : Db.RUN;
        if (price <= 0) throw new ApiError(1, "提现金额必须大于0");
        if (u.bal[acct] < price) throw new ApiError(8, Db.ACCOUNT_NAMES[acct] + "余额不足");
        int days = 3;
        long arrival = Db.now() + days * 86400000L;
        if (apply) {
            if (u.payPwd == null) throw new ApiError(10, "请先设置支付密码");
            if (!u.payPwd.equals(r.need("pwd"))) throw new ApiError(9, "支付密码错误");
            String num = c.getString("cardNum");
            JSONObject m = db.move(u, acct, -price, 21, num.substring(num.length() - 4), 2, 1);
            m.put("predictDate", arrival);
            return null;
        }
        JSONObject o = new JSONObject(true);
        String num = c.getString("cardNum");
        o.put("bankName", c.getString("bankName"));
        o.put("tailNumber", num.substring(num.length() - 4));
        o.put("cardholderName", c.getString("cardholderName"));
        o.put("taxDeductionRate", "0");
        o.put("paymentDate", arrival);
        o.put("actualArrival", price);
        o.put("arrivalAmount", price);
        o.put("arrivalDays", days);
        o.put("sourceType", sourceType);
        o.put("taxRateUrl", "");
        return o;
    }

    private static List<Integer> billTypes(int billType) {
        switch (billType) {
            case 2: return Arrays.asList(1, 4);
            case 3: return Arrays.asList(21);
            case 4: return Arrays.asList(20);
            case 5: return Arrays.asList(3);
            case 6: return Arrays.asList(2);
            default: return null;
        }
    }

    /**
     * [from, to) in ms: "yyyy-M", "yyyy-MM" or "yyyyMM" give a month, "yyyy-M-d" a day; without a
     * date, startDate/endDate of the request; without those, all time.
     */
    static long[] range(String date, Req r) {
        if ((date == null || date.isEmpty()) && r != null && r.any("startDate") != null) {
            long[] a = range(r.any("startDate"), null), b = range(r.any("endDate", "startDate"), null);
            return new long[]{a[0], b[1]};
        }
        if (date == null || date.isEmpty()) return new long[]{0, Long.MAX_VALUE};
        String[] p = date.matches("\\d{6}") ? new String[]{date.substring(0, 4), date.substring(4)} : date.split("[-/.]");
        try {
            LocalDate start = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 1);
            LocalDate end = p.length > 2 ? start.plusDays(1) : start.plusMonths(1);
            return new long[]{Db.ms(start.atStartOfDay()), Db.ms(end.atStartOfDay())};
        } catch (RuntimeException e) {
            throw new ApiError(1, "日期格式错误: " + date);
        }
    }

    private static List<JSONObject> newestFirst(U u, long[] range, Predicate<JSONObject> keep) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = u.moves.size() - 1; i >= 0; i--) {
            JSONObject m = u.moves.get(i);
            long t = m.getLongValue("crtime");
            if (t >= range[0] && t < range[1] && keep.test(m)) list.add(m);
        }
        return list;
    }

    private static Map<LocalDate, List<JSONObject>> byDay(List<JSONObject> moves) {
        Map<LocalDate, List<JSONObject>> days = new LinkedHashMap<>();
        for (JSONObject m : moves) days.computeIfAbsent(Db.at(m.getLongValue("crtime")).toLocalDate(), d -> new ArrayList<>()).add(m);
        return days;
    }

    private static double sum(U u, Predicate<JSONObject> keep) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : u.moves) if (keep.test(m)) list.add(m);
        return sumOf(list);
    }

    private static double sumOf(List<JSONObject> moves) {
        double t = 0;
        for (JSONObject m : moves) t += Math.abs(m.getDoubleValue("amount"));
        return Db.money(t);
    }

    private static JSONArray billMonth(U u, long[] range, List<Integer> types) {
        List<JSONObject> moves = newestFirst(u, range, m -> types == null || types.contains(m.getIntValue("type")));
        JSONObject bm = new JSONObject(true);
        bm.put("userId", u.id);
        bm.put("yearMonth", Db.at(range[0] == 0 ? Db.now() : range[0]).format(MONTH));
        List<JSONObject> in = new ArrayList<>(), out = new ArrayList<>(), frozen = new ArrayList<>();
        for (JSONObject m : moves) {
            (m.getDoubleValue("amount") > 0 ? in : out).add(m);
            if (m.getIntValue("type") == 21 && m.getIntValue("status") == 1) frozen.add(m);
        }
        bm.put("countEarn", sumOf(in));
        bm.put("countExpense", sumOf(out));
        bm.put("countForzen", sumOf(frozen));
        JSONArray a = new JSONArray();
        a.add(bm);
        return a;
    }

    /** BillDayDetail{createOn, saleOrdersId, type (label), amount, status, sourceType, predictDate}. */
    private static JSONObject detail(JSONObject m) {
        JSONObject d = new JSONObject(true);
        d.put("createOn", m.getLongValue("crtime"));
        d.put("saleOrdersId", m.getString("objNum"));
        d.put("type", m.getString("typeMes"));
        d.put("amount", Math.abs(m.getDoubleValue("amount")));
        d.put("status", m.getIntValue("status"));
        d.put("sourceType", m.getIntValue("sourceType"));
        d.put("predictDate", m.getLongValue("predictDate"));
        return d;
    }

    /** BillDay{list}: the movements of the date, filtered, of page pageIndex. */
    private static JSONObject dayList(Req r, Predicate<JSONObject> keep) {
        int type = r.i("type", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : newestFirst(r.me(), range(r.p("dateQuery"), r), keep)) {
            if (type <= 0 || m.getIntValue("sourceType") == type) rows.add(detail(m));
        }
        JSONObject o = new JSONObject();
        o.put("list", new Paged(rows, r.i("pageIndex", 1), 10).rows);
        return o;
    }

    /** [BillProRetRef{countDate, incomeAmount, consumeAmount, withdrawAmount, balanceAmount}] per day of one account. */
    private static JSONArray accountGroups(Req r, int acct) {
        JSONArray list = new JSONArray();
        for (Map.Entry<LocalDate, List<JSONObject>> e : byDay(newestFirst(r.me(), range(r.p("dateQuery"), r), m -> m.getIntValue("acct") == acct)).entrySet()) {
            List<JSONObject> in = new ArrayList<>(), consume = new ArrayList<>(), draw = new ArrayList<>();
            for (JSONObject m : e.getValue()) {
                if (m.getDoubleValue("amount") > 0) in.add(m);
                else if (m.getIntValue("type") == 21) draw.add(m);
                else consume.add(m);
            }
            JSONObject o = new JSONObject(true);
            o.put("countDate", Db.ms(e.getKey().atStartOfDay()));
            o.put("incomeAmount", sumOf(in));
            o.put("consumeAmount", sumOf(consume));
            o.put("withdrawAmount", sumOf(draw));
            o.put("balanceAmount", e.getValue().get(0).getDoubleValue("acctBalance"));
            list.add(o);
        }
        return list;
    }
}
