package com.s.plugin.platform.model;

import java.util.Map;

import com.s.core.model.BaseData;

/**
 * 订单信息.
 */
public class OrderInfo extends BaseData {

    public String productId;

    public String productName;

    public String productDesc;

    /**
     * 金额, 即productPrice.
     */
    public String amount;

    /**
     * 购买数量, 即productCount.
     */
    public String buyNum;

    /**
     * 游戏币数量, productPrice乘以coinRate.
     */
    public int coinNum;

    /**
     * productPrice and coinRate are required; a missing or non-numeric value makes parsing throw.
     */
    public OrderInfo(Map<String, String> map) {
        super(map);
        this.productId = map.get("productId");
        this.productName = map.get("productName");
        this.productDesc = map.get("productDesc");
        this.amount = map.get("productPrice");
        this.buyNum = map.get("productCount");
        // Example: productPrice "6" and coinRate "10" give coinNum 60. "0.99" at rate "100" rounds
        // to 99.
        this.coinNum = Math.round(Float.parseFloat(map.get("productPrice")) * Integer.parseInt(map.get("coinRate")));
    }
}
