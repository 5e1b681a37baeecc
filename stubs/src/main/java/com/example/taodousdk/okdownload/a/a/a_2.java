package com.example.taodousdk.okdownload.a.a;

/**
 * Stand-in for the SDK's bundled download library: the info of one download block (the whole
 * file is one block here).
 */
public class a_2 {
}
