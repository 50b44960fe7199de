package com.yw01.lovefree.model.purse;

/**
 * 账单记录信息<br>
 * TYPE_CHECKING_BILL 表示核算账单<br>
 * TYPE_WITHDRAW_BILL 表示提取账单<br>
 * TYPE_PRO_BILL 表示返现收益<br>
 * TYPE_REFUND_BILL 表示退款<br>
 * TYPE_RETURN_BILL 表示退货<br>
 * TYPE_CONSUMPTION_BILL 表示商品体验消费<br>
 */
public class BillBase {
    /**
     * Bill type codes shared by the subclasses. Nothing here checks that a stored type lies
     * between 1 and 6.
     */
    public static final int TYPE_CHECKING_BILL= 1;
    public static final int TYPE_WITHDRAW_BILL=2;
    public static final int TYPE_PRO_BILL=3;
    public static final int TYPE_REFUND_BILL=4;
    public static final int TYPE_RETURN_BILL=5;
    public static final int TYPE_CONSUMPTION_BILL=6;
}
