/** Stand-in for the Darts registry annotation that registers an implementation of [dependent]. */
package com.yy.android.sniper.annotation.sneak

import kotlin.reflect.KClass

annotation class DartsRegister(val dependent: KClass<*>)
