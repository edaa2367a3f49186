package com.solronix.open.sales.entity.http.resp;

/**
 * Whether the merchant's identity information has to be completed.
 */
public class IsNeedCompleteMerchantInfoRespEntity {
}
