package androidx.lifecycle

import D6.c_2
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

open class NewInstanceFactory : ViewModelProvider.Factory {
    companion object {
        @JvmField
        var instance: NewInstanceFactory? = null
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T = c_2.c(modelClass)
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)
    /**
     * Final, so Kotlin callers always reach the Class overloads; subclasses override only those to
     * change creation.
     */
    final override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return create(modelClass.java, extras)
    }
}
