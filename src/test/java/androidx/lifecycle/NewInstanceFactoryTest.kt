/*
 * Checks that NewInstanceFactory builds a ViewModel through its no-argument constructor, by both
 * the Class and the KClass overload.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import org.junit.Assert.assertTrue
import org.junit.Test

class NewInstanceFactoryTest {
    class Model : ViewModel()

    @Test
    fun createsTheModelThroughItsConstructor() {
        assertTrue(NewInstanceFactory().create(Model::class.java) is Model)
        assertTrue(NewInstanceFactory().create(Model::class, CreationExtras()) is Model)
    }
}
