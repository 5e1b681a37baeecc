package com.example.taodousdk.okdownload.a.i;

import com.example.taodousdk.okdownload.a.a.c_2;
import com.example.taodousdk.okdownload.a.i.a.c_2.b_2;
import com.example.taodousdk.okdownload.h;
import com.example.taodousdk.okdownload.l;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's bundled download library: the listener of a task with speeds, called in
 * this order: task start, connect start and end, info ready, progress (block and task), block
 * end, task end.
 */
public abstract class g {
    public abstract void a(h task);

    public abstract void b(h task, int blockIndex, Map<String, List<String>> requestHeaders);

    public abstract void a(h task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaders);

    public abstract void a(h task, c_2 info, boolean fromBreakpoint, b_2 model);

    public abstract void a(h task, int blockIndex, long currentBlockOffset, l blockSpeed);

    public abstract void a(h task, long currentOffset, l taskSpeed);

    public abstract void a(h task, int blockIndex, com.example.taodousdk.okdownload.a.a.a_2 blockInfo, l blockSpeed);

    public abstract void a(h task, com.example.taodousdk.okdownload.a.b.a_2 cause, Exception realCause, l taskSpeed);
}
