/** Stand-in for the log utility: prints to standard output. */
package com.yy.mobile.util.log

object MLog {

    fun info(tag: String, msg: String) = println("$tag: $msg")
}
