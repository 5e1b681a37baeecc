/*
 * Server rankings; the list and each name may be null.
 */
package com.norvivex.xs.bean

class Bangdans(val list: List<Bangdan>?) {
    class Bangdan(val id: Int, val name: String?)
}
