package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import org.junit.Assert.assertTrue
import org.junit.Test

class p0_2Test {
    class Model : ViewModel()

    @Test
    fun createsTheModelThroughItsConstructor() {
        assertTrue(p0_2().create(Model::class.java) is Model)
        assertTrue(p0_2().create(Model::class, CreationExtras()) is Model)
    }
}
