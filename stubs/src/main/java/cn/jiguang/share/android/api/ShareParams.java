package cn.jiguang.share.android.api;

/**
 * Stand-in for the JiGuang share SDK's ShareParams: a plain class, so that the app's share event can carry one.
 */
public class ShareParams {
}
