package com.yw01.lovefree.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderView;
import com.yw01.lovefree.crosslineshopping.bean.model.OrderStatus;
import com.yw01.lovefree.model.ClientList;
import com.yw01.lovefree.model.OrderGoods;
import com.yw01.lovefree.model.Page;
import com.yw01.lovefree.model.RecieverAddress;
import com.yw01.lovefree.model.haitao.RefundInfo;
import com.yw01.lovefree.model.request.ReqGoodIdObj;
import com.yw01.lovefree.model.response.ResCalcOrderCouponPriceObj;
import com.yw01.lovefree.model.response.ResCalcOrderSubsidyPriceObj;
import com.yw01.lovefree.model.response.ResCalcWdMonObj;
import com.yw01.lovefree.model.response.ResCommentInfoObj;
import com.yw01.lovefree.model.response.ResCompTypeObj;
import com.yw01.lovefree.model.response.ResGetFavorListObj;
import com.yw01.lovefree.model.response.ResGetIsDirectObj;
import com.yw01.lovefree.model.response.ResGetPayListObj;
import com.yw01.lovefree.model.response.ResGetStoreInfoObj;
import com.yw01.lovefree.model.response.ResGetTagCountObj;
import com.yw01.lovefree.model.response.ResGetWeekLevelObj;
import com.yw01.lovefree.model.response.ResHTMessageObj;
import com.yw01.lovefree.model.response.ResLikeGoodsListObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.model.response.ResPersonAuthInfoObj;
import com.yw01.lovefree.model.response.ResWalletBankCardObj;
import com.yw01.lovefree.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a reply body {code, msg, data, page} into a ResObj whose data is already the object the
 * screens read for that request path (a bean, a list of beans, or a map). Data of a path not
 * listed here stays parsed JSON.
 */
public class ResponseParser {

    private static final String TAG = "ResponseParser";

    /** Request path (as passed, without where parameters) → bean class of its data. */
    private static final Map<String, Class<?>> OBJECT_TYPES = new HashMap<>();
    /** Request path → element class of its list data. */
    private static final Map<String, Class<?>> LIST_TYPES = new HashMap<>();

    static {
        OBJECT_TYPES.put("v1.0/approve/person/showAuthen", ResPersonAuthInfoObj.class);
        OBJECT_TYPES.put("v1.0/htOrder/getHtOrderInfo", HtOrderView.class);
        OBJECT_TYPES.put("v1.0/htOrder/getOrderApplyById", RefundInfo.class);
        OBJECT_TYPES.put("findShelvesTop5List", ResLikeGoodsListObj.class);
        OBJECT_TYPES.put("v1.0/store/getStoreInfo", ResGetStoreInfoObj.class);
        OBJECT_TYPES.put("v1.0/user/getMyTeamTotal", ClientList.class);
        OBJECT_TYPES.put("v1.0/config/getPayList2", ResGetPayListObj.class);
        OBJECT_TYPES.put("v1.0/wallet/validateUserShop", ResGetIsDirectObj.class);
        OBJECT_TYPES.put("v1.0/htOrder/calculateHtOrderPrice", ResCalcOrderCouponPriceObj.class);
        OBJECT_TYPES.put("v1.0/order/newCalculateOrderPrice", ResCalcOrderCouponPriceObj.class);
        OBJECT_TYPES.put("v1.0/order/newOrderDeductionPrice", ResCalcOrderSubsidyPriceObj.class);
        OBJECT_TYPES.put("v1.0/htOrder/replenishmentOrder", ResCalcOrderSubsidyPriceObj.class);
        OBJECT_TYPES.put("v1.0/userwallet/getMyWalletAndBankCard", ResWalletBankCardObj.class);
        OBJECT_TYPES.put("v1.0/userwallet/calcWithdrawals", ResCalcWdMonObj.class);

        LIST_TYPES.put("v1.0/user/getReceivingInfo/1", RecieverAddress.class);
        LIST_TYPES.put("v1.0/message/getMessageByUserId", ResHTMessageObj.class);
        LIST_TYPES.put("v1.0/htOrder/getOrderstatusList", OrderStatus.class);
        LIST_TYPES.put("v1.0/htOrder/getHtOrderList", HtOrderView.class);
        LIST_TYPES.put("v1.0/good/queryFailure", ReqGoodIdObj.class);
        LIST_TYPES.put("v1.0/userComplaints/getUserComplaintsType", ResCompTypeObj.class);
        LIST_TYPES.put("v1.1/user/favoriteShopsList", ResGetFavorListObj.class);
        LIST_TYPES.put("v1.0/apppraisal/weekStartLevel", ResGetWeekLevelObj.class);
        LIST_TYPES.put("v1.0/apppraisal/appriaseLabel", ResGetTagCountObj.class);
        LIST_TYPES.put("v1.0/apppraisal/getAppraisalList", ResCommentInfoObj.class);
        LIST_TYPES.put("v1.0/htOrder/queryOrderGoodsByOrderId", OrderGoods.class);
    }

    /**
     * A body that is not an envelope gives a ResObj with code -1 and no data.
     */
    public static ResObj parse(String path, String body) {
        ResObj resObj = new ResObj();
        JSONObject envelope;
        try {
            envelope = JSON.parseObject(body);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return resObj;
        }
        if (envelope == null) {
            return resObj;
        }
        if (envelope.containsKey("code")) {
            resObj.setCode(envelope.getIntValue("code"));
        }
        resObj.setMsg(envelope.getString("msg"));
        JSONObject page = envelope.getJSONObject("page");
        if (page != null) {
            resObj.setPage(page.toJavaObject(Page.class));
        }
        Object data = envelope.get("data");
        if (data == null) {
            return resObj;
        }
        try {
            String dataJson = data instanceof String ? (String) data : JSON.toJSONString(data);
            if (OBJECT_TYPES.containsKey(path)) {
                resObj.setData(JSON.parseObject(dataJson, OBJECT_TYPES.get(path)));
            } else if (LIST_TYPES.containsKey(path)) {
                resObj.setData(JSON.parseArray(dataJson, LIST_TYPES.get(path)));
            } else if ("v1.0/htOrder/subOrder".equals(path)) {
                // The new order's ids, read as numbers (e.g. "dmId").
                resObj.setData(JSON.parseObject(dataJson, new TypeReference<HashMap<String, Long>>() {
                }));
            } else {
                resObj.setData(data);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            resObj.setData(data);
        }
        return resObj;
    }
}
