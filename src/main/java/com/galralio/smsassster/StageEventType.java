/*
 * Names of app-stage events: SDK initialised, splash ad shown and closed, and a test button.
 */
package com.galralio.smsassster;

public enum StageEventType
{
    InitSdkFinish,              // SDK初始化完成事件触发
    OnSplashAdShow,             // 开屏广告显示事件触发
    OnSplashAdClose,            // 开屏广告关闭事件触发
    TestButton                  // 测试按钮点击事件触发
}
