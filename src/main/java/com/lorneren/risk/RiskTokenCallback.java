package com.lorneren.risk;

/**
 * 风控 token 结果; 拿不到时为空字符串
 */
public interface RiskTokenCallback {
    void onResult(String token);
}
