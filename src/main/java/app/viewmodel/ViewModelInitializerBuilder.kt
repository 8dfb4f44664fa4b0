/*
 * Collects ViewModel initializers one by one; build then passes all of them together to a single
 * InitializerFactory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelInitializerBuilder {
    private val initializers = ArrayList<ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: InitializerArgs.() -> T
    ) {
        val viewModelInitializer = ViewModelInitializer<T>(clazz.java, initializer)
        initializers.add(viewModelInitializer)
    }

    /**
     * toTypedArray copies the list, so initializers added after build are not passed to this
     * factory.
     */
    fun build(): ViewModelProvider.Factory {
        return InitializerFactory(*initializers.toTypedArray())
    }
}
