/*
 * Carries no data; an instance serves only as a signal type.
 */
package com.zalratec.vmnovel.data.entity

class ChapterRefreshEvent
