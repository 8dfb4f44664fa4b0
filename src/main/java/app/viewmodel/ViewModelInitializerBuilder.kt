package app.viewmodel

import androidx.lifecycle.p0_2
import androidx.lifecycle.r0_2
import kotlin.reflect.KClass

class ViewModelInitializerBuilder {
    private val initializers = ArrayList<ViewModelInitializer<*>>()

    fun <T : p0_2> addInitializer(
        clazz: KClass<T>,
        initializer: InitializerArgs.() -> T
    ) {
        val viewModelInitializer = ViewModelInitializer<T>(clazz.java, initializer)
        initializers.add(viewModelInitializer)
    }

    fun build(): r0_2.b_2 {
        // Each build passes a snapshot array of the initializers added so far; later
        // addInitializer calls do not change an already built factory.
        return InitializerFactory(*initializers.toTypedArray())
    }
}
