/*
 * Declares a class with no fields or methods.
 */
package com.tencent.tmgp.fndcz.game.wxapi;

public class WechatShareManager {
}
