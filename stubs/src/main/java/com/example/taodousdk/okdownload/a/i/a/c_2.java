package com.example.taodousdk.okdownload.a.i.a;

/**
 * Stand-in for the SDK's bundled download library: the speed-listener assist, of which only its
 * model type b_2 is used.
 */
public class c_2 {
    public static class b_2 {
    }
}
