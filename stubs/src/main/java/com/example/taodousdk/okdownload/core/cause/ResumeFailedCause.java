package com.example.taodousdk.okdownload.core.cause;

/**
 * Stand-in for the SDK's bundled download library (readable form): why a download could not
 * resume from its breakpoint (this stand-in always resumes or starts over).
 */
public enum ResumeFailedCause {
}
