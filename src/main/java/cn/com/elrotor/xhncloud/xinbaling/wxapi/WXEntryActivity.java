package cn.com.elrotor.xhncloud.xinbaling.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 用于在manifest中注册，接收微信的回调
 */
public class WXEntryActivity extends WXCallbackActivity {
}
