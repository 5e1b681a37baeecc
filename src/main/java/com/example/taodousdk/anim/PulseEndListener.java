/*
 * An empty listener: every animator event keeps the adapter's no-op default.
 */
package com.example.taodousdk.anim;

import android.animation.AnimatorListenerAdapter;

final class PulseEndListener extends AnimatorListenerAdapter {
}
