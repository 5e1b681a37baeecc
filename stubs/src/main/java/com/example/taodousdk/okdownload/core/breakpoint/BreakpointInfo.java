package com.example.taodousdk.okdownload.core.breakpoint;

/**
 * Stand-in for the SDK's bundled download library (readable form): a task's breakpoint info.
 */
public class BreakpointInfo {
}
