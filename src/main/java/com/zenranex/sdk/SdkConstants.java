/*
 * Channel identifier strings, one constant per channel, each a plain lowercase or numeric token.
 * In the shown code only ZENRANEX is used: ZenranexSDK sends it verbatim as the "channel" request
 * parameter and puts it first in every MD5 sign string it builds. Changing that value changes both
 * the parameter and each signature.
 */
package com.zenranex.sdk;

public class SdkConstants {

    /**
     * The trailing comments give each channel's display name; constant names and values do not
     * always match, e.g. SOGOU is "sougou" and XMW is "kaifuzhushou", so look constants up by
     * name, not by value.
     */
    public static final String AMIGO = "jinli";// 金立市场
    public static final String QITIANLEDI = "qitianledi";// 奇天乐地
    public static final String YYGAME = "yygame";// YY语音
    public static final String YOUKU = "youku";// 优酷
    public static final String COOLPAD = "kupai";// 酷派
    public static final String DOWNJOY = "downjoy";// 当乐
    public static final String GFAN = "gfan";// 机锋
    public static final String DOUYU = "douyu";// 斗鱼
    public static final String SOGOU = "sougou";// 搜狗
    public static final String YOUMI = "youmi";// 有米
    /**
     * Numeric values take a letter prefix in the constant name (C4399, C37SHOUYOU, SDK8868), since
     * a Java identifier cannot start with a digit.
     */
    public static final String C4399 = "4399";// 4399
    public static final String BAIDU91 = "baidu";// 百度/91
    public static final String C37SHOUYOU = "37shouyou";// 37手游
    public static final String XMW = "kaifuzhushou";// 开服助手
    public static final String MZW = "muzhiwan";// 拇指玩
    public static final String MUMAYI = "mumayi";// 木蚂蚁
    public static final String PPS = "pps";// PPS
    public static final String GO = "gozhuomian";// GO桌面
    public static final String XUNLEI = "xunlei";// 迅雷
    public static final String WAN37 = "wan37";// 37玩
    public static final String EWAN = "yiwan";// 逸玩
    public static final String YOULONG = "youlong";// 悠龙
    public static final String KUGOU = "kugou";// 酷狗
    public static final String LEMENG = "lemeng";// 乐梦
    public static final String SINA = "sina";// SINA
    public static final String QIDIAN = "qidian";// 起点
    public static final String OPPO = "oppo";// OPPO
    public static final String TENCENT = "tencent";// 腾讯
    public static final String VIVO = "vivo";// vivo
    public static final String LENOVO = "lenovo";// lenovo
    public static final String WDJ = "wandoujia";// wandoujia市场
    public static final String SDK8868 = "8868";// 8868
    public static final String QIHOO = "360";// 奇虎SDK
    public static final String MI = "xiaomi";// 小米SDK
    public static final String HUAWEI = "huawei";// 华为SDK
    public static final String ZHANGYEU = "zhangyue";// 掌阅SDK
    public static final String CMGE = "cmge";// 中手游SDK
    public static final String KINGSOFT = "kingsoft";// kingsoft
    public static final String YINGYONGHUI = "yingyonghui";// 应用汇
    public static final String ANZHI = "anzhi";// 安智
    public static final String LETV = "letv";
    public static final String MEIZU = "meizu";
    /**
     * Becomes ZenranexSDK's CHANNEL_NAME, so it leads each sign text, e.g. "zenranex" + app id +
     * game id + game key on login.
     */
    public static final String ZENRANEX = "zenranex";
    public static final String UC = "uc";
    public static final String BAIDU91V3 = "baiduv3";
    public static final String BF = "baofeng";
}
