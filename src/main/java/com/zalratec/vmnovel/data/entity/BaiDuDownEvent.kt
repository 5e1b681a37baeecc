/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.zalratec.vmnovel.data.entity

class BaiDuDownEvent{
}
