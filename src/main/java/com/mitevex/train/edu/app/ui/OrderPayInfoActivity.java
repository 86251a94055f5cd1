package com.mitevex.train.edu.app.ui;

/**
 * 订单支付页：与BlankActivity相同的脚本页面，支付由脚本通过BlankActivity模块发起
 */
public class OrderPayInfoActivity extends BlankActivity {
}
