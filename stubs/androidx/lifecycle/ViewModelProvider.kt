// Stand-in for androidx.lifecycle's ViewModelProvider: only its Factory is named.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelProvider {
    /**
     * All three are abstract here; androidx gives them default bodies.
     */
    interface Factory {
        fun <T : ViewModel> create(modelClass: Class<T>): T

        fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T

        fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T
    }
}
