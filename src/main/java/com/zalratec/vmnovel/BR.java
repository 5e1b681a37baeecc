/*
 * Only viewModel is defined, with the value 2.
 */
package com.zalratec.vmnovel;

/** The data-binding variable ids (written by hand the way the data-binding compiler writes them). */
public class BR {
    public static final int viewModel = 2;
}
