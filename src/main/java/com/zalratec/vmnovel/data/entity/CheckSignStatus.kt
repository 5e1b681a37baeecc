/*
 * Declares an empty class with no fields or behavior.
 */
package com.zalratec.vmnovel.data.entity

class CheckSignStatus
