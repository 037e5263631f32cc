package com.lorravia.uocoach.activity.mywebview;

/**
 * 编辑资料：不带 tag 的 MyOrderActivity，加载 toCoachSaveUser.do(布局 save_info_webview)，
 * 保存、换头像与其它网页共用同一套处理
 */
public class EditInfoActivity extends MyOrderActivity {
}
